/*
 * Creates an account from a phone number, a one-time code and a password once the user ticks the
 * agreement box; the agreement link opens in BrowserUI. sendVerifyCode and register validate input
 * and call UserApi, and replies 102002 and 102003 arrive in handleMessage to start the countdown
 * or close the screen. The ripple layout and TimeButton are set up as in the other code screens,
 * with RegisterRippleListener registered on the button.
 */
package com.veltalor.jw.me;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.widget.TimeButton;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.common.ui.BrowserUI;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.util.ActivityUtil;
import com.veltalor.jw.util.validation.InputValidator;
import com.veltalor.jw.util.validators.PasswordValidator;
import com.veltalor.jw.util.validators.PhoneValidRule;
import com.veltalor.jw.widget.MaterialRippleLayout;
import com.veltalor.jw.widget.PhoneView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterUI extends BaseActivity {

    /**
     * Same codes as ModifyPwdUI, so a 102003 reaches both screens whenever both are registered.
     */
    private static final int[] messageCodes = {102002, 102003};
    @ViewInject(R.id.phone_num)
    private PhoneView mPhoneNum;

    @ViewInject(R.id.request_verify_code)
    private TimeButton mRequestVerifyCode;

    @ViewInject(R.id.verify_code)
    private EditText mVerifyCode;

    @ViewInject(R.id.password)
    private EditText mPassword;

    @ViewInject(R.id.show_pwd)
    private ImageView mShowPwd;

    @ViewInject(R.id.checkbox)
    private CheckBox mCheckBox;
    private InputValidator phoneValidator;
    private InputValidator pwdValidator;
    @ViewInject(R.id.material_ripple)
    MaterialRippleLayout mMaterialRipp;

    @Event({R.id.back, R.id.request_verify_code, R.id.show_pwd, R.id.agreement, R.id.register})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.request_verify_code:
                sendVerifyCode();
                break;
            case R.id.show_pwd:
                // Only the exact visible-password type counts as visible; the visible branch sets
                // it without TYPE_CLASS_TEXT so the check matches on the next toggle.
                if (mPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mShowPwd.setImageResource(R.drawable.login_eyeclose);
                } else {
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mShowPwd.setImageResource(R.drawable.login_eyeopen);
                }
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.register:
                register();
                break;
            case R.id.agreement:
                // Opens the agreement URL in BrowserUI with a fixed title.
                BrowserUI.start(this, ApiUrls.USER_AGREEMENT_URL, "用户协议");
                break;
        }
    }

    private void sendVerifyCode() {
        String phoneNum = mPhoneNum.getStringText().trim();
        if (phoneValidator.validate(this, phoneNum)) {
            if (isNetworkAvailable()) {
                // Passes 1 to sendCode; CodeLoginUI passes 3 and ModifyPwdUI 2.
                UserApi.getInstance().sendCode(phoneNum, 1);
            } else {
                showToast(R.string.common_network_unavailable);
            }
        }
    }

    /**
     * Order: valid phone, non-empty code, PasswordValidator, agreement checkbox, then network. The
     * checkbox is tested only after the field checks pass, so field errors show first; the
     * keyboard hides once every input passes, even if the network check then fails.
     */
    private void register() {
        String phoneNum = mPhoneNum.getStringText().trim();
        String verifyCode = mVerifyCode.getText().toString().trim();
        // The password is trimmed, so leading or trailing spaces are never sent.
        String pwd = mPassword.getText().toString().trim();
        if (phoneValidator.validate(this, phoneNum)) {
            if (TextUtils.isEmpty(verifyCode)) {
                showToast(R.string.error_code);
            } else if (pwdValidator.validate(this, pwd)) {
                if (!mCheckBox.isChecked()) {
                    showToast(R.string.alert_protocol_regist);
                } else {
                    ActivityUtil.hideSoftInput(this);
                    if (isNetworkAvailable()) {
                        showProgress();
                        UserApi.getInstance().register(phoneNum, pwd, verifyCode);
                    } else {
                        showToast(R.string.common_network_unavailable);
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        // 60000 ms is the countdown length; the setters chain, each returning the button.
        mRequestVerifyCode.setCountdownText(getString(R.string.btn_getcode_time)).setNormalText(getString(R.string.btn_getcode)).setDuration(60000L);
        mRequestVerifyCode.setOnResumeListener(new RegisterRippleListener(this));
    }

    @Override
    protected void initData() {
        phoneValidator = new PhoneValidRule();
        pwdValidator = new PasswordValidator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_register);
        registerMessages(messageCodes);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 102002:
                hideProgress();
                showToast((String) msg.obj);
                // Any positive arg1 turns the overlay off and starts the countdown; the message
                // text is toasted either way.
                if (msg.arg1 > 0) {
                    mMaterialRipp.setRippleOverlay(false);
                    mRequestVerifyCode.startCountdown();
                }
                break;
            case 102003:
                hideProgress();
                // A positive arg1 closes this screen; PwdLoginUI also closes on the same reply
                // when registered, so a successful registration can leave neither open. Failure
                // keeps the form with the message text.
                if (msg.arg1 > 0) {
                    finish();
                } else {
                    showToast((String) msg.obj);
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
