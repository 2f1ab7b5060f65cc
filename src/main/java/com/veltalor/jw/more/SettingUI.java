/*
 * Settings screen with four entries handled by one xUtils click method: change password, About,
 * clear cache and log out. Change password opens ModifyPwdUI when a user is logged in and the
 * password login screen otherwise. Clear cache and log out act only after the user confirms in an
 * AlertDialogBuilder dialog, whose buttons go to ClearCacheListener, CancelCacheListener,
 * LogoutListener and CancelLogoutListener, each holding this activity. The logout button is
 * visible only while a session exists.
 */
package com.veltalor.jw.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.me.ModifyPwdUI;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.header.HeaderStyle;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 系统设置界面
 */
public class SettingUI extends BaseActivity {

    @ViewInject(R.id.btn_logout)
    private Button mBtnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting);
    }

    @Override
    protected void initView() {
        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeaderBar().getTitleView().setText(R.string.set);
    }

    /**
     * Checked in onResume rather than initView so the button updates after returning from login
     * or logout screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Used when changing the password is asked for with no session, so the user logs in first.
     */
    private void openPwdLogin() {
        Intent intent = new Intent(this, PwdLoginUI.class);
        startActivity(intent);
    }

    @Event({R.id.btn_logout, R.id.text_pwd_set, R.id.text_about_set, R.id.text_clean_set})
    private void click(View view) {
        switch (view.getId()) {
            // Login state is read at tap time, so a login or logout done on another screen is seen
            // without reopening this one.
            case R.id.text_pwd_set:
                if (UserSession.isLoggedIn())
                    ModifyPwdUI.start(this, 1);
                else
                    openPwdLogin();
                break;
            case R.id.text_about_set:
                Intent aboutIntent = new Intent(this, AboutUI.class);
                startActivity(aboutIntent);
                break;
            case R.id.text_clean_set:
                new AlertDialogBuilder(this)
                        .setTitleText(getString(R.string.alert_title_2))
                        .setMessageText("点击确认清除缓存")
                        .setCancelableFlag(true)
                        .setConfirmListener(new ClearCacheListener(this))
                        .setCancelListener(new CancelCacheListener(this))
                        .show();
                break;
            case R.id.btn_logout:
                // LogoutListener calls onBackPressed on this activity after logging out, so
                // confirming also leaves this screen.
                new AlertDialogBuilder(this)
                        .setTitleText(getString(R.string.alert_title_2))
                        .setMessageText(getString(R.string.btn_logout_alert))
                        .setCancelableFlag(true)
                        .setConfirmListener(new LogoutListener(this))
                        .setCancelListener(new CancelLogoutListener(this))
                        .show();
                break;
        }
    }

}
