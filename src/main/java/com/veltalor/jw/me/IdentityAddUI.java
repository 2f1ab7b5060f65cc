/*
 * Collects a name and an identity number, checks them, and asks IdentityCache to add the pair,
 * closing once message 103002 reports success. The header's right button submits, and
 * handleMessage hides the progress indicator shown at submission.
 */
package com.veltalor.jw.me;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.me.account.IdentityCache;
import com.veltalor.jw.util.NetworkUtil;
import com.veltalor.jw.util.validators.IdentityNumValidator;
import com.veltalor.jw.widget.header.HeaderStyle;

import org.xutils.view.annotation.ViewInject;

public class IdentityAddUI extends BaseActivity {
    private static final int[] messageCodes = {103002};
    @ViewInject(R.id.identity_name)
    private EditText mIdentityName;
    @ViewInject(R.id.identity_num)
    private EditText mIdentityNum;

    @Override
    protected void initView() {
        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
        getHeaderBar().getTitleView().setText("添加身份信息");
        getHeaderBar().getRightButton().setText("提交");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Messages are registered before the layout is set here, as in IdentityUI.
        registerMessages(messageCodes);
        setContentView(R.layout.ui_identity_add);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // Checks run in order: non-empty trimmed name, IdentityNumValidator on the trimmed number,
        // no identical pair already cached, then network; only when all pass is progress shown and
        // the add started.
        String trueName = mIdentityName.getText().toString().trim();
        if (TextUtils.isEmpty(trueName)) {
            showToast("请输入姓名");
        } else {
            String identityNum = mIdentityNum.getText().toString().trim();
            // A new validator is built on each click and given this activity; on failure nothing
            // further happens here.
            if (new IdentityNumValidator().validate(this, identityNum)) {
                if (IdentityCache.containsIdentity(trueName, identityNum)) {
                    showToast("已存在相同的用户身份信息");
                } else if (NetworkUtil.isAvailable(this)) {
                    showProgress();
                    IdentityCache.addIdentity(trueName, identityNum);
                } else {
                    showToast(R.string.common_network_unavailable);
                }
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 103002:
                hideProgress();
                // Only arg1 == 10 counts as success and closes the screen; any other value shows a
                // fixed failure toast rather than the message text. IdentityUI also registers
                // 103002 and redraws its list on the same value.
                if (msg.arg1 == 10) {
                    finish();
                } else {
                    showToast("添加失败");
                }
                break;
        }
        return super.handleMessage(msg);
    }
}
