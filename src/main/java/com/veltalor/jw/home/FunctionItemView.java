/*
 * Builds one tappable shortcut for the home function row from a FunctionModel. The layout is
 * inflated and injected by xUtils, the icon is loaded from the model's image URL, and the label
 * shows the Chinese and English titles on two lines. A tap on the ripple layout opens a screen
 * chosen by the model's type. The item field holds the last model bound, and onClick reads it.
 */
package com.veltalor.jw.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsActivity;
import com.veltalor.jw.app.activity.GoodsActivityActivity;
import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.ui.BrowserUI;
import com.veltalor.jw.home.model.FunctionModel;
import com.veltalor.jw.widget.MaterialRippleLayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FunctionItemView implements View.OnClickListener {
    @ViewInject(R.id.function_icon)
    private ImageView mFunctionIcon;
    @ViewInject(R.id.function_name)
    private TextView mFunctionName;
    @ViewInject(R.id.function_root)
    private MaterialRippleLayout mMaterialRippleLayout;
    private View rootView;
    private FunctionModel item;
    private Context context;

    public FunctionItemView(Context context, FunctionModel model) {
        this.context = context;
        // Inflated with no parent, so the caller must set layout params before adding rootView, as
        // HomeUI does.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_home_funciton, null);
        // Injection fills the annotated fields, so it must run before the ripple layout gets its
        // listener.
        x.view().inject(this, rootView);
        mMaterialRippleLayout.setOnClickListener(this);
        bind(model);
    }

    public View getRootView(){
        return rootView;
    }

    public void bind(FunctionModel model) {
        // Only a non-null model replaces item and the shown icon and text; null leaves the
        // previous binding in place.
        if (model != null) {
            item = model;
            x.image().bind(mFunctionIcon, model.getImg());
            // Chinese title on the first line, English title on the second.
            mFunctionName.setText(model.getTitleCh() + "\n" + model.getTitleEn());
        }
    }

    @Override
    public void onClick(View v) {
        DebugLog.log("devlog", "点击事件响应", false);
        // Types 3 and 4 need funcVal to be an integer string, or parseInt throws. Type 2 opens
        // funcVal as a URL. Any other type does nothing.
        switch (item.getType()) {
            case 3:
                Intent goodsList = new Intent(context, GoodsActivity.class);
                goodsList.putExtra("typeId", Integer.parseInt(item.getFuncVal()));
                goodsList.putExtra("title", item.getTitleCh());
                context.startActivity(goodsList);
                break;
            case 2:
                BrowserUI.start(context, item.getFuncVal(), item.getTitleCh());
                break;
            case 4:
                Intent intent = new Intent(context, GoodsActivityActivity.class);
                intent.putExtra("activityId", Integer.parseInt(item.getFuncVal()));
                intent.putExtra("title", item.getTitleCh());
                intent.putExtra("imgUrl", item.getImg());
                context.startActivity(intent);
                break;

        }
    }
}
