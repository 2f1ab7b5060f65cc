/*
 * Lets a user sign in with a phone number and a one-time code. sendVerifyCode and submitLogin
 * validate the fields and call UserApi, and replies arrive in handleMessage under the two
 * registered message codes. A successful code request turns the ripple overlay off and starts the
 * button's countdown, and CodeLoginResumeListener turns the overlay back on when the button calls
 * it. phoneValidator is assigned only in initData, so both click paths depend on that having run
 * first.
 */
package com.veltalor.jw.me;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veltalor.jw.R;
import com.veltalor.jw.app.widget.TimeButton;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.util.ActivityUtil;
import com.veltalor.jw.util.validation.InputValidator;
import com.veltalor.jw.util.validators.PhoneValidRule;
import com.veltalor.jw.widget.MaterialRippleLayout;
import com.veltalor.jw.widget.PhoneView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CodeLoginUI extends BaseActivity {
    private static final int[] messageCodes = {102002, 102005};
    @ViewInject(R.id.phone_num)
    private PhoneView mPhoneNum;
    @ViewInject(R.id.request_verify_code)
    private TimeButton mRequestVerifyCode;
    @ViewInject(R.id.verify_code)
    private EditText mVerifyCode;

    private InputValidator phoneValidator;
    @ViewInject(R.id.material_ripple)
    MaterialRippleLayout mMaterialRipp;

    @Event({R.id.back, R.id.request_verify_code, R.id.login})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.request_verify_code:
                sendVerifyCode();
                break;
            case R.id.login:
                submitLogin();
                break;
        }
    }

    /**
     * Asks for a code only for a phone that passes the validator, which receives this activity; on
     * failure nothing more happens here, and without network a toast replaces the request.
     * RegisterUI passes 1 and ModifyPwdUI 2 where this screen passes 3.
     */
    private void sendVerifyCode() {
        String phoneNum = mPhoneNum.getStringText().trim();
        if (phoneValidator.validate(this, phoneNum)) {
            if (isNetworkAvailable()) {
                UserApi.getInstance().sendCode(phoneNum, 3);
            } else {
                showToast(R.string.common_network_unavailable);
            }
        }
    }

    /**
     * Checks run in order: valid phone, non-empty trimmed code, then network. The keyboard is
     * hidden once both inputs pass, even if the network check then fails, and the progress shown
     * here is hidden again by the 102005 case.
     */
    private void submitLogin() {
        String phoneNum = mPhoneNum.getStringText().trim();
        String verifyCode = mVerifyCode.getText().toString().trim();
        if (phoneValidator.validate(this, phoneNum)) {
            if (TextUtils.isEmpty(verifyCode)) {
                showToast(R.string.error_code);
            } else {
                ActivityUtil.hideSoftInput(this);
                if (isNetworkAvailable()) {
                    showProgress();
                    UserApi.getInstance().loginByCode(phoneNum, verifyCode);
                } else {
                    showToast(R.string.common_network_unavailable);
                }
            }
        }
    }

    @Override
    protected void initView() {
        // The setters chain, each returning the button; 60000 ms is the countdown length between
        // the normal and countdown labels.
        mRequestVerifyCode.setCountdownText(getString(R.string.btn_getcode_time)).setNormalText(getString(R.string.btn_getcode)).setDuration(60000L);
        mRequestVerifyCode.setOnResumeListener(new CodeLoginResumeListener(this));
        // An absent or empty saved number leaves the field blank; otherwise it is filled and the
        // cursor moved to its end.
        String phone = AppSettings.getString("last_login_phone_num");
        if (!TextUtils.isEmpty(phone)) {
            mPhoneNum.setText(phone);
            mPhoneNum.setSelection(mPhoneNum.getText().length());
        }
    }

    @Override
    protected void initData() {
        phoneValidator = new PhoneValidRule();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_code_login);
        registerMessages(messageCodes);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 102002:
                hideProgress();
                showToast((String) msg.obj);
                // Any positive arg1 counts as success; the message text is toasted either way.
                if (msg.arg1 > 0) {
                    mMaterialRipp.setRippleOverlay(false);
                    mRequestVerifyCode.startCountdown();
                }
                break;
            case 102005:
                hideProgress();
                // Only arg1 exactly 100 closes this screen, while PwdLoginUI closes on any
                // positive arg1 for the same code.
                if (msg.arg1 == 100) {
                    finish();
                } else {
                    showToast((String) msg.obj);
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
