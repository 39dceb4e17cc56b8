/*
 * Opens the image viewer on the image URL list of the car type given at construction, so each car
 * type image needs its own listener instance.
 */
package com.bridaren.drive.signup;

import android.view.View;

import com.bridaren.drive.domain.CarTypeDomain;
import com.bridaren.drive.util.Navigator;

/**
 * 点击车型图片，查看车型图片
 */

class CarTypeImageClickListener implements View.OnClickListener {

    final CarTypeDomain carType;
    final ClassDetailActivity activity;

    CarTypeImageClickListener(ClassDetailActivity activity, CarTypeDomain carType) {
        this.activity = activity;
        this.carType = carType;
    }

    @Override
    public void onClick(View v) {
        Navigator.openImageViewer(activity, carType.imgUrlList);
    }
}
