/*
 * Hosts the four bottom tabs (home, classify, cart, me) and swaps their fragments in the content
 * container through a TabManager keyed by class name. A tab click first updates the selected state
 * of all four labels, then selects the matching fragment. The cart tab needs a logged-in session;
 * otherwise it opens the password login screen and leaves the tabs unchanged. A registered exit
 * message moves the user off the cart tab. The back key finishes the activity only on a second
 * press within two seconds.
 */
package com.veltalor.jw.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.common.helper.UpdateManager;
import com.veltalor.jw.common.helper.TabItem;
import com.veltalor.jw.common.helper.TabManager;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.account.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FrameworkUI extends BaseActivity {
    @ViewInject(R.id.tab_home)
    private TextView mTabHome;
    @ViewInject(R.id.tab_classify)
    private TextView mTabType;
    @ViewInject(R.id.tab_cart)
    private TextView mTabCart;
    @ViewInject(R.id.tab_me)
    private TextView mTabMe;

    private TabManager fragmentSwitcher;

    /**
     * Time in milliseconds of the back press that last showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;

    @Event(value = { R.id.tab_home, R.id.tab_classify, R.id.tab_cart, R.id.tab_me})
    private void onClick(View v) {
        int id = v.getId();
        // This check runs before any label changes, so a logged-out cart tap keeps the current
        // highlight.
        if (id == R.id.tab_cart && ! UserSession.isLoggedIn()) {
            startActivity(new Intent(this,PwdLoginUI.class));
            return;
        }
        mTabHome.setSelected(id == R.id.tab_home);
        mTabType.setSelected(id == R.id.tab_classify);
        mTabCart.setSelected(id == R.id.tab_cart);
        mTabMe.setSelected(id == R.id.tab_me);
        switch (v.getId()) {
            case R.id.tab_home:
                // Tapping home while it is already showing scrolls its list to the top instead of
                // reselecting the fragment.
                if (fragmentSwitcher.getCurrentFragment() instanceof HomeUI) {
                    ((HomeUI)fragmentSwitcher.getCurrentFragment()).scrollToTop();
                } else {
                    fragmentSwitcher.selectTab(HomeUI.class.getName());
                }
                break;
            case R.id.tab_classify:
                fragmentSwitcher.selectTab(ClassifyHolderUI.class.getName());
                break;
            case R.id.tab_cart:
                fragmentSwitcher.selectTab(CartUI.class.getName());
                break;
            case R.id.tab_me:
                fragmentSwitcher.selectTab(MeUI.class.getName());
                break;
        }
    }

    /**
     * Reuses the click path so the label highlight and the shown fragment stay in step.
     */
    public void selectHomeTab() {
        onClick(mTabHome);
    }

    /**
     * Message codes registered in onCreate. handleMessage acts only on these.
     */
    private final static int[] handledMessages = {
            102004
    };

    @Override
    protected boolean handleMessage(Message message) {
        // On the exit message, leave the cart tab for the home tab
        switch (message.what) {
            case 102004:
                DebugLog.log("JPush", "FrameworkUI接收到退出消息");
                // Only when the cart fragment is showing does it switch to home and swap the two
                // labels that change.
                if(fragmentSwitcher.getCurrentFragment() instanceof CartUI){
                    fragmentSwitcher.selectTab(HomeUI.class.getName());
                    mTabHome.setSelected(true);
                    mTabCart.setSelected(false);
                }
                break;
        }
        return super.handleMessage(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentWindow(true);
        super.onCreate(null);
        setContentView(R.layout.ui_framework);
        registerMessages(handledMessages);
        List<TabItem> fragments = new ArrayList<TabItem>();
        fragments.add(new TabItem(HomeUI.class, null, HomeUI.class.getName()));
        fragments.add(new TabItem(ClassifyHolderUI.class, null, ClassifyHolderUI.class.getName()));
        fragments.add(new TabItem(CartUI.class, null, CartUI.class.getName()));
        fragments.add(new TabItem(MeUI.class, null, MeUI.class.getName()));
        // The tab tags are the fragment class names, the same strings selectTab receives in
        // onClick and handleMessage.
        fragmentSwitcher = new TabManager(this,getSupportFragmentManager(), fragments, R.id.framework_content_container);
        // Each creation of the activity starts on the home tab.
        selectHomeTab();
        UpdateManager.checkUpdateOnLaunch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {              // 监控/拦截/屏蔽返回键
            long currentTimeMillis = System.currentTimeMillis();
            // Example: presses at 10000 and 11500 ms differ by 1500, so the second one finishes.
            // Presses at 10000 and 12500 differ by 2500, which restarts the window and shows the
            // toast again.
            if (currentTimeMillis - lastBackPressTime > 2000) {
                lastBackPressTime = currentTimeMillis;
                showToast(R.string.home_exit);
            } else {
                finish();
            }
            // The back key is consumed in both branches, so default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
