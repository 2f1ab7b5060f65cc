/*
 * Hosts CartUI as a fragment in content_view and closes itself when message 102004 arrives.
 */
package com.veltalor.jw.order;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.home.CartUI;

public class CartActivity extends BaseActivity {
    private static final int[] messageCodes = new int[]{
            102004
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageCodes);

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.add(R.id.content_view, CartUI.instantiate(getContext(), CartUI.class.getName()));
        // Allowing state loss lets the add go through even after the activity state was saved, but
        // then that transaction is not kept in the saved state.
        fm.commitAllowingStateLoss();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 102004:
                finish();
                break;
        }
        return super.handleMessage(msg);
    }
}
