/*
 * Base fragment whose onCreateView runs two subclass hooks in order and returns the view the first
 * one built.
 */
package com.bridaren.drive.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：onCreateView 调用 initView（负责创建 rootView）和 initListeners
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "drive";

    protected Activity activity;

    /**
     * initView must assign this; if it stays null, onCreateView returns no view.
     */
    protected View rootView;

    protected abstract void initView();

    protected abstract void initListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the hooks run so both can use it.
        activity = getActivity();
        initView();
        // Runs after initView, so the views it wires up already exist.
        initListeners();
        return rootView;
    }
}
