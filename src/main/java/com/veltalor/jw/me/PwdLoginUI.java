/*
 * Signs in with phone number and password, and links to the register, password-reset and
 * code-login screens. login checks only that the two fields are non-empty before calling
 * UserApi.loginByPwd, and reply 102001 either closes the screen or shows the message text. It also
 * registers the codes that ModifyPwdUI, RegisterUI and CodeLoginUI use, so their success can close
 * this screen too.
 */
package com.veltalor.jw.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltalor.jw.R;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.util.ActivityUtil;
import com.veltalor.jw.widget.PhoneView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PwdLoginUI extends BaseActivity {
    /**
     * 102003 and 102005 are the codes ModifyPwdUI/RegisterUI and CodeLoginUI handle.
     */
    private static final int[] messageCodes = {102001, 102003,
            102005};
    @ViewInject(R.id.phone_num)
    private PhoneView mPhoneNum;
    @ViewInject(R.id.password)
    private EditText mPassword;
    @ViewInject(R.id.show_pwd)
    private ImageView mShowPwd;

    @Event({R.id.close, R.id.show_pwd, R.id.register, R.id.find_pwd, R.id.login_by_code, R.id.login})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.show_pwd:
                // Same toggle as ModifyPwdUI: only the exact visible-password type counts as
                // visible.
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
                startActivity(new Intent(this, RegisterUI.class));
                break;
            case R.id.find_pwd:
                // Type 2 means a successful reset just finishes ModifyPwdUI without opening
                // FrameworkUI.
                ModifyPwdUI.start(this, 2);
                break;
            case R.id.login_by_code:
                startActivity(new Intent(this, CodeLoginUI.class));
                break;
            case R.id.login:
                login();
                break;
        }
    }

    /**
     * Unlike the other screens, no format validator runs: the trimmed phone is checked for
     * emptiness first, then the password, before the keyboard is hidden and the network checked.
     */
    private void login() {
        String phoneNum = mPhoneNum.getStringText().trim();
        String pwd = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.null_tel);
        } else if (TextUtils.isEmpty(pwd)) {
            showToast(R.string.null_pwd);
        } else {
            ActivityUtil.hideSoftInput(this);
            if (isNetworkAvailable()) {
                showProgress();
                UserApi.getInstance().loginByPwd(phoneNum, pwd);
            } else {
                showToast(R.string.common_network_unavailable);
            }
        }
    }

    @Override
    protected void initView() {
        // An absent or empty saved number leaves the field blank; otherwise it is filled with the
        // cursor at its end.
        String phone = AppSettings.getString("last_login_phone_num");
        if (!TextUtils.isEmpty(phone)) {
            mPhoneNum.setText(phone);
            mPhoneNum.setSelection(mPhoneNum.getText().length());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_pwd_login);
        registerMessages(messageCodes);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A successful 102003 or 102005 (arg1 > 0) closes this screen too, so a password change
            // or code login finished elsewhere also removes this login screen; a failure keeps it.
            case 102003:
            case 102005:
                if (msg.arg1 > 0) finish();
                break;
            case 102001:
                hideProgress();
                // Only arg1 exactly 100 closes the screen; any other value shows the message text.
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
