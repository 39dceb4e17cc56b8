/*
 * Shows the app name, a version string and contact details read from UserPrefs, and turns each
 * comma-separated phone list into a column of clickable text rows. initView fills the static
 * fields and the two phone layouts, loadData sets the title bar, and onClick handles only the back
 * icon.
 */
package com.bridaren.drive.personal;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.util.DeviceUtils;
import com.bridaren.drive.util.UserPrefs;

public class AboutActivity extends BaseActivity {

    /**
     * Builds one TextView per comma-separated entry of phone and appends it to layout in order;
     * for example "a,b" adds two rows, each with its own AboutItemClickListener holding that
     * entry.
     */
    private void addPhoneViews(LinearLayout layout, String phone) {
        String[] phones = phone.split(",");
        for (String phoneStr : phones) {
            TextView phoneTv = new TextView(this);
            // The view is added before its layout params are read, because addView gives it
            // LinearLayout.LayoutParams; read earlier, getLayoutParams would return null and the
            // cast and margin step would fail.
            layout.addView(phoneTv);
            phoneTv.setText(phoneStr);
            phoneTv.setTextColor(Color.parseColor("#FF4F5283"));
            phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            phoneTv.setOnClickListener(new AboutItemClickListener(this, phoneStr));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) phoneTv.getLayoutParams();
            // A 12dp gap above each row, converted to pixels for this device.
            params.topMargin = DeviceUtils.dpToPx(this, 12.0F);
            phoneTv.setLayoutParams(params);

        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about);
        TextView appName = (TextView) findViewById(R.id.app_name);
        TextView appVersion = (TextView) findViewById(R.id.app_version);
        TextView email = (TextView) findViewById(R.id.business_cooperation);
        TextView qqGroup = (TextView) findViewById(R.id.qq_group);
        appName.setText(getResources().getString(R.string.app_name));
        appVersion.setText("V" + DeviceUtils.getAppVersionName(this));
        email.setText(UserPrefs.getInstance().getEmail());
        qqGroup.setText(UserPrefs.getInstance().getQq());
        LinearLayout studyPhoneLayout = (LinearLayout) findViewById(R.id.sign_up_phone_layout);
        // Each phone list comes from UserPrefs as a single string; addPhoneViews splits it into
        // rows.
        addPhoneViews(studyPhoneLayout, UserPrefs.getInstance().getStudyPhone());
        LinearLayout feedbackPhoneLayout = (LinearLayout) findViewById(R.id.feedback_phone_layout);
        addPhoneViews(feedbackPhoneLayout, UserPrefs.getInstance().getFeedbackPhone());
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void loadData() {
        TextView titleTv = (TextView) findViewById(R.id.common_title);
        titleTv.setText("关于我们");
        ImageView backBtn = (ImageView) findViewById(R.id.common_back);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;

        }
    }

}
