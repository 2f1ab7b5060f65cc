/*
 * Drives the app's account screens under Robolectric the way a user would: it types into fields,
 * taps views, then waits for toasts, closing screens or a change in session state. The static
 * helpers form a small driver shared with other job tests. start resets the session and stores the
 * main screen in main, and open taps a view and follows to the next activity. resume and returnTo
 * replay what closing the screen above would do. The main looper is drained after each tap, and
 * backend replies are awaited through runUntil with a timeout.
 */
package com.veltalor.jw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltalor.jw.app.widget.TimeButton;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.home.FrameworkUI;
import com.veltalor.jw.me.CodeLoginUI;
import com.veltalor.jw.me.ModifyPwdUI;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.RegisterUI;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.more.SettingUI;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 14, account jobs J74–J79 (log-in, codes, sign-up, password, log-out); also the steps MeJobsTest and AddressJobsTest share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * An existing account; j74 logs in as it with password 123456.
     */
    static final String DEMO = "13800000000";
    /** The main screen of the current test's start. */
    static Activity main;
    private static final AtomicInteger SEQ = new AtomicInteger();

    /** A phone number nobody has used in this run of the backend. */
    static String newPhone() {
        // Takes the epoch seconds times 100 plus a counter, kept to the last 8 digits and put
        // behind 171. Seconds 12345678 and counter 3 give 1234567803, then 34567803, so
        // 17134567803. Two calls within one second differ by the counter.
        return String.format("171%08d", (System.currentTimeMillis() / 1000 * 100 + SEQ.incrementAndGet()) % 100000000L);
    }

    /** The start README gives, as a guest (app statics outlive a test: log out through the app first). */
    static AppHost start() throws Exception {
        // Logging out first keeps a session left by an earlier test from changing what the main
        // screen shows.
        if (UserSession.isLoggedIn()) {
            UserSession.logout();
        }
        AppHost host = new AppHost();
        host.startToMain();
        assertTrue(host.top() instanceof FrameworkUI);
        main = host.top();
        return host;
    }

    private static long lastEventTap;

    /** A user's tap: only on an enabled view, and something must listen. xUtils drops an @Event click
     *  that comes within 300 ms of the one before (a user's double tap), so such taps are spaced. */
    static void tap(View v) throws InterruptedException {
        assertTrue("enabled", v.isEnabled());
        Object listener = shadowOf(v).getOnClickListener();
        if (listener != null && Proxy.isProxyClass(listener.getClass())) {
            // Sleeps only what is left of 350 ms since the last such tap: last at 1000 ms and now
            // at 1200 ms sleeps 150 ms, and a longer gap sleeps 0.
            Thread.sleep(Math.max(0, lastEventTap + 350 - System.currentTimeMillis()));
            lastEventTap = System.currentTimeMillis();
        }
        // A checkbox toggles even when performClick returns false, so it still passes as
        // clickable.
        assertTrue("clickable", v.performClick() || v instanceof CompoundButton);
        // Runs the main looper's queued work, so the click's immediate effects are visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    static Activity open(AppHost host, Activity from, int id) throws InterruptedException {
        Activity before = host.top();
        tap(from, id);
        Activity next = host.follow();
        // An unchanged top screen means the tap opened nothing.
        assertTrue("a screen opened", next != before);
        return next;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen comes back to the front (its onResume runs, as when the screen above it closes). */
    static void resume(Activity a) throws Exception {
        Field f = ShadowActivity.class.getDeclaredField("controller");
        // The shadow keeps its controller in a non-public field; reaching it lets the test pause
        // and resume the activity through its real lifecycle.
        f.setAccessible(true);
        ((ActivityController<?>) f.get(shadowOf(a))).pause().resume();
    }

    /** The child closed: the parent gets the child's result (for the intent it started it with) and comes back. */
    static void returnTo(Activity parent, Activity child) throws Exception {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        resume(parent);
    }

    /** The confirm dialog now showing (not a loading one). */
    static AlertDialogBuilder dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the dialogs newest first, so the latest confirm dialog wins. Loading dialogs have
        // no alert_confirm view and are passed over.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialogBuilder && d.isShowing() && d.findViewById(R.id.alert_confirm) != null) {
                return (AlertDialogBuilder) d;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** The list's rows laid out on a 480 px wide screen: the item views holding a view with this id. */
    static List<View> rows(RecyclerView list, int id) {
        // Measuring and laying out by hand makes the list create its children without a window.
        // Only rows that fit within 3000 px are found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** Sends a code to the phone from the screen's button; the backend's reply starts the countdown. */
    static void sendCode(AppHost host, Activity screen, String phone) throws Exception {
        type(screen, R.id.phone_num, phone);
        tap(screen, R.id.request_verify_code);
        // The button turning disabled is the sign that the backend accepted the request and the
        // countdown began.
        assertTrue(host.runUntil(() -> !screen.findViewById(R.id.request_verify_code).isEnabled(), 5000));
    }

    /** J75 as a step: a new user logs in by SMS code from the Me tab; back on the main screen. */
    static String logInNew(AppHost host) throws Exception {
        tap(main, R.id.tab_me);
        Activity login = open(host, main, R.id.btn_login_center);
        Activity codeLogin = open(host, login, R.id.login_by_code);
        String phone = newPhone();
        sendCode(host, codeLogin, phone);
        // The code is read from the backend for this phone number.
        type(codeLogin, R.id.verify_code, host.server.lastCode(phone));
        tap(codeLogin, R.id.login);
        // A successful code log-in closes both the code screen and the password screen under it.
        assertTrue(host.runUntil(() -> codeLogin.isFinishing() && login.isFinishing(), 5000));
        resume(main);
        assertTrue(UserSession.isLoggedIn());
        return phone;
    }

    @Test
    public void j74_logInWithPassword() throws Exception {
        AppHost host = start();
        tap(main, R.id.tab_me);
        Activity login = open(host, main, R.id.btn_login_center);
        assertTrue(login instanceof PwdLoginUI);
        type(login, R.id.phone_num, DEMO);
        tap(login, R.id.login);
        // An empty password is caught before any request, so the toast is checked at once, without
        // runUntil.
        assertEquals(login.getString(R.string.null_pwd), toast());
        type(login, R.id.password, "654321");
        tap(login, R.id.login);
        // The backend must reject a wrong password, leaving the screen open and no session.
        assertTrue(host.runUntil(() -> "用户名或密码错误".equals(toast()), 5000));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        type(login, R.id.password, "123456");
        tap(login, R.id.login);
        assertTrue(host.runUntil(login::isFinishing, 5000));
        resume(main);
        assertEquals("演示用户", text(main, R.id.text_username_center));
        assertEquals(View.GONE, main.findViewById(R.id.view_nologin).getVisibility());
        assertStoredOneWay("123456");
    }

    /** The password kept in the settings is not the request cipher's text of it, which reads back. */
    static void assertStoredOneWay(String password) throws Exception {
        String kept = AppSettings.getString("userPwd");
        assertFalse(kept.isEmpty());
        assertNotEquals(DesCipher.encrypt(password), kept);
    }

    @Test
    public void j75_logInBySmsCodeAsANewUser() throws Exception {
        AppHost host = start();
        tap(main, R.id.tab_me);
        Activity login = open(host, main, R.id.btn_login_center);
        Activity codeLogin = open(host, login, R.id.login_by_code);
        assertTrue(codeLogin instanceof CodeLoginUI);
        String phone = newPhone();
        sendCode(host, codeLogin, phone);
        String code = host.server.lastCode(phone);
        // Picks a code that is surely different from the real one: 111111 if the real code is
        // 000000, else 000000.
        type(codeLogin, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
        tap(codeLogin, R.id.login);
        assertTrue(host.runUntil(() -> "验证码错误或已过期".equals(toast()), 5000));
        assertFalse(codeLogin.isFinishing());
        assertFalse(login.isFinishing()); // a failed code log-in leaves the log-in screen under it
        type(codeLogin, R.id.verify_code, code);
        tap(codeLogin, R.id.login);
        assertTrue(host.runUntil(() -> codeLogin.isFinishing() && login.isFinishing(), 5000));
        resume(main);
        assertEquals(phone, text(main, R.id.text_username_center));
    }

    @Test
    public void j76_sendingACodeStartsTheCountdownThatGivesTheButtonBack() throws Exception {
        AppHost host = start();
        tap(main, R.id.tab_me);
        Activity register = open(host, main, R.id.btn_regist_center);
        TimeButton button = register.findViewById(R.id.request_verify_code);
        // Seven digits fail the app's own check, so the toast comes without a request.
        type(register, R.id.phone_num, "1380000");
        tap(button);
        assertEquals("请输入正确的手机号", toast());
        String phone = newPhone();
        sendCode(host, register, phone);
        assertEquals("验证码已发送", toast());
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());
        // Moves the clock 30 s; the countdown may read 30 or 31 depending on where its ticks fall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("3[01]秒后重新获取"));
        // That makes 61 s in all, past the 60 s countdown, so the button is enabled again with its
        // first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        // the backend's own 60 s have not passed: it refuses, and the button stays usable
        tap(button);
        assertTrue(host.runUntil(() -> "验证码已发送，请60秒后再试".equals(toast()), 5000));
        assertTrue(button.isEnabled());
    }

    @Test
    public void j77_signUp() throws Exception {
        AppHost host = start();
        tap(main, R.id.tab_me);
        Activity register = open(host, main, R.id.btn_regist_center);
        assertTrue(register instanceof RegisterUI);
        String phone = newPhone();
        sendCode(host, register, phone);
        // The checks come in order: code, then password length, then the protocol box. Each case
        // fixes one and meets the next.
        tap(register, R.id.register);
        assertEquals(register.getString(R.string.error_code), toast());
        type(register, R.id.verify_code, host.server.lastCode(phone));
        type(register, R.id.password, "12345");
        tap(register, R.id.register);
        assertEquals("密码长度为6-16位", toast());
        type(register, R.id.password, "abc123");
        tap(register, R.id.register);
        assertEquals(register.getString(R.string.alert_protocol_regist), toast());
        tap(register, R.id.checkbox);
        tap(register, R.id.register);
        assertTrue(host.runUntil(register::isFinishing, 5000));
        resume(main);
        assertEquals(phone, text(main, R.id.text_username_center));
        assertStoredOneWay("abc123");
    }

    @Test
    public void j78_recoverThePasswordFromTheLogInScreen() throws Exception {
        AppHost host = start();
        String phone = logInNew(host);
        // Logging out through UserSession leaves the main screen stale until resume runs its
        // onResume.
        UserSession.logout();
        resume(main);
        Activity login = open(host, main, R.id.btn_login_center);
        Activity modify = open(host, login, R.id.find_pwd);
        assertTrue(modify instanceof ModifyPwdUI);
        sendCode(host, modify, phone);
        String code = host.server.lastCode(phone);
        type(modify, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
        type(modify, R.id.password, "newpass1");
        tap(modify, R.id.modify_pwd);
        assertTrue(host.runUntil(() -> "验证码错误或已过期".equals(toast()), 5000));
        assertFalse(modify.isFinishing());
        assertFalse("a failed change leaves the log-in screen open", login.isFinishing());
        type(modify, R.id.verify_code, code);
        tap(modify, R.id.modify_pwd);
        assertTrue(host.runUntil(modify::isFinishing, 5000));
        assertEquals("密码修改成功", toast());
        assertTrue(shadowOf(modify).getNextStartedActivity() == null); // type 2: no new main screen
        // The log-in screen may or may not have closed after the change; the test reopens it only
        // if it did.
        Activity login2 = login.isFinishing() ? open(host, main, R.id.btn_login_center) : login;
        type(login2, R.id.phone_num, phone);
        type(login2, R.id.password, "newpass1");
        tap(login2, R.id.login);
        assertTrue(host.runUntil(login2::isFinishing, 5000));
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void j79_logOut() throws Exception {
        AppHost host = start();
        logInNew(host);
        Activity settings = open(host, main, R.id.setting);
        assertTrue(settings instanceof SettingUI);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_logout).getVisibility());
        tap(settings, R.id.btn_logout);
        AlertDialogBuilder confirm = dialog();
        assertEquals(settings.getString(R.string.btn_logout_alert), text(confirm.getWindow().getDecorView(), R.id.alert_message));
        tap(confirm.findViewById(R.id.alert_confirm));
        // Lets 300 ms of work run after confirming, before the screen and the session are checked.
        host.run(300);
        assertTrue(settings.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        resume(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_nologin).getVisibility());
        assertEquals("优惠券", text(main, R.id.coupon_info));
    }
}
