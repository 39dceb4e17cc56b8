/*
 * Shows one class type's details: it reads a class id from the launching intent, requests the
 * detail over Retrofit on an io thread, and hands the result on the main thread to
 * ClassDetailSubscriber, which is built with this activity. showClassDetail is the package-visible
 * method that fills the views. It also copies the prices into fields, so the sign-up button can
 * forward them with the class id to Navigator.openSignUp. The scroll content stays invisible until
 * showClassDetail runs.
 */
package com.bridaren.drive.signup;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.domain.CarTypeDomain;
import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.domain.ClassTypeDomain;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.Navigator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班型详情
 */
public class ClassDetailActivity extends BaseActivity {
    /**
     * Read from the "classId" extra, which must match the key used by whatever opens this screen.
     * A missing extra leaves null, which is passed as is to the request and to sign-up.
     */
    private String classId;
    private TextView className;
    private TextView classDesc;
    private TextView trainTime;
    private TextView carName;
    private TextView licenseType;
    private TextView price;
    private TextView discountPrice;
    private ImageView carImage;
    private TextView costInclude;
    private TextView postscript;
    private View scrollView;

    /**
     * These stay 0 until showClassDetail sees a non-null classType, so a sign-up tap before that
     * forwards zeros.
     */
    private int fixPrice;
    private int nowPrice;
    private int foreignFee;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_class_detail);
        setBelowViewId(R.id.title_layout);
        classId = getIntent().getStringExtra("classId");
        className = (TextView) findViewById(R.id.class_name);
        classDesc = (TextView) findViewById(R.id.class_desc);
        trainTime = (TextView) findViewById(R.id.train_time);
        carName = (TextView) findViewById(R.id.train_car);
        licenseType = (TextView) findViewById(R.id.train_license);
        price = (TextView) findViewById(R.id.price);
        discountPrice = (TextView) findViewById(R.id.discount_price);
        carImage = (ImageView) findViewById(R.id.train_car_img);
        costInclude = (TextView) findViewById(R.id.cost_include);
        postscript = (TextView) findViewById(R.id.class_postscript);
        findViewById(R.id.sign_up_btn).setOnClickListener(this);
        scrollView = findViewById(R.id.scroll_view);
        // Hidden so empty placeholders are not shown while the request is in flight;
        // showClassDetail makes it visible.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindEvents() {
        // The network call runs on Schedulers.io() and results arrive on the main thread. Because
        // flatMap comes after observeOn, resultTransformer also runs on the main thread. The
        // subscription is handed to the base activity through addSubscription.
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class)
                .getClassTypeDetail(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new ClassDetailSubscriber(this)));
    }

    @Override
    protected void loadData() {
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;

            case R.id.sign_up_btn:
                Navigator.openSignUp(this, fixPrice, nowPrice, foreignFee,classId);
                break;
            default:
                break;
        }
    }

    /**
     * Reveals the content even when both parts are null. It then fills the car and class sections
     * independently, skipping either one whose part is null.
     */
    void showClassDetail(ClassDetailDomain domain) {
        scrollView.setVisibility(View.VISIBLE);
        CarTypeDomain carType = domain.carType;
        ClassTypeDomain classType = domain.classType;
        if (carType != null) {
            carName.setText(carType.name);
            // The car name only becomes clickable when at least one image URL exists; a null or
            // empty list attaches no listener.
            if (carType.imgUrlList != null && carType.imgUrlList.size() > 0) {
                carName.setOnClickListener(new CarTypeImageClickListener(this, carType));
            }
        }

        if (classType != null) {
            licenseType.setText(classType.licenseType);
            className.setText(classType.name);
            classDesc.setText(classType.classDescs);
            trainTime.setText(classType.trainingTime);
            fixPrice = classType.fixPrice;
            nowPrice = classType.nowPrice;
            foreignFee = classType.foreignFee;
            // Prices are whole numbers with the yuan suffix appended. For example, fixPrice 5000
            // and nowPrice 4200 show as 5000元 and 4200元.
            price.setText(fixPrice + "元");
            discountPrice.setText(nowPrice + "元");
            // Strikes through the original price so it reads as crossed out next to the discounted
            // one.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            costInclude.setText(classType.priceDescs);
            postscript.setText(classType.classNotice);
        }
    }
}
