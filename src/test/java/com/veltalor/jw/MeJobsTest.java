/*
 * Robolectric tests for the Me tab and the screens it opens: the guest and user panels, the
 * customer-service dial, identity cards, coupons, feedback, cache clearing, About, a web page, the
 * phone, password and ID-number checks and the backend's refusals. Helpers such as start,
 * logInNew, open, tap, type, text, rows, dialog and toast, and the names main and DEMO, come by
 * static import from AccountJobsTest. identities() logs in a new user and waits for IdentityUI to
 * finish loading; addIdentity() fills in and submits the add screen, and j82 and j83 build on
 * both.
 */
package com.veltalor.jw;

import static com.veltalor.jw.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltalor.jw.app.activity.OpinionActivity;
import com.veltalor.jw.booter.GuideUI;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.common.ui.BrowserUI;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.me.CouponUI;
import com.veltalor.jw.me.IdentityAddUI;
import com.veltalor.jw.me.IdentityUI;
import com.veltalor.jw.me.ModifyPwdUI;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.RegisterUI;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.me.model.Coupon;
import com.veltalor.jw.more.AboutUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.kymjs.kjframe.bitmap.BitmapConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Issue 14, the Me tab and its screens J80–J89 (J88, the manual update check, is in LaunchJobsTest), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {

    /**
     * Each list screen here keeps its rows under the same recycler_view id.
     */
    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /** J83 as a step: the add screen from the identity list's control, name and number, the header's submit. */
    private static void addIdentity(AppHost host, Activity ids, int addId, String name, String num) throws Exception {
        // addId is either the empty-state button or the header's add control, so j82 covers both
        // ways in.
        Activity add = open(host, ids, addId);
        type(add, R.id.identity_name, name);
        type(add, R.id.identity_num, num);
        tap(add, R.id.common_header_right_text_btn);
        // The add screen finishes once the card is accepted; up to 5 s.
        assertTrue(host.runUntil(add::isFinishing, 5000));
    }

    private static Activity identities(AppHost host) throws Exception {
        // A new user, so the identity list starts empty, as j82 checks.
        logInNew(host);
        Activity ids = open(host, main, R.id.text_identity_center);
        assertTrue(ids instanceof IdentityUI);
        // Waiting for the loading view to go keeps later checks from seeing the loading state
        // instead of the list.
        assertTrue(host.runUntil(() -> ids.findViewById(R.id.layout_loading).getVisibility() == View.GONE, 5000));
        return ids;
    }

    @Test
    public void j80_theMePanelForAGuestAndForAUser() throws Exception {
        AppHost host = start();
        tap(main, R.id.tab_me);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_nologin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_login_center).getVisibility());
        // A guest's coupon entry shows no count.
        assertEquals("优惠券", text(main, R.id.coupon_info));
        // Each entry that needs a user opens PwdLoginUI for a guest; finishing it each time leaves
        // the next tap to main.
        for (int entry : new int[] {R.id.text_order_center, R.id.text_address_center, R.id.coupon_info, R.id.text_opinion_center}) {
            Activity login = open(host, main, entry);
            assertTrue(login instanceof PwdLoginUI);
            login.finish();
        }
        String phone = logInNew(host);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_login_center).getVisibility());
        // The new user's name on the panel is the phone number logInNew returns.
        assertEquals(phone, text(main, R.id.text_username_center));
        // a new user's four coupons (one expired) arrive after log-in
        assertTrue(host.runUntil(() -> "优惠券(4)".equals(text(main, R.id.coupon_info)), 5000));
        assertTrue(open(host, main, R.id.text_address_center) instanceof com.veltalor.jw.app.activity.AddressActivity);
    }

    @Test
    public void j81_callCustomerServiceOpensTheDialScreen() throws Exception {
        AppHost host = start();
        tap(main, R.id.tab_me);
        tap(main, R.id.contact_customer_service);
        View confirm = dialog().findViewById(R.id.alert_confirm);
        assertEquals("400-000-0100", text(dialog().getWindow().getDecorView(), R.id.alert_message));
        assertEquals("呼叫", ((TextView) confirm).getText().toString());
        tap(confirm);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The message shows the number with dashes, while the tel URI carries digits only:
        // 400-000-0100 becomes tel:4000000100.
        assertEquals("tel:4000000100", dial.getDataString());
    }

    @Test
    public void j82_theIdentityListAndDeletingOne() throws Exception {
        AppHost host = start();
        Activity ids = identities(host);
        // A new user has no identity cards, so the empty view shows.
        assertEquals(View.VISIBLE, ids.findViewById(R.id.empty_view).getVisibility());
        addIdentity(host, ids, R.id.btn_add_identity, "王五", "440304199003072312");
        host.run(200);
        assertEquals(View.GONE, ids.findViewById(R.id.empty_view).getVisibility());
        addIdentity(host, ids, R.id.add_identity, "赵六", "330106198511220010");
        host.run(200);
        List<View> rows = rows(list(ids), R.id.user_name);
        assertEquals(2, rows.size());
        assertEquals("王五", text(rows.get(0), R.id.user_name));
        // The number is masked: the first four and last four digits stay, with ten asterisks
        // between, 18 characters in all.
        assertEquals("4403**********2312", text(rows.get(0), R.id.identity_num));
        // Deleting the first row opens a confirm dialog, whose confirm sends the delete.
        tap(rows.get(0).findViewById(R.id.delete));
        assertEquals("确定删除身份信息？", text(dialog().getWindow().getDecorView(), R.id.alert_message));
        tap(dialog().findViewById(R.id.alert_confirm));
        assertTrue(host.runUntil(() -> "删除成功".equals(toast()), 5000));
        rows = rows(list(ids), R.id.user_name);
        assertEquals(1, rows.size());
        // Only the second card is left.
        assertEquals("赵六", text(rows.get(0), R.id.user_name));
    }

    @Test
    public void j83_addAnIdentityCard() throws Exception {
        AppHost host = start();
        Activity ids = identities(host);
        Activity add = open(host, ids, R.id.btn_add_identity);
        assertTrue(add instanceof IdentityAddUI);
        assertEquals("提交", text(add, R.id.common_header_right_text_btn));
        // Submitting with no name is refused with a toast.
        tap(add, R.id.common_header_right_text_btn);
        assertEquals("请输入姓名", toast());
        type(add, R.id.identity_name, "钱七");
        type(add, R.id.identity_num, "440304199003072313"); // a harmless mistake: a wrong check digit
        tap(add, R.id.common_header_right_text_btn);
        assertEquals("请输入正确的身份证号", toast());
        // A lower-case x as the check digit is accepted.
        type(add, R.id.identity_num, "11010519491231002x");
        tap(add, R.id.common_header_right_text_btn);
        assertTrue(host.runUntil(add::isFinishing, 5000));
        host.run(200);
        List<View> rows = rows(list(ids), R.id.user_name);
        assertEquals(1, rows.size());
        assertEquals("钱七", text(rows.get(0), R.id.user_name));
        // the same person again is refused before any request
        Activity again = open(host, ids, R.id.add_identity);
        type(again, R.id.identity_name, "钱七");
        // Upper-case X matches the stored lower-case x, so the add is refused as a duplicate.
        type(again, R.id.identity_num, "11010519491231002X");
        tap(again, R.id.common_header_right_text_btn);
        assertEquals("已存在相同的用户身份信息", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void j84_couponsAllOrTheUsableOnesForAnOrder() throws Exception {
        AppHost host = start();
        logInNew(host);
        assertTrue(host.runUntil(() -> "优惠券(4)".equals(text(main, R.id.coupon_info)), 5000));
        Activity all = open(host, main, R.id.coupon_info);
        assertTrue(all instanceof CouponUI);
        List<View> rows = rows(list(all), R.id.coupon_name);
        assertEquals(4, rows.size());
        int overdue = 0;
        for (View row : rows) {
            overdue += row.findViewById(R.id.status).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Exactly one of the four rows shows the expired marker.
        assertEquals(1, overdue);
        tap(rows.get(0).findViewById(R.id.root_view)); // from Me a tap chooses nothing
        assertFalse(all.isFinishing());
        // a row that hid the marker for a valid coupon shows it when it is reused for the expired one
        RecyclerView.ViewHolder reused = null;
        int expired = -1;
        // Of the rows laid out, expired keeps the adapter position of the one whose status shows,
        // and reused keeps a holder whose status is hidden.
        for (int i = 0; i < list(all).getChildCount(); i++) {
            RecyclerView.ViewHolder h = list(all).getChildViewHolder(list(all).getChildAt(i));
            View status = h.itemView.findViewById(R.id.status);
            if (status != null && status.getVisibility() == View.VISIBLE) expired = h.getAdapterPosition();
            else if (status != null) reused = h;
        }
        ((RecyclerView.Adapter) list(all).getAdapter()).bindViewHolder(reused, expired);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.status).getVisibility());
        list(all).getAdapter().notifyDataSetChanged(); // each row back to its own coupon, laid out while shown
        host.run(200);
        // as the order screen opens it, for a 120 yuan order: only the unexpired coupons from 满50 and 满99
        List<Object> picked = new ArrayList<>();
        // Collects each msg.obj posted to message id 103006 on the main looper.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> picked.add(msg.obj));
        MessageDispatcher.register(103006, handler);
        try {
            // Amount 120 opens the list of coupons usable on such an order.
            CouponUI.start(main, 120);
            Activity usable = host.follow();
            rows = rows(list(usable), R.id.coupon_name);
            assertEquals(2, rows.size());
            assertEquals("•满50元可使用", text(rows.get(0), R.id.description));
            assertEquals("•满99元可使用", text(rows.get(1), R.id.description));
            assertEquals("10", text(rows.get(1), R.id.amount)); // short enough for one line at 58sp
            // Tapping a row in this mode posts the coupon and closes the list.
            tap(rows.get(1).findViewById(R.id.root_view));
            host.run(200);
            assertTrue(usable.isFinishing());
            assertEquals(1, picked.size());
            // The one posted object is the coupon whose over amount is 99.
            assertEquals(99, ((Coupon) picked.get(0)).getOverAmount(), 0.001);
        } finally {
            // Unregistered in finally, so the handler never outlives the test even when an
            // assertion fails.
            MessageDispatcher.unregister(103006, handler);
        }
    }

    @Test
    public void j85_sendFeedback() throws Exception {
        AppHost host = start();
        logInNew(host);
        Activity opinion = open(host, main, R.id.text_opinion_center);
        assertTrue(opinion instanceof OpinionActivity);
        // Submitting with no content is refused with a toast.
        tap(opinion, R.id.text);
        assertEquals("请输入反馈内容", toast()); // a harmless mistake: nothing written
        type(opinion, R.id.edit_content_opinion, "希望多上些奶粉");
        type(opinion, R.id.edit_contact_opinion, "qq 10001");
        tap(opinion, R.id.text);
        // With content and contact filled in, the screen finishes after the send; up to 5 s.
        assertTrue(host.runUntil(opinion::isFinishing, 5000));
        assertEquals("感谢您的反馈", toast());
    }

    @Test
    public void j86_clearTheCache() throws Exception {
        AppHost host = start();
        // A bitmap in the kjframe memory cache gives the clear something to remove.
        BitmapConfig.mMemoryCache.put("seen", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        tap(main, R.id.tab_me);
        Activity settings = open(host, main, R.id.setting);
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility()); // a guest
        tap(settings, R.id.text_clean_set);
        assertEquals("点击确认清除缓存", text(dialog().getWindow().getDecorView(), R.id.alert_message));
        tap(dialog().findViewById(R.id.alert_confirm));
        assertEquals("成功清除缓存", toast());
        // The cached bitmap is gone after the clear.
        assertNull(BitmapConfig.mMemoryCache.get("seen"));
    }

    @Test
    public void j87_theAboutScreen() throws Exception {
        AppHost host = start();
        tap(main, R.id.tab_me);
        Activity settings = open(host, main, R.id.setting);
        Activity about = open(host, settings, R.id.text_about_set);
        assertTrue(about instanceof AboutUI);
        // The version label is "v" followed by the version name.
        assertEquals("v1.0", text(about, R.id.version));
        // The welcome entry opens the guide again.
        assertTrue(open(host, about, R.id.text_welcom) instanceof GuideUI);
        Activity browser = open(host, about, R.id.text_protocol);
        assertTrue(browser instanceof BrowserUI);
        // The protocol entry opens BrowserUI on USER_PROTOCOL_URL.
        assertEquals(ApiUrls.USER_PROTOCOL_URL, shadowOf((WebView) browser.findViewById(R.id.web_browser)).getLastLoadedUrl());
        tap(about, R.id.text_copy);
        assertEquals("已帮您复制该微信号", toast());
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy entry puts the id on the clipboard as well as showing a toast.
        assertEquals("xingliecom", clipboard.getText().toString());
    }

    @Test
    public void j89_openAWebPage() throws Exception {
        AppHost host = start();
        tap(main, R.id.tab_me);
        Activity register = open(host, main, R.id.btn_regist_center);
        Activity browser = open(host, register, R.id.agreement);
        assertTrue(browser instanceof BrowserUI);
        assertEquals("用户协议", text(browser, R.id.common_header_text_title));
        // The register screen's agreement link opens BrowserUI on USER_AGREEMENT_URL.
        assertEquals(ApiUrls.USER_AGREEMENT_URL, shadowOf((WebView) browser.findViewById(R.id.web_browser)).getLastLoadedUrl());
        // A real HTTP request: the test needs this URL to answer 200 with a page that contains the
        // title.
        HttpURLConnection page = (HttpURLConnection) new URL(ApiUrls.USER_AGREEMENT_URL).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
        // The header's left icon finishes the browser.
        tap(browser, R.id.common_header_left_icon_btn);
        assertTrue(browser.isFinishing());
    }

    /** The phone, password and ID-number rules, each on the screen that applies it. */
    @Test
    public void thePhonePasswordAndIdNumberRules() throws Exception {
        new AppHost(); // the backend
        // Built directly, so only the screen's own input checks run.
        RegisterUI register = Robolectric.buildActivity(RegisterUI.class).setup().get();
        // Empty, two ten-digit numbers and a twelve-digit one fail the phone check; a valid
        // eleven-digit number passes it and stops at the error_code message.
        String[][] phones = {{"", "请输入手机号"}, {"2380000000", "请输入正确的手机号"}, {"1380000000", "请输入正确的手机号"},
                {"138000000001", "请输入正确的手机号"}, {"13800000001", register.getString(R.string.error_code)}};
        for (String[] c : phones) {
            type(register, R.id.phone_num, c[0]);
            tap(register, R.id.register);
            // The typed value is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[1], toast());
        }
        // A code is typed so the next checks reach the password rule.
        type(register, R.id.verify_code, "123456");
        // Lengths 0, 5 and 17 fail; 16 and 6, the two ends of 6 to 16, pass on to the protocol
        // alert, since the checkbox is never ticked here.
        String[][] pwds = {{"", "请输入密码"}, {"12345", "密码长度为6-16位"}, {"12345678901234567", "密码长度为6-16位"},
                {"1234567890123456", register.getString(R.string.alert_protocol_regist)}, {"123456", register.getString(R.string.alert_protocol_regist)}};
        for (String[] c : pwds) {
            type(register, R.id.password, c[0]);
            tap(register, R.id.register);
            assertEquals(c[0], c[1], toast());
        }
        IdentityAddUI add = Robolectric.buildActivity(IdentityAddUI.class).setup().get();
        type(add, R.id.identity_name, "孙八");
        // Empty, 17 digits, a wrong check digit, a birth date in 2099 and month 13 all fail; only
        // the empty case has its own message.
        String[] bad = {"", "44030419900307231", "440304199003072313", "110105209901010012", "110105199013010018"};
        for (String num : bad) {
            type(add, R.id.identity_num, num);
            tap(add, R.id.common_header_right_text_btn);
            assertEquals(num, num.isEmpty() ? "请输入身份证号" : "请输入正确的身份证号", toast());
        }
    }

    /** The backend's refusals reach the user and leave the screens usable. */
    @Test
    public void theBackendsRefusals() throws Exception {
        if (UserSession.isLoggedIn()) {
            UserSession.logout();
        }
        // An AppHost is created for its backend only; no screen is launched through it.
        AppHost host = new AppHost();
        // a code to sign up with a phone already signed up
        RegisterUI register = Robolectric.buildActivity(RegisterUI.class).setup().get();
        type(register, R.id.phone_num, DEMO);
        tap(register, R.id.request_verify_code);
        assertTrue(host.runUntil(() -> "该手机号已注册".equals(toast()), 5000));
        // After the refusal the code button is enabled again, so the user can retry.
        assertTrue(register.findViewById(R.id.request_verify_code).isEnabled());
        // a code to recover the password of a phone never signed up
        ModifyPwdUI modify = Robolectric.buildActivity(ModifyPwdUI.class, new Intent().putExtra("type", 2)).setup().get();
        type(modify, R.id.phone_num, newPhone());
        tap(modify, R.id.request_verify_code);
        assertTrue(host.runUntil(() -> "该手机号未注册".equals(toast()), 5000));
        assertTrue(modify.findViewById(R.id.request_verify_code).isEnabled());
        // signing up with a code never sent
        type(register, R.id.phone_num, newPhone());
        type(register, R.id.verify_code, "123456");
        type(register, R.id.password, "abc123");
        // Ticking the checkbox passes the protocol check, so the request reaches the backend.
        tap(register, R.id.checkbox);
        tap(register, R.id.register);
        assertTrue(host.runUntil(() -> "验证码错误或已过期".equals(toast()), 5000));
        // The register screen stays open after the refusal.
        assertFalse(register.isFinishing());
        // an identity card while nobody is logged in
        IdentityAddUI add = Robolectric.buildActivity(IdentityAddUI.class).setup().get();
        type(add, R.id.identity_name, "孙八");
        type(add, R.id.identity_num, "330106198808081234");
        tap(add, R.id.common_header_right_text_btn);
        assertTrue(host.runUntil(() -> "添加失败".equals(toast()), 5000));
        // The add screen stays open after the failure.
        assertFalse(add.isFinishing());
    }
}
