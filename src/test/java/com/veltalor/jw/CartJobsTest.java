package com.veltalor.jw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltalor.jw.app.activity.AddressActivity;
import com.veltalor.jw.app.activity.GoodsInfoActivity;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.AddressApi;
import com.veltalor.jw.callback.request.OrderApi;
import com.veltalor.jw.home.CartUI;
import com.veltalor.jw.home.FrameworkUI;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.me.IdentityAddUI;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.UserApi;
import com.veltalor.jw.me.account.IdentityCache;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.Order;
import com.veltalor.jw.model.OrderSubmit;
import com.veltalor.jw.model.PageResult;
import com.veltalor.jw.order.CartActivity;
import com.veltalor.jw.order.OrderService;
import com.veltalor.jw.pay.PayUI;
import com.veltalor.jw.util.CartCounter;
import com.veltalor.jw.widget.recycler.WrapperAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Cart jobs J43–J48 through the cart tab of the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartJobsTest {

    // ---- shared helpers (also used by PayJobsTest) ----

    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Seed goods: groupId, goodsId, price, stock, taxRate, regRate, isOverseas, warehouse (stubs/backend/seed.json). */
    static final Object[][] SEED = {
            {401, 4, 35f, 100, 0f, 0f, 0, "上海仓"}, {1001, 10, 45f, 60, 0f, 0f, 0, "上海仓"},
            {801, 8, 109f, 20, 0f, 0f, 0, "上海仓"}, {301, 3, 89f, 40, .091f, .1f, 2, "杭州保税仓"},
            {701, 7, 59f, 50, .119f, .3f, 2, "杭州保税仓"}, {101, 1, 209f, 30, .091f, .15f, 2, "杭州保税仓"},
            {103, 1, 189f, 2, .091f, .15f, 2, "杭州保税仓"}, {1101, 11, 169f, 18, .15f, .15f, 1, "香港直邮仓"},
            {502, 5, 1399f, 5, .15f, .5f, 1, "香港直邮仓"}, {601, 6, 329f, 10, .15f, .5f, 1, "香港直邮仓"}};

    /** Puts seed goods into the cart as the goods page does (CartCache.addGoods). */
    static CartGoodsModel put(int groupId, int num) {
        // Sends the goods through the cart cache itself, so the cart screens see them as a real
        // add.
        CartGoodsModel g = goods(groupId, num);
        CartCache.addGoods(g);
        return g;
    }

    static CartGoodsModel goods(int groupId, int num) {
        // Columns are cast by their boxed type: an int column needs an Integer and a float column
        // a Float, so writing 0 where 0f belongs throws ClassCastException here.
        for (Object[] s : SEED) {
            if ((int) s[0] == groupId) {
                CartGoodsModel g = new CartGoodsModel();
                g.setGroupId(groupId);
                g.setGoodsId((int) s[1]);
                g.setGoodsName("goods " + s[1]);
                g.setPrice((float) s[2]);
                g.setShock((int) s[3]);
                g.setTaxRate((float) s[4]);
                g.setRegRate((float) s[5]);
                g.setIsOverseas((int) s[6]);
                g.setWarehouse((String) s[7]);
                g.setGroup("std");
                g.setNum(num);
                return g;
            }
        }
        // Only group ids listed in SEED are known.
        throw new IllegalArgumentException("no seed goods " + groupId);
    }

    static void await(AppHost host, BooleanSupplier done, long maxMillis) throws InterruptedException {
        // Runs the looper at least once even when done already holds, unlike runUntil; it never
        // fails itself, so callers assert afterwards.
        long end = System.currentTimeMillis() + maxMillis;
        do {
            host.run(100);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** Starts the app to the main screen and signs up a fresh phone through UserApi (SMS code from the backend). */
    static String startSignedUp(AppHost host) throws Exception {
        // Every test starts logged out so the sign-up below runs.
        if (UserSession.isLoggedIn()) {
            UserSession.logout();
        }
        host.startToMain();
        // 17 plus nine digits from the microsecond clock, zero padded to eleven digits: a clock of
        // 12345678901234 µs gives 17678901234. floorMod keeps the digits non-negative, and the
        // changing clock gives each test a new number.
        String phone = "17" + String.format("%09d", Math.floorMod(System.nanoTime() / 1000, 1_000_000_000L));
        UserApi.getInstance().sendCode(phone, 1);
        // The backend records the SMS code it sent; it is read from there.
        await(host, () -> host.server.lastCode(phone) != null, 3000);
        UserApi.getInstance().register(phone, "123456", host.server.lastCode(phone));
        await(host, UserSession::isLoggedIn, 3000);
        assertTrue("signed up", UserSession.isLoggedIn());
        host.run(100);
        return phone;
    }

    /** Adds an address through the app's AddressApi (the first one becomes the default). */
    static void addAddress(AppHost host, String name, String detail) throws Exception {
        boolean[] done = {false};
        AddressApi api = new AddressApi(host.top());
        api.setCallback(new ApiCallback() {
            // Error also ends the wait, so a refused add does not hold the test for the full 3 s;
            // the outcome is not checked here.
            public void onResult(String url, Object data) { done[0] = true; }
            public void onError(String url, String code, String msg) { done[0] = true; }
        });
        api.addAddress(UserSession.getUserId(), name, "13912345678", "330106", detail, 0, 0);
        await(host, () -> done[0], 3000);
    }

    /** The signed-in user's orders of a state (-1 all) from the backend, through the app's OrderApi. */
    static List<Order> orders(AppHost host, int state) throws Exception {
        Object[] got = {null};
        OrderApi api = new OrderApi(host.top());
        api.setListener(new ApiCallback() {
            public void onResult(String url, Object data) { got[0] = data; }
            public void onError(String url, String code, String msg) { got[0] = msg; }
        });
        api.queryOrderPage(UserSession.getUserId(), 1, state);
        await(host, () -> got[0] != null, 3000);
        // An error message or no reply in time both give an empty list.
        return got[0] instanceof PageResult ? ((PageResult<Order>) got[0]).getData() : Collections.emptyList();
    }

    /** Opens the cart tab of the main screen and returns its list. */
    static RecyclerView openCart(AppHost host) throws Exception {
        tap(host.top().findViewById(R.id.tab_cart));
        host.run(300);
        return list(host.top());
    }

    static CartUI cartUI(AppHost host) {
        // The cart fragment is found under its class name as tag.
        return (CartUI) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag(CartUI.class.getName());
    }

    /** Lays the screen out tall enough for every row, so each row of its list is bound. */
    static RecyclerView list(Activity a) {
        // A 6000 px tall layout lets every row be bound; findViewHolderForAdapterPosition returns
        // null for rows that are not.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
        return a.findViewById(a instanceof PayUI ? R.id.list_account
                : a instanceof AddressActivity ? R.id.list_address : R.id.recycler_view);
    }

    /** The order confirmation's footer row (amounts, coupon, pay methods). */
    static View footer(PayUI pay) {
        return ((WrapperAdapter) list(pay).getAdapter()).getFooterView();
    }

    static void layoutDialog(Dialog d) {
        View root = d.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
    }

    static View row(Activity a, int position) {
        // Fails with a NullPointerException when the position has no bound row.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** xUtils drops a click within 300 ms of the one before (a double-tap guard), so taps are spaced out. */
    static void tap(View v) throws InterruptedException {
        // 305 ms clears the 300 ms window with 5 ms spare; performClick returns false when the
        // view has no click listener, which the assert catches.
        Thread.sleep(305);
        assertTrue(v.performClick());
    }

    static void click(View parent, int id) throws InterruptedException {
        tap(parent.findViewById(id));
    }

    /** Taps the confirm button of the latest AlertDialogBuilder. */
    static void confirmDialog() throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        tap(d.findViewById(R.id.alert_confirm));
    }

    /** Builds the next started activity of this class (others started meanwhile are skipped); destroyed after the test. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent next = nextStarted(cls);
        // Null when no start of that class is queued.
        return next == null ? null : build(cls, next);
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    static void drainStarted() {
        // Empties the queue of started intents, so later look-ups see only what comes after.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip
        }
    }

    static Intent nextStarted(Class<?> cls) {
        Intent next;
        // Intents of other classes are taken off the queue too, not kept for later.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Checks out the cart row at this position and opens the order confirmation it starts. */
    static PayUI checkout(AppHost host, int totalRow) throws Exception {
        // Finished screens are destroyed first so their listeners cannot react to this checkout.
        destroyFinished();
        drainStarted();
        click(row(host.top(), totalRow), R.id.btn_submit_cart);
        await(host, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000);
        PayUI pay = open(PayUI.class);
        assertNotNull("PayUI started", pay);
        // The footer is ready for the tests once its view_union is hidden.
        await(host, () -> footer(pay).findViewById(R.id.view_union).getVisibility() == View.GONE, 3000);
        host.run(300);
        return pay;
    }

    /**
     * Goes to the main screen that was started, as the system does: a single-task main screen that is
     * open comes back and the screens opened above it are destroyed; otherwise a new one is built.
     */
    static void backToMain(AppHost host) throws Exception {
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Only a start of the main screen is expected here.
        assertEquals(FrameworkUI.class.getName(), home.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(home.getComponent(), 0);
        // A single-task main screen already on top is reused: queued starts are dropped and every
        // opened screen above it is destroyed.
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && host.top() instanceof FrameworkUI) {
            drainStarted();
            // Works from a fresh instance because OPENED is static.
            new CartJobsTest().closeOpened();
        } else {
            host.follow();
        }
        host.run(300);
    }

    /** Destroys the opened screens that finished, as the system would, so their listeners are gone. */
    static void destroyFinished() {
        // Walks backwards so removing an entry does not shift the ones not yet visited.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (OPENED.get(i).get().isFinishing()) {
                OPENED.remove(i).pause().stop().destroy();
            }
        }
    }

    /** Destroys the screens a test opened, so their message and event listeners are gone for the next test. */
    @After
    public void closeOpened() {
        // Newest first, the reverse of the order they were opened.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    // ---- jobs ----

    /** J43: goods grouped by warehouse with a header and a total per warehouse; empty cart → empty view → home tab. */
    @Test
    public void j43_cartGroupedByWarehouse() throws Exception {
        AppHost host = new AppHost();
        startSignedUp(host);
        put(301, 1);
        put(401, 2);
        put(1001, 1);
        RecyclerView list = openCart(host);
        // Two warehouses, each a header, its goods and a total row: 4 for the first (two goods)
        // and 3 for the second, 7 in all.
        assertEquals(7, list.getAdapter().getItemCount());
        Activity a = host.top();
        assertEquals("由上海仓发货", text(row(a, 0), R.id.classify_name));
        assertEquals("x2", text(row(a, 1), R.id.text_goodsnum_cart));
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.text_sign_cart).getVisibility()); // no empty tag on the picture
        assertEquals("3件", text(row(a, 3), R.id.text_totalnum_cart));
        // 401 twice at 35 plus 1001 once at 45: 70 + 45 = 115 over 3 pieces.
        assertEquals("115.00", text(row(a, 3), R.id.goods_total_amount));
        assertEquals("由杭州保税仓发货", text(row(a, 4), R.id.classify_name));
        assertEquals("89.00", text(row(a, 6), R.id.goods_total_amount));
        assertEquals(View.GONE, cartUI(host).getView().findViewById(R.id.empty_view).getVisibility());

        // A copy, so the argument is not the collection being emptied.
        CartCache.removeGoods(new ArrayList<>(CartCache.getCartGoods()));
        host.run(200);
        View empty = cartUI(host).getView().findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        put(401, 1);
        host.run(200);
        assertEquals(View.GONE, empty.getVisibility());
        // One warehouse with one goods: header, goods, total.
        assertEquals(3, list(a).getAdapter().getItemCount());
        CartCache.removeByGroupId(401);
        host.run(200);
        assertEquals(View.VISIBLE, empty.getVisibility());
        click(empty, R.id.empty_btn);
        assertTrue(host.top().findViewById(R.id.tab_home).isSelected());
    }

    /** J44: a row's box deselects one item, the header's box a whole warehouse; totals follow. */
    @Test
    public void j44_selectItemsAndWarehouses() throws Exception {
        AppHost host = new AppHost();
        startSignedUp(host);
        put(401, 2);
        put(1001, 1);
        openCart(host);
        Activity a = host.top();
        click(row(a, 1), R.id.check_goods_cart);
        // Unticking 401 (2 pieces) leaves 1001 alone: 1 piece, 45.00.
        assertEquals("1件", text(row(a, 3), R.id.text_totalnum_cart));
        assertEquals("45.00", text(row(a, 3), R.id.goods_total_amount));
        // The header stays unticked while any of its goods is unticked.
        assertFalse(((android.widget.CheckBox) row(a, 0).findViewById(R.id.check_box)).isChecked());

        // A first tap of the header ticks all of the warehouse, a second unticks all.
        click(row(a, 0), R.id.check_box);
        assertEquals("3件", text(row(a, 3), R.id.text_totalnum_cart));
        click(row(a, 0), R.id.check_box);
        assertEquals("0件", text(row(a, 3), R.id.text_totalnum_cart));
        click(row(a, 3), R.id.btn_submit_cart);
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
    }

    /** J45: edit mode shows the quantity editor; + stops at the stock with a toast, − at 1; the count is saved. */
    @Test
    public void j45_editQuantitiesUpToTheStock() throws Exception {
        AppHost host = new AppHost();
        startSignedUp(host);
        // 103 has a stock of 2, so the third piece is refused.
        put(103, 1);
        put(301, 1);
        openCart(host);
        Activity a = host.top();
        View edit = cartUI(host).getView().findViewById(R.id.common_header_right_text_btn);
        assertEquals("编辑", ((TextView) edit).getText().toString());
        tap(edit);
        assertEquals("完成", ((TextView) edit).getText().toString());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.view_edit_cart).getVisibility());

        // The row is found through the cache order rather than an assumed position.
        int pos = CartCache.getRows().indexOf(CartCache.findByGroupId(103));
        click(row(a, pos), R.id.img_add_cart);
        assertEquals("2", text(row(a, pos), R.id.text_goodsnum_cartedit));
        click(row(a, pos), R.id.img_add_cart);
        assertEquals("已达到商品最大购买数", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CartCache.findByGroupId(103).getNum());
        // Two taps from 2: the first goes to 1, the second stops there.
        click(row(a, pos), R.id.img_less_cart);
        click(row(a, pos), R.id.img_less_cart);
        assertEquals(1, CartCache.findByGroupId(103).getNum());
        // 103 and 301 share a warehouse, so its total counts one piece of each.
        assertEquals("2件", text(row(a, 3), R.id.text_totalnum_cart));

        tap(edit);
        assertEquals("编辑", ((TextView) edit).getText().toString());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.view_edit_cart).getVisibility());
    }

    /** J46: delete asks first; deleting the last item shows the empty view and hides the edit button. */
    @Test
    public void j46_deleteItems() throws Exception {
        AppHost host = new AppHost();
        startSignedUp(host);
        put(401, 1);
        put(1001, 1);
        openCart(host);
        Activity a = host.top();
        View edit = cartUI(host).getView().findViewById(R.id.common_header_right_text_btn);
        tap(edit);
        click(row(a, 1), R.id.item_delete_cart);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel));
        // Cancel keeps both goods.
        assertEquals(2, CartCache.getCartGoods().size());
        click(row(a, 1), R.id.item_delete_cart);
        confirmDialog();
        host.run(200);
        assertEquals(1, CartCache.getCartGoods().size());
        assertEquals(3, list(a).getAdapter().getItemCount());
        click(row(a, 1), R.id.item_delete_cart);
        confirmDialog();
        host.run(200);
        // Once the last goods is gone its header and total go too: no rows at all.
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cartUI(host).getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, edit.getVisibility());
    }

    /** J47: a row opens its goods page; not in edit mode. */
    @Test
    public void j47_openProductFromCart() throws Exception {
        AppHost host = new AppHost();
        startSignedUp(host);
        put(401, 1);
        put(1001, 1);
        openCart(host);
        Activity a = host.top();
        drainStarted();
        click(row(a, 2), R.id.root_view);
        Intent goods = nextStarted(GoodsInfoActivity.class);
        // Row 2 is 1001, goods id 10.
        assertEquals(10, goods.getIntExtra("goodsId", -1));
        tap(cartUI(host).getView().findViewById(R.id.common_header_right_text_btn));
        click(row(a, 2), R.id.root_view);
        // In edit mode a row tap opens nothing.
        assertNull(nextStarted(GoodsInfoActivity.class));
    }

    /**
     * J48: checking out a warehouse in the goods page's cart (CartActivity; the cart tab visited before stays
     * behind) validates it with the backend and opens one order confirmation with its goods.
     */
    @Test
    public void j48_checkOutAWarehouse() throws Exception {
        AppHost host = new AppHost();
        startSignedUp(host);
        put(401, 1);
        put(1001, 1);
        put(301, 1);
        openCart(host);
        // The cart tab stays alive behind the home tab while the cart activity checks out.
        tap(host.top().findViewById(R.id.tab_home));
        CartActivity cart = build(CartActivity.class, new Intent(host.top(), CartActivity.class));
        host.run(200);
        drainStarted();
        // Row 3 is the first warehouse's total: header, 401, 1001, total.
        click(row(cart, 3), R.id.btn_submit_cart);
        await(host, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000);
        host.run(300);
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = nextStarted(PayUI.class)) != null; ) {
            started.add(i);
        }
        // Exactly one confirmation is started, even with the cart tab still alive.
        assertEquals(1, started.size());
        PayUI pay = build(PayUI.class, started.get(0));
        OrderSubmit order = (OrderSubmit) pay.getIntent().getSerializableExtra("order_goods_info");
        assertEquals("上海仓", order.getSendArea());
        // 401 at 35 plus 1001 at 45.
        assertEquals(80.0, order.getTotalPrice(), 0.001);
        assertEquals(8.0, order.getFreight(), 0.001);
        assertEquals(2, ((List<?>) pay.getIntent().getSerializableExtra("goods_list")).size());
        assertEquals(0, pay.getIntent().getIntExtra("overseas_flag", -1));
    }

    // ---- rules and error paths ----

    /**
     * J43/J48 rules before the backend: above 2000 with more than one piece, or 20000 and more, the tip shows and
     * checkout is off; overseas without identity → dialog → IdentityAddUI; below 30 → toast; guest → log-in.
     */
    @Test
    public void checkoutRulesBeforeTheBackend() throws Exception {
        AppHost host = new AppHost();
        startSignedUp(host);
        // 401 at 25 stays below 30 on its own in the first warehouse, rows 0 to 2.
        put(401, 1).setPrice(25f);
        // Two pieces of 502 at 1399 make 2798: above 2000 with more than one piece, so the tip
        // shows for its warehouse, rows 3 to 5.
        put(502, 2);
        openCart(host);
        Activity a = host.top();
        View total = row(a, 5);
        assertEquals(View.VISIBLE, total.findViewById(R.id.view_alert_cart).getVisibility());
        assertEquals(a.getString(R.string.price_max_), text(total, R.id.text_alert_cart));
        assertFalse(total.findViewById(R.id.btn_submit_cart).isEnabled());

        // The test expects this to set the count to 1, not add to 3: a single piece of 1399
        // passes.
        put(502, 1);
        host.run(200);
        total = row(a, 5);
        assertEquals(View.GONE, total.findViewById(R.id.view_alert_cart).getVisibility());
        assertTrue(total.findViewById(R.id.btn_submit_cart).isEnabled());
        drainStarted();
        click(total, R.id.btn_submit_cart);
        // The overseas goods need an identity this user lacks; confirming the dialog goes to
        // IdentityAddUI.
        confirmDialog();
        assertNotNull(nextStarted(IdentityAddUI.class));

        // 15 pieces at 1399 make 20985, at or above 20000, so the other tip shows and checkout
        // stays off.
        put(502, 15);
        host.run(200);
        assertEquals(a.getString(R.string.price_max), text(row(a, 5), R.id.text_alert_cart));
        assertFalse(row(a, 5).findViewById(R.id.btn_submit_cart).isEnabled());

        // Row 2 is the first warehouse's total, 25 below the 30 minimum.
        click(row(a, 2), R.id.btn_submit_cart);
        assertEquals("满30元才能下单哟~", ShadowToast.getTextOfLatestToast());
        // Taken before logging out; the next tap then leads to the log-in screen.
        View submit = row(a, 2).findViewById(R.id.btn_submit_cart);
        UserSession.logout();
        tap(submit);
        assertNotNull(nextStarted(PwdLoginUI.class));
    }

    /** The backend's refusals 301–306 of a checkout come back as the cart's toast (305/306 the cart never sends itself). */
    @Test
    public void backendRefusalsAreShown() throws Exception {
        AppHost host = new AppHost();
        startSignedUp(host);
        // With an identity saved, overseas goods pass the identity check and reach the backend.
        IdentityCache.addIdentity("李四", "33010619900101123X");
        await(host, () -> IdentityCache.getIdentities().size() == 1, 3000);
        openCart(host);
        // Each case: group id, count, a price to set (0 keeps the seed price) and the expected
        // toast. 103 exceeds its stock of 2, 401 at 30 differs from its seed price of 35.
        Object[][] cases = {{601, 1, 0f, "已下架"}, {103, 3, 0f, "库存不足"}, {401, 1, 30f, "价格已变动"}, {1101, 4, 0f, "限购3件"}};
        for (Object[] c : cases) {
            // A fresh cart per case, so row 2 is always the single warehouse's total.
            CartCache.removeGoods(new ArrayList<>(CartCache.getCartGoods()));
            CartGoodsModel g = put((int) c[0], (int) c[1]);
            if ((float) c[2] > 0) {
                g.setPrice((float) c[2]);
            }
            host.run(100);
            click(row(host.top(), 2), R.id.btn_submit_cart);
            awaitToast(host, (String) c[3]);
        }
        // Sent straight to validation because the cart itself never sends these combinations.
        validate(host, "只能购买一件", goods(502, 2));
        validate(host, "分开结算", goods(401, 1), goods(301, 1));
    }

    /** Sends goods for validation as the cart's checkout does; the refusal is toasted by the cart. */
    private static void validate(AppHost host, String expected, CartGoodsModel... goods) throws Exception {
        OrderService.getInstance().validateGoods(CartCounter.buildOrderSubmit(java.util.Arrays.asList(goods), 0.0, null,
                UserSession.getUserId(), -1, -1));
        awaitToast(host, expected);
    }

    static void awaitToast(AppHost host, String expected) throws Exception {
        // String.valueOf turns a missing toast into the text null instead of throwing.
        await(host, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(expected), 3000);
        assertTrue(expected + " / " + ShadowToast.getTextOfLatestToast(),
                String.valueOf(ShadowToast.getTextOfLatestToast()).contains(expected));
    }
}
