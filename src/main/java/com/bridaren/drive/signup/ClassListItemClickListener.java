package com.bridaren.drive.signup;

import android.view.View;
import android.widget.AdapterView;

import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.util.Navigator;

/**
 * 班型列表点击事件
 */

class ClassListItemClickListener implements AdapterView.OnItemClickListener {

    final ClassListActivity activity;

    ClassListItemClickListener(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Navigator.openClassDetail(activity, ((ClassDetailDomain) activity.classList.get(i)).classType.id);
    }
}
