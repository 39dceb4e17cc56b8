/*
 * Runs the login screen, which takes a phone and a password. The login button is enabled whenever
 * both fields are non-empty, and the phone format is checked only on submit. login signs the
 * phone, encodes the password with Codec, sends both through DriveApi.login and passes the result
 * to LoginSubscriber. The title-bar menu opens registration, and a separate button opens the
 * forgot-password screen.
 */
package com.bridaren.drive.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.base.codec.Codec;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.InputValidator;
import com.bridaren.drive.util.Md5Util;
import com.bridaren.drive.util.Navigator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    private TextView loginButton;
    private EditText phoneEdit;
    private EditText pwdEdit;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        loginButton = (TextView) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        findViewById(R.id.forget_pwd_btn).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        pwdEdit = (EditText) findViewById(R.id.pwd_edit);
        phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
        pwdEdit.addTextChangedListener(new LoginPwdWatcher(this));
    }

    /**
     * Unlike the register and forgot-password screens, this does not validate the phone, so an
     * invalid number still enables the button and is rejected in login.
     */
    final void updateLoginButton() {
        String phone = phoneEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    private boolean isPhoneValid() {
        return InputValidator.isValidPhone(phoneEdit.getText().toString().trim());
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void loadData() {
        TextView titleView = (TextView) findViewById(R.id.common_title);
        titleView.setText("登录");

        findViewById(R.id.common_back).setOnClickListener(this);

        // The shared title bar's menu text is made visible and relabelled as the register entry;
        // its click goes to onClick.
        TextView rightMenu = (TextView) findViewById(R.id.common_menu_tv);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setText("注册");
        rightMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;

            case R.id.common_menu_tv:
                Navigator.openRegister(this);
                break;

            case R.id.login_btn:
                login();
                break;

            case R.id.forget_pwd_btn:
                Navigator.openForgetPwd(this);
                break;

            default:
                break;
        }
    }

    private void login() {
        // The password is trimmed, so leading or trailing spaces are not part of what is sent.
        String pwd = pwdEdit.getText().toString().trim();

        final String phone = phoneEdit.getText().toString().trim();
        // An invalid phone returns before showLoading, so no progress indicator is left showing.
        if (!isPhoneValid()) {
            showToast("您输入的手机号不正确");
            return;
        }

        showLoading();
        // The sign is an MD5 of the phone plus a login-specific suffix, different from the
        // suffixes used for SMS, register and password change.
        String sign = Md5Util.md5(phone + "#login#SIGN_SALT");
        // String.getBytes uses the platform default charset, and the same encoding is applied to
        // passwords in SetPwdActivity.
        String enPwd = Codec.encode(pwd.getBytes());
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .login(phone, enPwd, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new LoginSubscriber(this))
        );
    }
}
