/*
 * Opens the detail screen for the class type id of the classList entry at the tapped position, so
 * classList must stay in the adapter's row order.
 */
package com.bridaren.drive.signup;

import android.view.View;
import android.widget.AdapterView;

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Navigator.openClassDetail(activity, activity.classList.get(position).classType.id);
    }
}
