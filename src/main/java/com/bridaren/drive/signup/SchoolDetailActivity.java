/*
 * Shows a driving school's profile as the header of a list whose rows are its class types.
 * loadSchoolDetail requests the school by the intent's schoolId and hands the result to
 * SchoolDetailSubscriber. showSchoolDetail fills the header, keeps the response in school, and
 * unhides the header and bottom bar. loadClassList requests the class types for the same id
 * through SchoolClassListSubscriber, while classList is the list the adapter displays. Clicks lead
 * to sign-up, dialing, the map screen and the full intro; the last two read the stored response.
 */
package com.bridaren.drive.signup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.domain.SchoolDetailDomain;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.DialUtil;
import com.bridaren.drive.util.Navigator;
import com.bridaren.drive.util.UserPrefs;
import com.bridaren.drive.view.AutoViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 驾校详细
 */
public class SchoolDetailActivity extends BaseActivity {

    private String schoolId;
    private TextView schoolName;
    private TextView schoolLocation;
    private TextView schoolIntro;
    private TextView introMore;
    private TextView servicePromise;
    private AutoViewPager viewPager;
    private View headerView;
    private View bottomView;
    /**
     * Stays null until showSchoolDetail gets a response with a non-null school. The location and
     * intro clicks read through it.
     */
    private SchoolDetailDomain school;

    List<ClassDetailDomain> classList = new ArrayList<>();
    ClassListAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_school_detail);
        setBelowViewId(R.id.title_layout);
        schoolId = getIntent().getStringExtra("schoolId");
        findViewById(R.id.sign_up_btn).setOnClickListener(this);
        findViewById(R.id.dial_btn).setOnClickListener(this);

        // Inflated without a parent so it can be attached as a list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_school_detail_header, null);

        ListView listView = (ListView) findViewById(R.id.listview);
        // Header and footer are added before setAdapter, which older ListView versions require.
        // The header stays invisible until data arrives but keeps its space in the list.
        listView.addHeaderView(headerView);
        headerView.setVisibility(View.INVISIBLE);
        bottomView = findViewById(R.id.bottom_ll);
        bottomView.setVisibility(View.INVISIBLE);
        listView.addFooterView(LayoutInflater.from(this).inflate(R.layout.activity_school_detail_footer, null));

        schoolName = (TextView) headerView.findViewById(R.id.school_name_tv);
        schoolLocation = (TextView) headerView.findViewById(R.id.school_location_tv);
        schoolIntro = (TextView) headerView.findViewById(R.id.school_intro_tv);
        introMore = (TextView) headerView.findViewById(R.id.school_intro_more);
        servicePromise = (TextView) headerView.findViewById(R.id.service_promise_tv);
        schoolLocation.setOnClickListener(this);
        schoolIntro.setOnClickListener(this);
        introMore.setOnClickListener(this);

        viewPager = (AutoViewPager) headerView.findViewById(R.id.vp_container);
        adapter = new ClassListAdapter(this, classList);
        adapter.setHideFirstDivider(true);
        listView.setAdapter(adapter);
        // Positions reported to this listener count the header as row 0, so the first class type
        // is at position 1.
        listView.setOnItemClickListener(new ClassItemClickListener(this));
    }

    @Override
    protected void bindEvents() {
        loadSchoolDetail();
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText("驾校详情");
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.sign_up_btn:
                Navigator.openClassList(this, schoolId);
                break;
            case R.id.dial_btn:
                // Dials the number stored in UserPrefs, not one from the school response.
                DialUtil.dial(this, UserPrefs.getInstance().getStudyPhone());
                break;
            case R.id.school_location_tv:
                // The map screen takes latitude first: addressPointY is passed as latitude and
                // addressPointX as longitude.
                Navigator.openSchoolLocation(this, school.school.addressPointY,school.school.addressPointX, school.school.address);
                break;
            case R.id.school_intro_tv:
            case R.id.school_intro_more:
                // The full intro opens only when the text was long enough to show the more label
                // and a response has been stored. Shorter intros ignore the tap.
                if (introMore.getVisibility() == View.VISIBLE && school != null) {
                    Navigator.openSchoolIntro(this, school.school.descs);
                }
                break;
            default:
                break;
        }
    }

    void showSchoolDetail(SchoolDetailDomain domain) {
        if (domain.school != null) {
            school = domain;
            headerView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            viewPager.setBannerList(domain.images);
            schoolName.setText(domain.school.name);
            schoolLocation.setText(domain.school.address);
            servicePromise.setText(domain.school.serviceSlogan);
            schoolIntro.setText(domain.school.descs);
            // Truncation is decided from the line count just after setting the text. For example,
            // 8 lines shows the more label and caps the text at 5 lines with an ellipsis. With 3
            // lines the label is GONE, taking no space, and the text keeps all 3 lines.
            boolean showMore = schoolIntro.getLineCount() > 5;
            introMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
            schoolIntro.setMaxLines(showMore ? 5 : schoolIntro.getLineCount());
            schoolIntro.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Requests the class types for the same school and hands the result to
     * SchoolClassListSubscriber, which is built with this activity.
     */
    final void loadClassList() {
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class)
                .getClassTypeList(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new SchoolClassListSubscriber(this)));
    }

    final void loadSchoolDetail() {
        // The cast throws if rootView is not a RelativeLayout. Any state view is cleared before
        // each request.
        hideStateView((RelativeLayout) rootView);
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class)
                .getSchoolDetail(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new SchoolDetailSubscriber(this)));
    }
}
