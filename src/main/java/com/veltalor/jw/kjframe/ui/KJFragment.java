/*
 * Fragment base class that runs setup in a fixed order. Fields are bound before initData and
 * initWidget run, so both hooks can use them. If inflaterView returns null, initBindView returns
 * at once but the hooks still run, and initWidget receives null.
 */
package com.veltalor.jw.kjframe.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veltalor.jw.kjframe.KJActivity;

/**
 * KJFrame 式 Fragment 基类: onCreateView 依次调用 inflaterView, 绑定 @BindView 字段, initData, initWidget.
 */
public abstract class KJFragment extends Fragment implements View.OnClickListener {

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    protected void initData() {
    }

    protected void initWidget(View parentView) {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflaterView(inflater, container, savedInstanceState);
        // Binding walks this class and its superclasses up to the first android class, so
        // @BindView fields declared in subclasses are filled too.
        KJActivity.initBindView(this, root);
        initData();
        initWidget(root);
        return root;
    }
}
