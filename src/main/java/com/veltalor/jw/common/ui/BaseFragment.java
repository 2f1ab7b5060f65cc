/*
 * Base class for the app's fragments. Codes passed to registerMessages reach handleMessage through
 * the fragment's handler, and onDestroy unregisters them and drops queued messages. setupHeader is
 * the only place the header is created, so getHeader returns null until a subclass calls it.
 * Toasts, the network check and dismissLoading all go through the host activity, which getActivity
 * returns as null while the fragment is detached.
 */
package com.veltalor.jw.common.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.util.NetworkUtil;
import com.veltalor.jw.widget.header.HeaderBinder;
import com.veltalor.jw.widget.header.HeaderListener;
import com.veltalor.jw.widget.header.HeaderStyle;
import com.veltalor.jw.widget.header.HeaderView;

import java.util.HashSet;
import java.util.Set;

/**
 * xUtils 式 Fragment 基类: registered MessageDispatcher codes arrive in handleMessage until
 * onDestroy; the header bar comes from setupHeader.
 */
public class BaseFragment extends Fragment implements HeaderListener {
    private final Set<Integer> messageCodes = new HashSet<>();
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return BaseFragment.this.handleMessage(msg);
        }
    });
    private HeaderView header;

    protected void registerMessages(int... codes) {
        for (int code : codes) {
            // A code already in the set is skipped, so the handler is registered once per code.
            if (messageCodes.add(code)) {
                MessageDispatcher.register(code, handler);
            }
        }
    }

    protected boolean handleMessage(Message msg) {
        return true;
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public boolean isNetworkAvailable() {
        return NetworkUtil.isAvailable(getActivity());
    }

    protected void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the loading dialog of the host screen.
     */
    protected void dismissLoading() {
        // Acts only when the host is a BaseActivity; under any other host nothing is dismissed.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    protected void setupHeader(View root, HeaderStyle left, HeaderStyle title, HeaderStyle right) {
        // The root must be a ViewGroup that holds the header views, and each call replaces the
        // previous header.
        header = new HeaderView((ViewGroup) root, this);
        HeaderBinder.bindHeader(header, left, title, right);
    }

    public HeaderView getHeader() {
        return header;
    }

    /**
     * Does nothing by default, unlike BaseActivity, whose left button goes back.
     */
    @Override
    public void onHeaderLeftButtonClick(View view) {
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
    }

    @Override
    public void onHeaderTitleClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy, not onDestroyView, so messages still arrive after
        // the fragment's view is gone.
        for (int code : messageCodes) {
            MessageDispatcher.unregister(code, handler);
        }
        messageCodes.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
