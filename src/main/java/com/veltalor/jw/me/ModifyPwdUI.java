/*
 * Sets a new password for a phone number proven by a one-time code. sendVerifyCode and submit
 * validate input and call UserApi, and replies 102002 and 102003 come back through handleMessage
 * to start the countdown or end the screen. The type extra only changes where the user lands after
 * success; PwdLoginUI launches with 2, and the default is 1. The TimeButton and ripple layout work
 * as in CodeLoginUI, with ModifyPwdRippleListener registered on the button.
 */
package com.veltalor.jw.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.widget.TimeButton;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.home.FrameworkUI;
import com.veltalor.jw.util.ActivityUtil;
import com.veltalor.jw.util.validation.InputValidator;
import com.veltalor.jw.util.validators.PasswordValidator;
import com.veltalor.jw.util.validators.PhoneValidRule;
import com.veltalor.jw.widget.MaterialRippleLayout;
import com.veltalor.jw.widget.PhoneView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ModifyPwdUI extends BaseActivity {
    /**
     * 102003 is also registered by PwdLoginUI and RegisterUI, which close on a positive arg1 too.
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

    private InputValidator phoneValidator;
    private InputValidator pwdValidator;
    @ViewInject(R.id.material_ripple)
    MaterialRippleLayout mMaterialRipp;

    /**
     * 1 makes a successful submit open FrameworkUI before finishing; any other value just
     * finishes.
     */
    private int type;

    /**
     * Launch helper writing the type extra that initIntentData reads.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ModifyPwdUI.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Event({R.id.back, R.id.request_verify_code, R.id.show_pwd, R.id.modify_pwd})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.request_verify_code:
                sendVerifyCode();
                break;

            case R.id.show_pwd:
                // Only an input type exactly equal to TYPE_TEXT_VARIATION_VISIBLE_PASSWORD counts
                // as visible; the visible branch sets that value alone, without TYPE_CLASS_TEXT,
                // so the equality holds again on the next toggle.
                if (mPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mShowPwd.setImageResource(R.drawable.login_eyeclose);
                } else {
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mShowPwd.setImageResource(R.drawable.login_eyeopen);
                }
                // Keeps the cursor at the end of the password after the input type changes.
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.modify_pwd:
                submit();
                break;
        }
    }

    /**
     * Same flow as the other code screens, passing 2 to sendCode.
     */
    private void sendVerifyCode() {
        String phoneNum = mPhoneNum.getStringText().trim();
        if (phoneValidator.validate(this, phoneNum)) {
            if (isNetworkAvailable()) {
                UserApi.getInstance().sendCode(phoneNum, 2);
            } else {
                showToast(R.string.common_network_unavailable);
            }
        }
    }

    /**
     * Order: valid phone, non-empty code, PasswordValidator on the password, then network; the
     * keyboard hides once all inputs pass, even if the network check fails. modifyPwd takes phone,
     * password, then code.
     */
    private void submit() {
        String phoneNum = mPhoneNum.getStringText().trim();
        String verifyCode = mVerifyCode.getText().toString().trim();
        // The password is trimmed, so leading or trailing spaces are never sent.
        String pwd = mPassword.getText().toString().trim();
        if (phoneValidator.validate(this, phoneNum)) {
            if (TextUtils.isEmpty(verifyCode)) {
                showToast(R.string.error_code);
            } else {
                if (pwdValidator.validate(this, pwd)) {
                    ActivityUtil.hideSoftInput(this);
                    if (isNetworkAvailable()) {
                        showProgress();
                        UserApi.getInstance().modifyPwd(phoneNum, pwd, verifyCode);
                    } else {
                        showToast(R.string.common_network_unavailable);
                    }
                }
            }
        }
    }

    @Override
    protected void initIntentData() {
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        // 60000 ms is the countdown length; the setters chain.
        mRequestVerifyCode.setCountdownText(getString(R.string.btn_getcode_time)).setNormalText(getString(R.string.btn_getcode)).setDuration(60000L);
        mRequestVerifyCode.setOnResumeListener(new ModifyPwdRippleListener(this));
    }

    @Override
    protected void initData() {
        phoneValidator = new PhoneValidRule();
        pwdValidator = new PasswordValidator();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_modify_pwd);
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
                showToast((String) msg.obj);
                // A non-positive arg1 keeps the screen open with the toast; a positive one
                // finishes it, after starting FrameworkUI when type is 1.
                if (msg.arg1 > 0) {
                    if (type == 1) {
                        startActivity(new Intent(this, FrameworkUI.class));
                    }
                    finish();
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
