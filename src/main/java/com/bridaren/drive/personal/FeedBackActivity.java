/*
 * Feedback form: the user enters a contact phone and a message, and a commit button sends both to
 * the server through DriveApi. Text watchers on the two fields are given this activity, and
 * updateCommitButton keeps the button enabled only while both trimmed fields hold text. Phone
 * format is checked only on submit, and the request runs on the io scheduler with its result
 * handed to FeedBackSubscriber on the main thread. The contact numbers and group text shown above
 * the form come from UserPrefs.
 */
package com.bridaren.drive.personal;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.InputValidator;
import com.bridaren.drive.util.DeviceUtils;
import com.bridaren.drive.util.UserPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {

    /**
     * Package-private, like contentEdit, so classes in this package that receive the activity,
     * such as the watchers created in initView, can reach it.
     */
    TextView contentNumberTv;
    private EditText phoneEdit;
    EditText contentEdit;
    private TextView commitButton;

    /**
     * Same row-building as the about screen but with 15dp text, an 11dp top margin and a
     * FeedBackDialListener per entry; params are read after addView so they are already
     * LinearLayout.LayoutParams.
     */
    private void addPhoneViews(LinearLayout layout, String phone) {
        String[] phones = phone.split(",");
        for (String phoneStr : phones) {
            TextView phoneTv = new TextView(this);
            layout.addView(phoneTv);
            phoneTv.setText(phoneStr);
            phoneTv.setTextColor(Color.parseColor("#FF4F5283"));
            phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            phoneTv.setOnClickListener(new FeedBackDialListener(this, phoneStr));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) phoneTv.getLayoutParams();
            params.topMargin = DeviceUtils.dpToPx(this, 11.0F);
            phoneTv.setLayoutParams(params);
        }
    }

    /**
     * Whitespace-only input counts as empty after trim, so "  " in either field keeps the button
     * disabled.
     */
    final void updateCommitButton() {
        String phone = phoneEdit.getText().toString().trim();
        String feedback = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(feedback)) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);
        }
    }

    private void submitFeedback() {
        String phone = phoneEdit.getText().toString().trim();
        String feedback = contentEdit.getText().toString().trim();
        // Non-empty text is not enough here: the phone must also pass InputValidator, otherwise a
        // toast is shown and nothing is sent.
        if (!InputValidator.isValidPhone(phone)) {
            showToast("您输入的手机号不正确");
        } else {
            showLoading();
            // The call runs on the io thread; the result transformer and FeedBackSubscriber run on
            // the main thread because observeOn comes before flatMap.
            addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                    .submitFeedback(phone, feedback)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(ResultTransformers.resultTransformer)
                    .subscribe(new FeedBackSubscriber(this)));
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback);
        TextView qqGroup = (TextView) findViewById(R.id.qq_group);
        qqGroup.setText(UserPrefs.getInstance().getQq());
        LinearLayout feedbackPhoneLayout = (LinearLayout) findViewById(R.id.feedback_phone_layout);
        addPhoneViews(feedbackPhoneLayout, UserPrefs.getInstance().getFeedbackPhone());
        commitButton = (TextView) findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(this);
        contentNumberTv = (TextView) findViewById(R.id.content_number);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        // Watchers are attached only after commitButton and both EditTexts are assigned, so
        // anything they trigger through this activity sees all three fields set.
        FeedBackTextWatcher contentWatcher = new FeedBackTextWatcher(this);
        contentEdit.addTextChangedListener(contentWatcher);
        PhoneTextWatcher phoneWatcher = new PhoneTextWatcher(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void loadData() {
        TextView titleTv = (TextView) findViewById(R.id.common_title);
        titleTv.setText("评价反馈");
        ImageView backBtn = (ImageView) findViewById(R.id.common_back);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.commit_btn:
                submitFeedback();
                break;

        }
    }
}
