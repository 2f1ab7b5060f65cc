package com.veltalor.jw.kjframe;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.veltalor.jw.kjframe.ui.KJFragment;

import org.kymjs.kjframe.ui.BindView;

import java.lang.reflect.Field;

/**
 * KJFrame 式 Activity 基类: onCreate 依次调用 setRootView, 绑定 @BindView 字段, initData, initWidget;
 * click=true 的控件点击交给 widgetClick.
 */
public abstract class KJActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, which searches the decor view.
        setRootView();
        initBindView(this, getWindow().getDecorView());
        initData();
        initWidget();
    }

    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }

    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void changeFragment(int resView, KJFragment targetFragment) {
        // The tag is the class name. With no back stack entry, Back does not bring back the
        // replaced fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(resView, targetFragment, targetFragment.getClass().getName()).commit();
    }

    /**
     * Fills the owner's @BindView fields from root; like KJFrame, an id that is missing or a view of
     * the wrong type leaves the field as it was.
     */
    public static void initBindView(Object owner, View root) {
        if (root == null) {
            return;
        }
        // Fields of base classes are bound too. The walk stops at any class whose name starts with
        // "android", androidx included.
        for (Class<?> c = owner.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                View view = bind == null ? null : root.findViewById(bind.id());
                // No annotation, or no view with that id: the field is left unchanged.
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (Exception e) {
                    // A view of the wrong type fails the set, so the field stays as it was and no
                    // click listener is attached.
                    continue;
                }
                if (bind.click()) {
                    // With click=true the owner must be a View.OnClickListener. KJActivity and
                    // KJFragment are; any other owner throws ClassCastException.
                    view.setOnClickListener((View.OnClickListener) owner);
                }
            }
        }
    }
}
