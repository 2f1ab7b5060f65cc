/*
 * Shows the About screen: the app version and four tappable rows handled by one xUtils click
 * method. The rows open the guide screen, open the user agreement in BrowserUI, copy a fixed
 * account name to the clipboard, or start an update check. The check shows a progress indicator
 * and hands an AboutUpdateListener to UpdateManager, whose result reaches UpdateCheckTask on the
 * main thread, where the progress is hidden.
 */
package com.veltalor.jw.more;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.booter.App;
import com.veltalor.jw.booter.GuideUI;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.common.ui.BrowserUI;
import com.veltalor.jw.common.helper.UpdateManager;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.widget.header.HeaderStyle;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于界面
 */
public class AboutUI extends BaseActivity {

    /**
     * Injected by xUtils, so it is null until injection has run; it is used only from initView.
     */
    @ViewInject(R.id.version)
    private TextView mTextVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_about);
    }

    @Override
    protected void initView() {
        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeaderBar().getTitleView().setText(R.string.about);
        // Prefixes the version name with v, so a version name of 1.2.0 shows as v1.2.0.
        mTextVersion.setText("v" + UpdateManager.getVersionName());
    }

    @Event({R.id.text_welcom, R.id.text_protocol, R.id.check_update, R.id.text_copy})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_welcom:
                Intent welcomeIntent = new Intent(this, GuideUI.class);
                startActivity(welcomeIntent);
                break;
            case R.id.text_protocol:
                BrowserUI.start(this, ApiUrls.USER_PROTOCOL_URL, "用户协议");
                break;
            case R.id.check_update:
                checkUpdate();
                break;
            case R.id.text_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("xingliecom");
                showToast("已帮您复制该微信号");
                break;
        }
    }

    private void checkUpdate() {
        // Without network the check is not started and no progress is shown, so nothing is left
        // waiting for hideProgress.
        if (!isNetworkAvailable()) {
            App.showToast(R.string.common_network_unavailable);
            return;
        }

        // Progress must be shown before the check starts, since UpdateCheckTask hides it when the
        // result arrives.
        showProgress();
        UpdateManager.checkUpdate(new AboutUpdateListener(this));
    }
}
