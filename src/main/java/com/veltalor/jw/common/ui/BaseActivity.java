/*
 * Base class for the app's screens, built on xUtils view injection. Both overridden setContentView
 * overloads drop the cached header and inject annotated views and events. They then call
 * initIntentData, initView and initData in that order, so injected fields are ready inside those
 * hooks. Codes passed to registerMessages reach handleMessage through this screen's handler until
 * onDestroy unregisters them. onResume and onPause keep App's top activity set to the resumed
 * screen and clear it when a screen finishes.
 */
package com.veltalor.jw.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.veltalor.jw.R;
import com.veltalor.jw.booter.App;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.util.NetworkUtil;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.header.HeaderBinder;
import com.veltalor.jw.widget.header.HeaderListener;
import com.veltalor.jw.widget.header.HeaderStyle;
import com.veltalor.jw.widget.header.HeaderView;

import org.xutils.x;

import java.util.HashSet;
import java.util.Set;

/**
 * xUtils 式 Activity 基类. setContentView injects the @ViewInject/@Event members and then runs
 * initIntentData, initView and initData; registered MessageDispatcher codes arrive in
 * handleMessage. Until a subclass sets its own content, the content is an empty R.id.content_view
 * container.
 */
public class BaseActivity extends FragmentActivity implements HeaderListener {
    /**
     * Codes already registered with MessageDispatcher. The set keeps a code from being registered
     * twice and lists what onDestroy must unregister.
     */
    private final Set<Integer> messageCodes = new HashSet<>();
    /**
     * Built without an explicit looper, so it uses the looper of the thread that creates the
     * activity, which is the main thread.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return BaseActivity.this.handleMessage(msg);
        }
    });
    private HeaderView headerBar;
    private AlertDialogBuilder loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through super.setContentView, so this placeholder does not trigger injection or the
        // init hooks. Those run only when a subclass sets its own content.
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_view);
        super.setContentView(content);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        // The old header wrapped views that the new content replaces, so it is dropped here and
        // getHeaderBar builds a fresh one on demand.
        headerBar = null;
        // Injection must come before the hooks so that @ViewInject fields are set when initView
        // uses them.
        x.view().inject(this);
        initIntentData();
        initView();
        initData();
    }

    protected void initIntentData() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Status bar drawn over the window content; may be called before super.onCreate.
     */
    public void setTranslucentWindow(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void registerMessages(int... codes) {
        for (int code : codes) {
            // Set.add returns false for a code already present, so registering the same code again
            // does not add the handler twice.
            if (messageCodes.add(code)) {
                MessageDispatcher.register(code, handler);
            }
        }
    }

    /**
     * By default every message is consumed; returning true tells the Handler the message was
     * handled.
     */
    protected boolean handleMessage(Message msg) {
        return true;
    }

    public Context getContext() {
        return this;
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkAvailable() {
        return NetworkUtil.isAvailable(this);
    }

    public void showProgress() {
        // The loading dialog is created once and reused; touching outside it does not close it.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialogBuilder(this, AlertDialogBuilder.TYPE_LOADING);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The common header of the content (the five common_header_* views).
     */
    public HeaderView getHeaderBar() {
        if (headerBar == null) {
            // Wraps the window's content frame on first use; it is rebuilt after each
            // setContentView.
            headerBar = new HeaderView((ViewGroup) findViewById(android.R.id.content), this);
        }
        return headerBar;
    }

    protected void setHeaderStyle(HeaderStyle left, HeaderStyle title, HeaderStyle right) {
        HeaderBinder.bindHeader(getHeaderBar(), left, title, right);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        onBackPressed();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
    }

    @Override
    public void onHeaderTitleClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.setTopActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only when this screen is finishing. A paused screen that stays alive keeps the
        // reference until the next screen resumes and replaces it.
        if (isFinishing()) {
            App.setTopActivity(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters every registered code and then removes messages still queued on the handler,
        // so they are not handled after destruction.
        for (int code : messageCodes) {
            MessageDispatcher.unregister(code, handler);
        }
        messageCodes.clear();
        handler.removeCallbacksAndMessages(null);
        hideProgress();
    }
}
