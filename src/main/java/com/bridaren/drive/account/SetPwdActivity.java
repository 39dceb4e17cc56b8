/*
 * Provides the last step of both registration and password reset, chosen by the "bRegister" intent
 * extra. It reads the name and phone from the intent and enables done once both password fields
 * are non-empty. On submit it checks the length and the match, then signs the phone and encodes
 * the password. Register mode calls DriveApi.register with SetPwdSubscriber, and reset mode calls
 * modifyPassword with ResetPwdSubscriber.
 */
package com.bridaren.drive.account;

import android.content.Intent;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPwdActivity extends BaseActivity {

    private EditText pwdEdit;
    private EditText confirmEdit;
    private TextView doneButton;

    private boolean registerMode;
    private String userName;
    private String phone;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_set_pwd);

        pwdEdit = (EditText) findViewById(R.id.pwd_edit);
        confirmEdit = (EditText) findViewById(R.id.pwd_confirm_edit);
        doneButton = (TextView) findViewById(R.id.done_btn);
        doneButton.setOnClickListener(this);

        Intent intent = getIntent();
        userName = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        // A missing extra means reset mode, which also changes the hints here and the title in
        // loadData.
        registerMode = intent.getBooleanExtra("bRegister", false);

        // Register mode keeps the layout's own hints; only reset mode switches to new-password
        // wording.
        if (!registerMode) {
            pwdEdit.setHint("请输入新密码");
            confirmEdit.setHint("请再次确认新密码");
        }

        pwdEdit.addTextChangedListener(new SetPwdInputWatcher(this));
        confirmEdit.addTextChangedListener(new SetPwdConfirmWatcher(this));
    }

    /**
     * Only emptiness is checked here; length and equality are left to submit so the user gets a
     * specific message.
     */
    final void updateDoneButton() {
        String pwd = pwdEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)) {
            doneButton.setEnabled(false);
        } else {
            doneButton.setEnabled(true);
        }
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void loadData() {
        TextView titleView = (TextView) findViewById(R.id.common_title);
        if (registerMode) {
            titleView.setText("注册");
        } else {
            titleView.setText("忘记密码");
        }

        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;

            case R.id.done_btn:
                submit();
                break;

            default:
                break;
        }
    }

    private void submit() {
        String pwd = pwdEdit.getText().toString().trim();
        String confirm = confirmEdit.getText().toString().trim();

        // Length is checked before equality, so "abc" typed in both fields reports the 8~16 length
        // message rather than a mismatch.
        if (!InputValidator.isValidPassword(pwd)) {
            showToast("密码长度需要8~16位");
        } else if (!pwd.equals(confirm)) {
            showToast("您的密码和确认密码不一致");
        } else {
            if (registerMode) {
                submitRegister(pwd);
            } else {
                submitResetPwd(pwd);
            }
        }
    }

    private void submitRegister(final String pwd) {
        showLoading();
        // The register sign uses the phone from the intent plus a register-specific suffix.
        String sign = Md5Util.md5(phone + "#register#SIGN_SALT");
        // Both modes encode the trimmed password's bytes with Codec, the same way LoginActivity
        // sends it.
        String enPwd = Codec.encode(pwd.getBytes());
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .register(userName, phone, enPwd, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new SetPwdSubscriber(this))
        );
    }

    private void submitResetPwd(final String pwd) {
        showLoading();
        // Reset uses its own suffix and does not send the user name, which is read from the intent
        // but used only by submitRegister.
        String sign = Md5Util.md5(phone + "#modifyPswd#SIGN_SALT");
        String enPwd = Codec.encode(pwd.getBytes());
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .modifyPassword(phone, enPwd, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new ResetPwdSubscriber(this))
        );
    }
}
