/*
 * Robolectric tests that drive the app from its launcher through splash, guide and the main tab
 * screen. They check start-up set-up, crash logging, session restore, tab switching, back-to-exit,
 * log-out, the update dialog, push-id registration and the offline page. Most tests begin with
 * start(), which logs out any session left in the static UserSession and has an AppHost reach
 * FrameworkUI. newProcess() clears the session and update-dialog statics by reflection and reruns
 * App.onCreate, as a process restart would. Taps go through tap(), which first advances the host
 * 300 ms, and open() then takes the activity the tap started from the host.
 */
package com.veltalor.jw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veltalor.jw.app.activity.GoodsFavoriteActivity;
import com.veltalor.jw.app.activity.OrderActivity;
import com.veltalor.jw.app.activity.SearchActivity;
import com.veltalor.jw.app.fragment.sys.ConnectErrorFragment;
import com.veltalor.jw.booter.App;
import com.veltalor.jw.booter.GuideUI;
import com.veltalor.jw.booter.SplashUI;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.helper.UpdateManager;
import com.veltalor.jw.config.CacheConfig;
import com.veltalor.jw.data.AppDataManager;
import com.veltalor.jw.exception.CrashHandler;
import com.veltalor.jw.home.CartUI;
import com.veltalor.jw.home.ClassifyHolderUI;
import com.veltalor.jw.home.FrameworkUI;
import com.veltalor.jw.home.HomeUI;
import com.veltalor.jw.home.MeUI;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.more.AboutUI;
import com.veltalor.jw.widget.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Issue 10: the launch and app-wide jobs J1–J13 (and J88's update check), from the start README gives. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchJobsTest {
    /**
     * The phone number logInFromCartTab types, and the key j03 and j11 look up in
     * host.server.pushId.
     */
    private static final String DEMO = "13800000000";

    /**
     * The Application Robolectric builds for the test; j01 expects App.getAppContext to return
     * this very object.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The start README gives, as a guest (app statics outlive a test here: log out through the app). */
    private AppHost start() throws Exception {
        if (UserSession.isLoggedIn()) {
            UserSession.logout();
        }
        // A new AppHost per call; startToMain goes through splash and, on a first launch, the
        // guide before it returns with FrameworkUI on top.
        AppHost host = new AppHost();
        host.startToMain();
        return host;
    }

    /** The process ends and starts again: the statics of the session and update flag go, App.onCreate runs as at process start. */
    private void newProcess() throws Exception {
        // These three statics are what a process restart would lose; anything else the app keeps,
        // such as preferences and files, stays for onCreate to read back.
        for (Field f : new Field[] {UserSession.class.getDeclaredField("currentUser"),
                UserSession.class.getDeclaredField("pushId"), UpdateManager.class.getDeclaredField("updateDialogShowing")}) {
            f.setAccessible(true);
            // A boolean field cannot take null, so updateDialogShowing is set to false and the two
            // object fields to null; Field.set unboxes the Boolean.
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
        // Running onCreate again on the same Application lets its restore steps run within one
        // test: the stored user comes back and, with storage mounted, the crash handler is
        // installed.
        app().onCreate();
    }

    /** Log-in as the guest's cart tab leads to it: the log-in screen, typed phone and password. */
    private void logInFromCartTab(AppHost host) throws Exception {
        // Taken before the tap, because afterwards the log-in screen is on top.
        Activity main = host.top();
        // For a guest the cart tab starts PwdLoginUI instead of switching tabs, so open() returns
        // that screen.
        Activity login = open(host, main, R.id.tab_cart);
        assertTrue(login instanceof PwdLoginUI);
        ((EditText) login.findViewById(R.id.phone_num)).setText(DEMO);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        tap(host, login, R.id.login);
        // Log-in completes asynchronously; the host is run for up to 5000 ms until the log-in
        // screen finishes.
        assertTrue(host.runUntil(login::isFinishing, 5000));
        assertTrue(UserSession.isLoggedIn());
    }

    private static Fragment tab(Activity main) {
        // The shown tab is whatever fragment sits in the framework content container, so tests
        // compare its class.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.framework_content_container);
    }

    /** A tap on a view bound with xUtils' @Event, which drops a click within 300 ms of the one before. */
    private static void tap(AppHost host, Activity on, int id) throws InterruptedException {
        // The wait comes before the click, so callers see the state right after it; any work the
        // click starts needs its own host.run.
        host.run(300);
        on.findViewById(id).performClick();
    }

    private Activity open(AppHost host, Activity from, int id) throws InterruptedException {
        tap(host, from, id);
        // follow returns the activity the click started, which callers check by class.
        return host.follow();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network info changes; both states report TYPE_WIFI, so code that checks
        // connectivity sees connected or disconnected and never a change of type.
        shadowOf(cm).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** The registration id the push stand-in handed this installation at the start. */
    private static String givenPushId() {
        // With no stored id the default "none" is returned, so a missing id never equals what
        // host.server holds for DEMO.
        return app().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("registration_id", "none");
    }

    private static CustomDialog updateDialog() {
        // Only the latest dialog counts, and only while it is a showing CustomDialog; anything
        // else gives null, so runUntil keeps waiting.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof CustomDialog && d.isShowing() ? (CustomDialog) d : null;
    }

    @Test
    public void j01_startUpInitialisesTheAppInItsMainProcess() throws Exception {
        assertSame(app(), App.getAppContext());
        // Both values come from the app's package info, which UpdateManager reads.
        assertEquals("1.0", UpdateManager.getVersionName());
        assertEquals(1, UpdateManager.getVersionCode());
        // the local data answers: areas read and no stored user on a fresh install
        assertNotNull(AppDataManager.getInstance().getAreaCache().getAreaList());
        assertEquals(0, AppSettings.getLastUserId());
    }

    @Test
    public void j02_anUncaughtExceptionIsWrittenToTheLogFolder() throws Exception {
        // no SD card mounted (Robolectric's default): App.initLogger installs no crash handler
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Mounting storage and then rerunning onCreate is what makes initLogger install
        // CrashHandler.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        newProcess();
        try {
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
            // Thrown on a separate thread, the exception goes to the default handler instead of
            // failing the test thread.
            Thread t = new Thread(() -> {
                throw new IllegalStateException("j02 crash probe");
            }, "j02");
            t.start();
            // join returns only after the handler has run on the dying thread, so the log file
            // exists before it is read.
            t.join();
            StringBuilder logs = new StringBuilder();
            // Every file in LOG_DIR is read and joined, so the check does not depend on the log
            // file's name.
            for (File f : new File(CacheConfig.LOG_DIR).listFiles()) {
                logs.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
            assertTrue(logs.toString(), logs.toString().contains("thread: j02"));
            assertTrue(logs.toString().contains("IllegalStateException: j02 crash probe"));
        } finally {
            // Clearing the default handler keeps CrashHandler from catching uncaught exceptions in
            // later tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void j03_theUserStaysLoggedInAcrossLaunchesAndThePushIdIsRegistered() throws Exception {
        AppHost host = start();
        logInFromCartTab(host);
        newProcess();
        assertTrue(UserSession.isLoggedIn());
        assertTrue(host.runUntil(() -> givenPushId().equals(host.server.pushId(DEMO)), 3000)); // J11 at restore
        // After newProcess the launch goes through splash again; start() already passed the guide,
        // so FrameworkUI follows.
        host.launch();
        host.finishSplash();
        assertTrue(host.top() instanceof FrameworkUI);
        tap(host, host.top(), R.id.tab_me);
        host.run(200);
        // The Me tab shows the logged-in panel with the restored user's name.
        assertEquals(View.VISIBLE, host.view(R.id.view_login_center).getVisibility());
        assertEquals(UserSession.getCurrentUser().getUserName(), ((TextView) host.view(R.id.text_username_center)).getText().toString());
        tap(host, host.top(), R.id.tab_cart);
        // The cart tab now opens directly, since the restored session counts as logged in.
        assertTrue(tab(host.top()) instanceof CartUI);
        // a stored user id without its stored card leaves the next launch a guest
        AppSettings.setLastUserId(987654);
        newProcess();
        // With the stored id changed, restore finds no matching user and stays a guest.
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void j04_splashIgnoresBackThenOpensTheGuideOnTheFirstLaunch() throws Exception {
        AppHost host = new AppHost();
        // An ACTION_MAIN intent with the launcher category, as the home screen would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), SplashUI.class);
        ActivityController<SplashUI> splash = Robolectric.buildActivity(SplashUI.class, launcher).create();
        // Back is sent down and up right after create, before the splash animation starts;
        // SplashUI must not finish on it.
        splash.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.get().isFinishing());
        splash.start().resume().visible();
        host.run(2100); // the animation
        assertTrue(splash.get().isFinishing());
        // The test expects a first launch here, so splash leads to GuideUI rather than the main
        // screen.
        assertTrue(host.follow() instanceof GuideUI);
    }

    @Test
    public void j05_theGuideShowsOnTheFirstLaunchOnly() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.finishSplash();
        Activity guide = host.top();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup dots = guide.findViewById(R.id.guide_page_indicator);
        // One indicator dot per guide page.
        assertEquals(3, dots.getChildCount());
        // on every page each dot, the selected one and the others, stands apart from the picture behind it
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            host.run(300);
            Bitmap screen = host.screen();
            for (int i = 0; i < dots.getChildCount(); i++) {
                int[] at = new int[2];
                dots.getChildAt(i).getLocationInWindow(at);
                // For each dot, a pixel 5 px above its top-left corner is compared with one 5 px
                // inside it; a dot at (100, 400) compares (100, 395) with (105, 405), and equal
                // colours would mean the dot cannot be seen against the page.
                assertNotEquals("page " + page + " dot " + i, screen.getPixel(at[0], at[1] - 5), screen.getPixel(at[0] + 5, at[1] + 5));
            }
        }
        host.startToMain(); // pages to the last page and taps its enter button
        assertTrue(guide.isFinishing());
        assertTrue(host.top() instanceof FrameworkUI);
        // The guide was passed once, so the second launch skips it and lands on FrameworkUI.
        host.launch();
        host.finishSplash();
        assertTrue(host.top() instanceof FrameworkUI);
    }

    @Test
    public void j06_theFourTabsAndTheCartTabNeedsALogIn() throws Exception {
        AppHost host = start();
        Activity main = host.top();
        // Home is the tab shown after start.
        assertTrue(tab(main) instanceof HomeUI);
        tap(host, host.top(), R.id.tab_classify);
        assertTrue(tab(main) instanceof ClassifyHolderUI);
        tap(host, host.top(), R.id.tab_me);
        assertTrue(tab(main) instanceof MeUI);
        // Back on Home, so the check after log-in is against Home's selection.
        tap(host, host.top(), R.id.tab_home);
        // a guest: the cart tab opens the log-in screen and the selection stays on Home
        logInFromCartTab(host);
        assertTrue(tab(main) instanceof HomeUI);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertFalse(main.findViewById(R.id.tab_cart).isSelected());
        // Now logged in, the same tap switches to CartUI and moves the selection from Home to
        // Cart.
        tap(host, main, R.id.tab_cart);
        assertTrue(tab(main) instanceof CartUI);
        assertTrue(main.findViewById(R.id.tab_cart).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void j07_tappingHomeAgainScrollsTheHomeListToTheTop() throws Exception {
        AppHost host = start();
        RecyclerView list = host.view(R.id.recycler_view);
        // Jumping to the last item makes the first visible position greater than zero, as the next
        // assertion requires.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(200);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(lm.findFirstVisibleItemPosition() > 0);
        // Tapping the already selected Home tab scrolls its list back to the first item.
        tap(host, host.top(), R.id.tab_home);
        host.run(200);
        assertEquals(0, lm.findFirstVisibleItemPosition());
    }

    @Test
    public void j08_backTwiceWithinTwoSecondsExits() throws Exception {
        AppHost host = start();
        Activity main = host.top();
        // Only ACTION_DOWN is sent, and the same event object serves as every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.home_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        host.run(2100); // too late for the second press: it warns again
        // Cleared so the next assertion sees a new toast and not the first one.
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.home_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 500 ms after the second warning is inside the two-second window, so this third press
        // finishes the main screen.
        host.run(500);
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void j09_logOutClosesTheUserScreensAndLeavesTheCartTab() throws Exception {
        AppHost host = start();
        Activity main = host.top();
        logInFromCartTab(host);
        tap(host, main, R.id.tab_me);
        // Both user screens are opened from main's Me panel; they stay alive under later screens
        // until log-out.
        Activity orders = open(host, main, R.id.text_order_center);
        Activity favourites = open(host, main, R.id.text_collect_center);
        assertTrue(orders instanceof OrderActivity);
        assertTrue(favourites instanceof GoodsFavoriteActivity);
        Activity settings = open(host, main, R.id.setting);
        // While logged in the cart tab is selected, so log-out must send the main screen back to
        // Home.
        tap(host, main, R.id.tab_cart);
        assertTrue(tab(main) instanceof CartUI);
        tap(host, settings, R.id.btn_logout);
        // Confirming the alert performs the log-out; afterwards every user screen must be
        // finishing and Home selected again.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        host.run(300);
        assertFalse(UserSession.isLoggedIn());
        assertTrue(orders.isFinishing());
        assertTrue(favourites.isFinishing());
        assertTrue(tab(main) instanceof HomeUI);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        assertFalse(main.findViewById(R.id.tab_cart).isSelected());
    }

    @Test
    public void j10_theUpdateDialogAtStartDownloadsTheUpdateFile() throws Exception {
        newProcess(); // no update dialog left open by an earlier start
        AppHost host = start();
        // The update check runs by itself after start; the host is run for up to 5 s until its
        // dialog shows.
        assertTrue(host.runUntil(() -> updateDialog() != null, 5000));
        CustomDialog dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.custom_title)).getText().toString().startsWith("发现新版本 v1.1"));
        // Storage is mounted only now, so the confirm tap can write the download into FILE_DIR.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(CacheConfig.FILE_DIR, "jw_2.apk");
        // Any file left by an earlier run is removed so the checks read this download.
        file.delete();
        dialog.findViewById(R.id.custom_confirm).performClick();
        // The dialog closing is taken as the end of the download, with up to 8 s allowed.
        assertTrue(host.runUntil(() -> !dialog.isShowing(), 8000));
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        // Read as ISO-8859-1 so every byte maps to one char; the check looks for a zip header and
        // a README.txt entry.
        assertTrue(content.startsWith("PK") && content.contains("README.txt"));
        // After the download the app starts an install intent for the saved file.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void j10_j88_updateCheckBranches() throws Exception {
        // Clears updateDialogShowing so the dialog at start can show in this test.
        newProcess();
        AppHost host = start();
        assertTrue(host.runUntil(() -> updateDialog() != null, 5000));
        CustomDialog first = updateDialog();
        // no SD card: no download, a toast
        first.findViewById(R.id.custom_confirm).performClick();
        host.run(300);
        // Storage is not mounted in this test, so confirm only shows the storage toast and the
        // dialog stays open.
        assertEquals("sd卡空间不足", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isShowing());
        first.findViewById(R.id.custom_cancel).performClick();
        assertFalse(first.isShowing());
        // J88: the manual check in About offers the update again, also after the back key closed it
        Activity main = host.top();
        tap(host, main, R.id.tab_me);
        Activity settings = open(host, main, R.id.setting);
        Activity about = open(host, settings, R.id.text_about_set);
        assertTrue(about instanceof AboutUI);
        tap(host, about, R.id.check_update);
        assertTrue(host.runUntil(() -> updateDialog() != null, 5000));
        CustomDialog second = updateDialog();
        // Each check builds a new dialog rather than showing the first one again.
        assertNotSame(first, second);
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back dismisses the dialog; the next check must still offer the update, so closing by
        // back has to clear the showing flag as well.
        assertFalse(second.isShowing());
        tap(host, about, R.id.check_update);
        assertTrue(host.runUntil(() -> updateDialog() != null, 5000));
        assertNotSame(second, updateDialog());
        // offline: only a toast
        setOnline(false);
        tap(host, about, R.id.check_update);
        // Offline, the check shows only the network toast.
        assertEquals(about.getString(R.string.common_network_unavailable), ShadowToast.getTextOfLatestToast());
        setOnline(true);
        // the app installed at the backend's version: up to date
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        // versionCode 2 puts the app at the backend's version; reinstalling the info and
        // newProcess make UpdateManager read the new code.
        info.versionCode = 2;
        shadowOf(app().getPackageManager()).installPackage(info);
        newProcess();
        tap(host, about, R.id.check_update);
        // A fixed wait, since no dialog is expected to wait for.
        host.run(1500);
        assertEquals("您的版本已是最新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j11_aPushIdIsRegisteredWhenTheUserLogsIn() throws Exception {
        AppHost host = start();
        String pushId = givenPushId(); // handed out at the start, while a guest: nothing to register yet
        // Before log-in host.server holds no matching id for DEMO.
        assertFalse(pushId.equals(host.server.pushId(DEMO)));
        logInFromCartTab(host);
        // Log-in sends the installation's id; the host is run for up to 3 s until host.server
        // holds it for DEMO.
        assertTrue(host.runUntil(() -> pushId.equals(host.server.pushId(DEMO)), 3000));
    }

    @Test
    public void j12_j13_kjScreensShowTheOfflinePageWithoutNetworkAndCloseCleanly() throws Exception {
        AppHost host = start();
        Activity main = host.top();
        setOnline(false);
        tap(host, main, R.id.text_search);
        // The search intent is taken from the shadow and SearchActivity is built by hand twice
        // from it, once per network state.
        Intent search = shadowOf(app()).getNextStartedActivity();
        ActivityController<SearchActivity> offline = Robolectric.buildActivity(SearchActivity.class, search).setup();
        // Without a network the content container holds ConnectErrorFragment.
        assertTrue(offline.get().getSupportFragmentManager().findFragmentById(R.id.view_fragment_content) instanceof ConnectErrorFragment);
        setOnline(true);
        ActivityController<SearchActivity> online = Robolectric.buildActivity(SearchActivity.class, search).setup();
        Fragment content = online.get().getSupportFragmentManager().findFragmentById(R.id.view_fragment_content);
        assertFalse(content instanceof ConnectErrorFragment);
        // J12: the page statistics of screens and fragments do not break them
        offline.pause().destroy();
        online.pause().destroy();
        // Both screens go through pause and destroy with no exception.
        assertTrue(online.get().isDestroyed());
    }
}
