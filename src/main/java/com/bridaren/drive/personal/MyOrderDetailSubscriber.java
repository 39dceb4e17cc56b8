/*
 * Fills the order detail screen from the fetched order. It stores the order on the activity,
 * copies its fields into the text views with a currency suffix on amounts, and sets a status label
 * for codes 0 to 4. For an unpaid order it shows the pay button, wires it to the activity's click
 * handler and reserves room for it under the scroll view. When a creation time is known, it also
 * shows and schedules the expiry time. A failed load shows an error view with retry.
 */
package com.bridaren.drive.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bridaren.drive.base.util.DateUtil;
import com.bridaren.drive.domain.OrderDetailDomain;
import com.bridaren.drive.network.RequestResult;
import com.bridaren.drive.util.DeviceUtils;

import rx.Subscriber;

class MyOrderDetailSubscriber extends Subscriber {
    final MyOrderDetailActivity activity;

    MyOrderDetailSubscriber(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showError((RelativeLayout) activity.rootView, e, new OrderDetailRetryListener(this));
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        activity.orderDetail = (OrderDetailDomain) result.rsltData;
        activity.classNameTv.setText(activity.orderDetail.className);
        activity.trainTimeTv.setText(activity.orderDetail.trainingTime);
        activity.carTypeTv.setText(activity.orderDetail.carType);
        activity.licenseTypeTv.setText(activity.orderDetail.licenseType);
        activity.coverContainTv.setText(activity.orderDetail.priceDescs);
        activity.studyName.setText(activity.orderDetail.name);
        activity.studyPhone.setText(activity.orderDetail.mobile);
        activity.studyPrice.setText(activity.orderDetail.fixPrice + "\u5143");
        activity.studyDiscountPrice.setText(activity.orderDetail.nowPrice + "\u5143");
        activity.inviteDiscountFee.setText(activity.orderDetail.invitationPrice + "\u5143");
        activity.foreignFee.setText(activity.orderDetail.foreignFee + "\u5143");
        activity.studyPayMoney.setText(activity.orderDetail.payMoney + "\u5143");
        activity.orderNoTv.setText(activity.orderDetail.orderNo);
        activity.orderTimeTv.setText(activity.orderDetail.createDate);
        // Status codes outside 0 to 4 leave the status view unchanged.
        if (activity.orderDetail.orderStatus == 0) {
            activity.orderStatusTv.setText("\u5f85\u652f\u4ed8");
        } else if (activity.orderDetail.orderStatus == 1) {
            activity.orderStatusTv.setText("\u5df2\u652f\u4ed8");
        } else if (activity.orderDetail.orderStatus == 2) {
            activity.orderStatusTv.setText("\u7533\u8bf7\u9000\u6b3e");
        } else if (activity.orderDetail.orderStatus == 3) {
            activity.orderStatusTv.setText("\u5df2\u53d6\u6d88");
        } else if (activity.orderDetail.orderStatus == 4) {
            activity.orderStatusTv.setText("\u5df2\u8fc7\u671f");
        }
        if (activity.orderDetail.orderStatus == 0) {
            // Without a creation date the button gets a plain label and no expiry is scheduled.
            if (TextUtils.isEmpty(activity.orderDetail.createDate)) {
                activity.payBtn.setText("\u53bb\u652f\u4ed8");
            } else {
                // the unpaid order expires 45 minutes after creation
                long expireTimeValue = DateUtil.parse(activity.orderDetail.createDate, "yyyy-MM-dd HH:mm:ss") + 2700000L;
                // For an order created at 10:00:00, the button shows 10:45:00. The full
                // millisecond value, not this text, is passed to delayUntil.
                String expireTime = DateUtil.format(expireTimeValue, "HH:mm:ss");
                activity.payBtn.setText("\u53bb\u652f\u4ed8\uff08" + expireTime + "\u8ba2\u5355\u8fc7\u671f\uff09");
                activity.delayUntil(expireTimeValue);
            }
            activity.payBtn.setVisibility(View.VISIBLE);
            activity.payBtn.setOnClickListener(activity);
            // The 72dp bottom margin keeps the scroll content clear of the pay button that is now
            // visible. The expiry handler sets this margin back to zero on its message 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.scrollView.getLayoutParams();
            params.setMargins(0, 0, 0,
                    DeviceUtils.dpToPx(activity.context, 72.0F));
        }
    }
}
