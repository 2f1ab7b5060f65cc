/*
 * Tests the order list and order detail screens under Robolectric against the backend that AppHost
 * provides. Each test first seeds its data through real HTTP calls: Buyer registers a fresh
 * account, adds an address and submits orders, and host.server.advance moves an order on to a
 * later state. Only after that does openOrders log in through the UI and build the order screen,
 * because the list loads when the screen opens. The remaining helpers find rows, buttons, popups
 * and dialogs and poll the app with until. The static fields started and phones are shared by all
 * tests in the class.
 */
package com.veltalor.jw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltalor.jw.app.activity.OrderActivity;
import com.veltalor.jw.app.activity.PaySucessActivity;
import com.veltalor.jw.app.activity.SendLogActivity;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.util.DesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Orders (jobs.md §10, J59–J65) through the order screens, each test with a buyer of its own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {
    /**
     * Each test instance gets its own host, so the app's state and time do not carry over from one
     * test to the next.
     */
    final AppHost host = new AppHost();
    /**
     * Bumped by each new Buyer, so two buyers created in the same millisecond still get different
     * phone numbers.
     */
    static int phones;

    /** A backend call in the app's wire format (test setup only); data decrypted. */
    static JsonObject call(String url, String json) throws Exception {
        // Any failure of the connection or the stream is thrown from here and fails the calling
        // test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            // The request body is the form field params, holding the JSON after DES encryption and
            // URL encoding. The JSON uses single quotes and unquoted keys, so it must be parsed
            // leniently wherever it is read.
            o.write(("params=" + URLEncoder.encode(DesCipher.encrypt(json), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status when the input stream is read, so only
        // successful replies get as far as parsing.
        JsonObject r = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The data field arrives as an encrypted string and is replaced in place by its decrypted,
        // parsed JSON. A reply without data is returned as it came.
        if (r.has("data")) r.add("data", JsonParser.parseString(DesCipher.decrypt(r.get("data").getAsString())));
        return r;
    }

    /** A newly registered user with one address (上海仓 goods need no identity). */
    static class Buyer {
        /**
         * The last eight digits of millis×10 plus the counter are kept and zero-padded. For
         * example, millis 1234567890123 gives 12345678901230, plus 1 gives 12345678901231, which
         * keeps 78901231 and yields 17778901231.
         */
        final String phone = "177" + String.format("%08d", (System.currentTimeMillis() * 10 + ++phones) % 100000000);
        final int uid, addr;

        /**
         * Registration needs the verification code from the send-code call, so the send must
         * happen before host.server.lastCode is read.
         */
        Buyer(AppHost host) throws Exception {
            call(ApiUrls.sendCodeUrl, "{tel:'" + phone + "',type:1}");
            uid = call(ApiUrls.registerUrl, "{tel:'" + phone + "',pwd:'123456',code:'" + host.server.lastCode(phone) + "'}")
                    .get("data").getAsInt();
            call(ApiUrls.ADD_ADDRESS, "{userId:" + uid + ",userName:'王五',phone:'" + phone + "',area:330106,detailAddress:'文一路 1 号'}");
            // The address just added is read back as the default, which gives the id every order
            // uses.
            addr = call(ApiUrls.DEFAULT_ADDRESS, "{userId:" + uid + "}").getAsJsonObject("data").get("id").getAsInt();
        }

        /** Submits an order of (groupId, count, price)… with a coupon id (0: none); returns its code. */
        String order(int coupon, double... lines) throws Exception {
            // The varargs must come in groups of three. Any other length throws
            // ArrayIndexOutOfBounds. For example, (401,2,35, 1001,1,45) builds
            // {groupId:401,count:2,price:35.0},{groupId:1001,count:1,price:45.0}, with the price
            // printed as a double.
            StringBuilder d = new StringBuilder();
            for (int i = 0; i < lines.length; i += 3)
                d.append(i > 0 ? "," : "").append("{groupId:").append((int) lines[i]).append(",count:")
                        .append((int) lines[i + 1]).append(",price:").append(lines[i + 2]).append('}');
            JsonObject r = call(ApiUrls.SUBMIT_ORDER, "{orderData:{userId:" + uid + ",addrId:" + addr + ",discountId:" + coupon
                    + ",detailList:[" + d + "]}}");
            // Any state other than 1 fails the test, and the message is the whole reply.
            assertEquals(r.toString(), 1, r.get("state").getAsInt());
            return r.getAsJsonObject("data").get("orderNo").getAsString();
        }

        /** One pack of wipes (35 + 8 freight). */
        String order() throws Exception {
            return order(0, 401, 1, 35);
        }

        /** The buyer's orders as the backend holds them, newest first. */
        List<JsonObject> orders() throws Exception {
            List<JsonObject> out = new ArrayList<>();
            // Only page 1 of all states (-1) is fetched, so id() and orders() see only the orders
            // on that first page.
            call(ApiUrls.ORDER_LIST, "{userId:" + uid + ",currPage:1,state:-1}").getAsJsonObject("data").getAsJsonArray("data")
                    .forEach(e -> out.add(e.getAsJsonObject()));
            return out;
        }

        /**
         * Maps an order code to the backend's numeric id by searching the listed orders. An
         * unknown code throws an AssertionError naming it.
         */
        int id(String code) throws Exception {
            for (JsonObject o : orders()) if (o.get("orderCode").getAsString().equals(code)) return o.get("id").getAsInt();
            throw new AssertionError(code);
        }

        /**
         * Sends the same order action, with a fixed reason message, to any endpoint. The tests use
         * it for cancel and confirm so that the backend changes behind the screen.
         */
        JsonObject act(String url, String code) throws Exception {
            return call(url, "{userId:" + uid + ",orderId:" + id(code) + ",msg:'不想买了'}");
        }
    }

    /** Start, log in through Me → my orders → the password screen, then open my orders. */
    static Activity openOrders(AppHost host, String phone) throws Exception {
        // Logging out first makes the order center tap below lead to the login screen.
        if (UserSession.isLoggedIn()) UserSession.logout();
        Activity main = host.startToMain();
        tap(host, main.findViewById(R.id.tab_me));
        tap(host, main.findViewById(R.id.text_order_center));
        // While logged out, the tap on the order center opens the login screen rather than the
        // orders.
        Activity login = host.follow();
        ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        tap(host, login.findViewById(R.id.login));
        assertTrue(until(host, UserSession::isLoggedIn));
        // The second tap comes after login and starts the order screen, which start() then builds.
        tap(host, main.findViewById(R.id.text_order_center));
        Activity orders = start(main);
        loaded(host, orders);
        return orders;
    }

    /** A tap on a view bound by xUtils @Event, which drops a tap within 300 ms of the one before. */
    static void tap(AppHost host, View v) throws InterruptedException {
        // Running the app for 350 ms first moves past the 300 ms window, so this tap is not
        // dropped as a repeat.
        host.run(350);
        v.performClick();
    }

    /** Runs the app until the condition holds, at most 6 s. */
    static boolean until(AppHost host, java.util.function.BooleanSupplier c) throws InterruptedException {
        // Polls in steps of 100 ms, at most 60 times, then checks the condition once more so the
        // result reflects the last run.
        for (int i = 0; i < 60 && !c.getAsBoolean(); i++) host.run(100);
        return c.getAsBoolean();
    }

    /** The controller of the activity built last by start. */
    static ActivityController<? extends Activity> started;

    /** Waits for the tab shown to get its first page. */
    static void loaded(AppHost host, Activity orders) throws InterruptedException {
        // The loading view is a sibling of the list, so it is looked up through the list's parent.
        // It turning GONE marks the first page as loaded.
        assertTrue(until(host, () -> ((View) list(orders).getParent()).findViewById(R.id.view_loading).getVisibility() == View.GONE));
    }

    static void toast(AppHost host, String text) throws InterruptedException {
        // Compares against the latest toast only, so an earlier toast with the same text could
        // satisfy this check.
        assertTrue(text, until(host, () -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    static void popupShown(AppHost host) throws InterruptedException {
        // The popup must exist and be showing. Both checks are needed because the latest popup may
        // be one that was already dismissed.
        assertTrue(until(host, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
    }

    /** Builds the activity the given one started. */
    static Activity start(Activity from) {
        // getNextStartedActivity consumes the intent, so each started activity can be built only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            // The class named in the intent is built with that same intent, so its extras reach
            // the new screen. setup() then runs it to resumed.
            started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            return started.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of the tab shown. */
    static RecyclerView list(Activity orders) {
        ViewPager pager = orders.findViewById(R.id.vpager_order);
        // Takes the fragment the adapter returns for the pager's current position and finds the
        // list inside that fragment's view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.list_order);
    }

    /** The rows of a list, laid out tall enough to hold every row. */
    static List<View> rows(RecyclerView rv) {
        // Measuring and laying out 480 by 20000 pixels makes the RecyclerView create a child for
        // every row. With a normal height, rows beyond the screen would not be children at all.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The status texts of the orders listed. */
    static List<String> states(Activity orders) {
        List<String> out = new ArrayList<>();
        // Only rows that carry a state text are counted, so each order contributes one entry and
        // its goods rows are skipped.
        for (View r : rows(list(orders))) if (r.findViewById(R.id.text_state_order) != null) out.add(text(r, R.id.text_state_order));
        return out;
    }

    /** The last goods row (with the totals and buttons) of the k-th order listed. */
    static View last(Activity orders, int k) {
        // An order's last row is recognised by a visible bottom view. Because k is
        // post-decremented, the match happens at the k-th such row counted from zero. For example,
        // with k=1 the first bottom row only lowers k to 0 and the second is returned.
        for (View r : rows(list(orders)))
            if (r.findViewById(R.id.view_bottom) != null && r.findViewById(R.id.view_bottom).getVisibility() == View.VISIBLE && k-- == 0)
                return r;
        throw new AssertionError("no order " + k);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    static View popup() {
        // Fails if the latest popup is no longer showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** Confirms the alert dialog shown last (not the loading one). */
    static void confirm() {
        // Walks the shown dialogs from newest to oldest and skips those without a visible confirm
        // button, such as loading dialogs. If none qualifies, the index falls below zero and get
        // throws.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; ; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(R.id.alert_confirm) != null && d.findViewById(R.id.alert_confirm).isShown()) {
                d.findViewById(R.id.alert_confirm).performClick();
                return;
            }
        }
    }

    /**
     * The tab layout's first child holds the tabs, and clicking the i-th one switches the pager to
     * page i.
     */
    static void tab(Activity orders, int i) {
        ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.stablayout_order)).getChildAt(0)).getChildAt(i).performClick();
    }

    /** Opens the detail of the k-th order listed by tapping its goods row. */
    static Activity detail(Activity orders, int k) {
        // A click on the order view in the order's last row opens its detail, which start() then
        // builds from the intent.
        last(orders, k).findViewById(R.id.view_order).performClick();
        return start(orders);
    }

    @Test
    public void listsOrdersByStateTabWithLoadMore() throws Exception {
        Buyer b = new Buyer(host);
        // Advancing the first, oldest order to 2 puts it last. The five newer pending orders fill
        // the first page, so it shows up only after load more.
        host.server.advance(b.order(), 2);
        for (int i = 0; i < 5; i++) b.order();
        Activity orders = openOrders(host, b.phone);
        // Kept aside because any later start() replaces started.
        ActivityController<? extends Activity> screen = started;
        assertEquals(Arrays.asList("待付款", "待付款", "待付款", "待付款", "待付款"), states(orders));
        RecyclerView rv = list(orders);
        // Scrolling to the end triggers loading the second page, which brings in the sixth order.
        rv.smoothScrollBy(0, 5000);
        assertTrue(until(host, () -> states(orders).size() == 6));
        assertEquals("已付款", states(orders).get(5));
        // back from another screen the list stays as it was
        screen.pause().stop().restart().start().resume();
        host.run(1000);
        assertEquals(6, states(orders).size());
        // Tabs 1, 2 and 3 each load their own page. The counts 5, 1 and 0 split the six orders by
        // state, and the last tab is empty.
        tab(orders, 1);
        loaded(host, orders);
        assertEquals(5, states(orders).size());
        tab(orders, 2);
        loaded(host, orders);
        assertEquals(Arrays.asList("已付款"), states(orders));
        tab(orders, 3);
        loaded(host, orders);
        assertTrue(states(orders).isEmpty());
        assertEquals(View.VISIBLE, ((View) list(orders).getParent()).findViewById(R.id.view_null_orderlist).getVisibility());
    }

    @Test
    public void paysAPendingOrderByTheChosenMethod() throws Exception {
        Buyer b = new Buyer(host);
        b.order();
        // Placed last, the 109 order is newest and so listed first. The wipes order comes second.
        b.order(0, 801, 1, 109);
        Activity orders = openOrders(host, b.phone);
        last(orders, 0).findViewById(R.id.btn_red_order).performClick();
        popupShown(host);
        View pay = popup();
        assertEquals("共1件商品，实付：¥109.00", text(pay, R.id.text_total_send));
        pay.findViewById(R.id.text_ok_send).performClick();
        // Confirming before any method is checked only shows a toast and goes no further.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.check_ali_send).performClick();
        pay.findViewById(R.id.text_ok_send).performClick();
        host.run(1500);
        // the billing stand-in answers unpaid: nothing follows and the order stays pending
        assertNull(shadowOf(orders).getNextStartedActivity());
        // orders().get(0) is the newest order, the 109 one, which stays at status 1.
        assertEquals(1, b.orders().get(0).get("orderStatus").getAsInt());
        // from the detail, with the next payment answered as made
        Activity detail = detail(orders, 1);
        detail.findViewById(R.id.btn_red_order).performClick();
        popupShown(host);
        pay = popup();
        assertEquals("共1件商品，实付：¥43.00", text(pay, R.id.text_total_send));
        // Must be set before the pay tap so that the next PayTask answer is 9000.
        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        pay.findViewById(R.id.check_ali_send).performClick();
        pay.findViewById(R.id.text_ok_send).performClick();
        // Peeking waits without consuming the intent, so the following get can still read it.
        assertTrue(until(host, () -> shadowOf(detail).peekNextStartedActivity() != null));
        assertEquals(PaySucessActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelsAnOrderWithAReason() throws Exception {
        Buyer b = new Buyer(host);
        b.order();
        String code = b.order();
        Activity orders = openOrders(host, b.phone);
        last(orders, 0).findViewById(R.id.btn_white_order).performClick();
        popupShown(host);
        View reasons = popup();
        reasons.findViewById(R.id.text_ok).performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast()); // told, in words the first commit leaves empty
        // The reason is picked from the popup, and the second confirm with a reason goes through.
        reasons.findViewById(R.id.text_reson3).performClick();
        reasons.findViewById(R.id.text_ok).performClick();
        toast(host, "订单已取消");
        // The cancelled order is the newer one, so it stays first, now closed, above the other
        // pending order.
        assertTrue(until(host, () -> states(orders).equals(Arrays.asList("订单关闭", "待付款"))));
        JsonObject log = call(ApiUrls.ORDER_LOG, "{orderId:" + b.id(code) + "}");
        // Entry 1 of the order's log records the chosen reason as its description.
        assertEquals("卖家缺货", log.getAsJsonArray("data").get(1).getAsJsonObject().get("descript").getAsString());
    }

    @Test
    public void confirmsReceipt() throws Exception {
        Buyer b = new Buyer(host);
        // The first order is advanced to 3, which lists it as shipped. Being older, it is second,
        // hence last(orders, 1) below.
        host.server.advance(b.order(), 3);
        b.order();
        Activity orders = openOrders(host, b.phone);
        assertEquals(Arrays.asList("待付款", "已发货"), states(orders));
        last(orders, 1).findViewById(R.id.btn_red_order).performClick();
        confirm();
        toast(host, "已确认收货");
        assertTrue(until(host, () -> states(orders).equals(Arrays.asList("待付款", "交易成功"))));
    }

    @Test
    public void deletesAClosedOrder() throws Exception {
        Buyer b = new Buyer(host);
        b.order();
        // Cancelled on the backend before the screen opens, so the list loads with it already
        // closed.
        b.act(ApiUrls.ORDER_CANCEL, b.order());
        Activity orders = openOrders(host, b.phone);
        assertEquals(Arrays.asList("订单关闭", "待付款"), states(orders));
        last(orders, 0).findViewById(R.id.btn_white_order).performClick();
        confirm();
        toast(host, "订单已删除");
        assertTrue(until(host, () -> states(orders).equals(Arrays.asList("待付款"))));
        // The backend itself is checked, not just the screen, to see that only the pending order
        // is left.
        assertEquals(1, b.orders().size());
    }

    @Test
    public void tracksAShipmentFromTheDetail() throws Exception {
        Buyer b = new Buyer(host);
        b.order();
        // The newer order is the shipped one, so it is listed first and detail(orders, 0) opens
        // it.
        host.server.advance(b.order(), 3);
        Activity orders = openOrders(host, b.phone);
        Activity detail = detail(orders, 0);
        // On a shipped order's detail the white button opens tracking, and start() builds that
        // screen.
        detail.findViewById(R.id.btn_white_order).performClick();
        Activity track = start(detail);
        assertTrue(track instanceof SendLogActivity);
        RecyclerView traces = track.findViewById(R.id.time_line_recycler);
        assertTrue(until(host, () -> traces.getAdapter() != null));
        // Lays out the timeline before the texts and item count are read.
        rows(traces);
        assertEquals("顺丰速运", text(track.getWindow().getDecorView(), R.id.text_company_tracking));
        assertTrue(text(track.getWindow().getDecorView(), R.id.text_no_tracking).startsWith("SF"));
        assertEquals(2, traces.getAdapter().getItemCount());
    }

    @Test
    public void showsTheOrderDetailWithItsLog() throws Exception {
        Buyer b = new Buyer(host);
        b.order();
        // Two lines, 2×35 + 1×45, make the 115.00 total checked below.
        String code = b.order(0, 401, 2, 35, 1001, 1, 45);
        host.server.advance(code, 3);
        Activity orders = openOrders(host, b.phone);
        Activity detail = detail(orders, 0);
        RecyclerView rv = detail.findViewById(R.id.list_goods);
        View d = (View) rv.getParent();
        int lines = 0;
        // Only goods rows have the per-line button, so counting them gives the number of order
        // lines.
        for (View r : rows(rv)) if (r.findViewById(R.id.btn_white_orderinfo) != null) lines++;
        assertEquals(2, lines);
        assertTrue(until(host, () -> !text(d, R.id.text_datelog).isEmpty()));
        assertEquals(code, text(d, R.id.text_no_order));
        assertEquals("王五", text(d, R.id.text_username_orderinfo));
        assertEquals(b.phone, text(d, R.id.text_tel_orderinfo));
        assertEquals("¥115.00", text(d, R.id.text_totalprice_account));
        // The log is one text with one line per entry, three here.
        assertEquals(3, text(d, R.id.text_datelog).split("\n").length);
    }

    @Test
    public void eachStateShowsItsButtonsInTheListAndTheDetail() throws Exception {
        Buyer b = new Buyer(host);
        // Order of creation: done, shipped, closed, one advanced to 2, then a pending one. Listed
        // newest first, this gives the five states asserted below.
        String done = b.order(), shipped = b.order(), closed = b.order();
        host.server.advance(done, 3);
        b.act(ApiUrls.ORDER_CONFIRM, done);
        host.server.advance(shipped, 3);
        host.server.advance(b.order(), 2);
        b.act(ApiUrls.ORDER_CANCEL, closed);
        b.order();
        Activity orders = openOrders(host, b.phone);
        assertEquals(Arrays.asList("待付款", "已付款", "订单关闭", "已发货", "交易成功"), states(orders));
        String[][] want = { // white, red button per order listed; null: hidden
                {"取消订单", "付款"}, {null, null}, {"删除订单", null}, {"查看物流", "确认收货"}, {"删除订单", "查看物流"}};
        for (int k = 0; k < want.length; k++) {
            View row = last(orders, k);
            assertButton(row, R.id.btn_white_order, want[k][0]);
            // When the red layout is hidden the row is passed as null, so the red button must then
            // be expected as null.
            assertButton(row.findViewById(R.id.mlayout_red_order).getVisibility() == View.VISIBLE ? row : null, R.id.btn_red_order, want[k][1]);
            Activity detail = detail(orders, k);
            View bottom = detail.findViewById(R.id.view_bottom);
            // The detail's bottom bar is shown exactly when the list shows a white button for that
            // order.
            assertEquals(want[k][0] == null ? View.GONE : View.VISIBLE, bottom.getVisibility());
            if (want[k][0] != null) {
                // the detail's buttons carry the words the first commit gives them: none
                assertEquals(want[k][1] != null, bottom.findViewById(R.id.btn_red_order).getVisibility() == View.VISIBLE);
            }
            // Finishing each detail keeps the detail screens from piling up while the loop opens
            // the next order.
            detail.finish();
        }
    }

    /**
     * A null parent or a hidden button means no label is expected. Otherwise the trimmed text must
     * match exactly.
     */
    static void assertButton(View parent, int id, String label) {
        if (parent == null || parent.findViewById(id).getVisibility() != View.VISIBLE) {
            assertNull(label);
        } else {
            assertEquals(label, text(parent, id));
        }
    }

    @Test
    public void theBackendRefusesAnActionOnAnOrderChangedElsewhere() throws Exception {
        Buyer b = new Buyer(host);
        // The shipped order is older, so it is listed second and the pending one first.
        String shipped = b.order(), pending = b.order();
        host.server.advance(shipped, 3);
        Activity orders = openOrders(host, b.phone);
        // meanwhile the orders change elsewhere (another device)
        b.act(ApiUrls.ORDER_CANCEL, pending);
        b.act(ApiUrls.ORDER_CONFIRM, shipped);
        // Cancel is tried on the row still shown as pending, and the backend refuses it.
        last(orders, 0).findViewById(R.id.btn_white_order).performClick();
        popupShown(host);
        popup().findViewById(R.id.text_reson1).performClick();
        popup().findViewById(R.id.text_ok).performClick();
        toast(host, "当前订单状态不能取消");
        // Confirm receipt is tried on the row still shown as shipped, which the backend has
        // already confirmed.
        last(orders, 1).findViewById(R.id.btn_red_order).performClick();
        confirm();
        toast(host, "当前订单状态不能确认收货");
        // Gives any refresh time to run before the list is checked.
        host.run(300);
        // the refused list is left as it was
        assertEquals(Arrays.asList("待付款", "已发货"), states(orders));
    }
}
