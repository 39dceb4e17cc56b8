/*
 * Lists the class types of one school. The school id comes from the launching intent, and the list
 * is requested over Retrofit on an io thread. On the main thread the response is handed to
 * ClassListSubscriber, which is built with this activity. classList is the same list object the
 * adapter displays, so filling it and notifying the adapter updates the view.
 */
package com.bridaren.drive.signup;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择班型
 */
public class ClassListActivity extends BaseActivity {

    private String schoolId;

    /**
     * Shared by reference with the adapter. Change its contents rather than reassigning the field,
     * or the adapter keeps showing the old list.
     */
    List<ClassDetailDomain> classList = new ArrayList<>();
    ClassListAdapter adapter;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_class_list);
        setBelowViewId(R.id.title_layout);
        schoolId = getIntent().getStringExtra("schoolId");
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new ClassListAdapter(this, classList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ClassListItemClickListener(this));
    }

    @Override
    protected void bindEvents() {
        // A null schoolId, from an absent extra, is passed to getClassTypeList unchanged.
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class)
                .getClassTypeList(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new ClassListSubscriber(this)));
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText("选择班型");
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;

            default:
                break;
        }
    }


}
