/*
 * Binds each ClassDetailDomain in the adapter's list to a row showing the first car image, the
 * class name and the current price. A row is inflated only when no recycled view is offered, and
 * its child views are cached in a ClassListViewHolder kept as the view tag. Later calls reuse that
 * holder and rebind it. The setHideFirstDivider flag only affects the divider of the row at
 * position 0.
 */
package com.bridaren.drive.signup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.adapter.BaseListAdapter;
import com.bridaren.drive.domain.CarTypeDomain;
import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.domain.ClassTypeDomain;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassListAdapter extends BaseListAdapter<ClassDetailDomain> {

    private boolean hideFirstDivider = false;   // 默认不隐藏

    public ClassListAdapter(Context context, List<ClassDetailDomain> dataList) {
        super(context, dataList);
    }

    public void setHideFirstDivider(boolean hide) {
        this.hideFirstDivider = hide;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClassListViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ClassListViewHolder();
            convertView = View.inflate(context, R.layout.item_class_list, null);
            convertView.setTag(viewHolder);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.divider = convertView.findViewById(R.id.space);
        } else {
            viewHolder = (ClassListViewHolder) convertView.getTag();
        }

        // 第一行不要顶部的dividing line
        if(hideFirstDivider && position==0){
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            // Visibility is set on both branches because a recycled row that last showed position
            // 0 would otherwise keep its divider hidden.
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        ClassDetailDomain classDetailDomain = this.list.get(position);

        if (classDetailDomain != null) {

            CarTypeDomain carType = classDetailDomain.carType;
            ClassTypeDomain classType = classDetailDomain.classType;

            if (carType != null && carType.imgUrlList != null && carType.imgUrlList.size() > 0)
                ImageLoader.getInstance().displayImage(carType.imgUrlList.get(0), viewHolder.image);
            else{
                // Shown when there is no car type or no image URL; it also replaces the image a
                // recycled row still holds.
                viewHolder.image.setImageResource(R.mipmap.bg_default_cover);
            }

            // With a null classType the name and price texts are not touched, so a recycled row
            // keeps the values it showed before.
            if (classType != null) {
                viewHolder.name.setText(classType.name);
                viewHolder.price.setText(classType.nowPrice + "");
            }
        }

        return convertView;
    }
}
