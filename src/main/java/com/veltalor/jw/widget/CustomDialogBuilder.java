/*
 * Collects settings for a CustomDialog through chained setters, each returning the builder itself;
 * build() then passes the context and this builder to the CustomDialog constructor. The setting
 * fields are package-private, so classes in this package can read them straight from the builder.
 */
package com.veltalor.jw.widget;

import android.content.Context;
import android.view.View;

public class CustomDialogBuilder {
    View.OnClickListener cancelListener;
    View.OnClickListener confirmListener;
    private Context context;
    View.OnClickListener extraListener;
    String title;
    /**
     * Stays false unless setCancelable(true) is called.
     */
    boolean cancelable;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialog build() {
        return new CustomDialog(this.context, this);
    }

    public CustomDialogBuilder setConfirmListener(View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
        return this;
    }

    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialogBuilder setCancelListener(View.OnClickListener onClickListener) {
        this.cancelListener = onClickListener;
        return this;
    }
}
