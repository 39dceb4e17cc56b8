/*
 * Opens the class detail screen when a class row is tapped, looking up that row's entry in the
 * activity's classList and passing its class type id to Navigator.
 */
package com.bridaren.drive.signup;

import android.view.View;
import android.widget.AdapterView;

import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.util.Navigator;

// 点击班级列表，弹出学校班级详情
class ClassItemClickListener implements AdapterView.OnItemClickListener {

    final SchoolDetailActivity activity;

    ClassItemClickListener(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of classList, so row 3 reads classList.get(2).
        int realPos = position - 1;
        ClassDetailDomain classDetailDomain = activity.classList.get(realPos);

        Navigator.openClassDetail(activity, classDetailDomain.classType.id);
    }
}
