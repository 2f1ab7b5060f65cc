package com.veltalor.jw;

import static com.veltalor.jw.CartJobsTest.addAddress;
import static com.veltalor.jw.CartJobsTest.await;
import static com.veltalor.jw.CartJobsTest.awaitToast;
import static com.veltalor.jw.CartJobsTest.build;
import static com.veltalor.jw.CartJobsTest.click;
import static com.veltalor.jw.CartJobsTest.drainStarted;
import static com.veltalor.jw.CartJobsTest.footer;
import static com.veltalor.jw.CartJobsTest.list;
import static com.veltalor.jw.CartJobsTest.nextStarted;
import static com.veltalor.jw.CartJobsTest.open;
import static com.veltalor.jw.CartJobsTest.orders;
import static com.veltalor.jw.CartJobsTest.put;
import static com.veltalor.jw.CartJobsTest.row;
import static com.veltalor.jw.CartJobsTest.startSignedUp;
import static com.veltalor.jw.CartJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.veltalor.jw.app.activity.AddressActivity;
import com.veltalor.jw.app.activity.OrderActivity;
import com.veltalor.jw.app.activity.PaySucessActivity;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.AddressApi;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.me.CouponUI;
import com.veltalor.jw.me.IdentityAddUI;
import com.veltalor.jw.me.IdentityDialog;
import com.veltalor.jw.me.account.CouponCache;
import com.veltalor.jw.me.account.IdentityCache;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.Order;
import com.veltalor.jw.model.OrderSubmit;
import com.veltalor.jw.pay.PayManager;
import com.veltalor.jw.pay.PayUI;
import com.veltalor.jw.util.CartCounter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Order confirmation and payment jobs J49–J58: from the cart's checkout through PayUI to the pay stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayJobsTest {

    private final AppHost host = new AppHost();

    /** Signs up, adds an address for the consignee, fills the cart with one warehouse's goods (groupId, count pairs) and checks it out. */
    private PayUI toPay(String consignee, String[] identities, int... goods) throws Exception {
        startSignedUp(host);
        addAddress(host, consignee, "文三路 8 号");
        // Cards are added before the goods, card i built from idNum(i).
        for (int i = 0; identities != null && i < identities.length; i++) {
            addIdentity(identities[i], i);
        }
        for (int i = 0; i < goods.length; i += 2) {
            put(goods[i], goods[i + 1]);
        }
        CartJobsTest.openCart(host);
        // One more than the number of goods kinds is passed, e.g. two kinds → 3.
        return CartJobsTest.checkout(host, goods.length / 2 + 1);
    }

    /** Adds identity card number n (a valid number) through the app's IdentityCache, as IdentityAddUI does. */
    private void addIdentity(String name, int n) throws Exception {
        int before = IdentityCache.getIdentities().size();
        IdentityCache.addIdentity(name, idNum(n));
        // The cache fills only after the backend answers, so this waits up to 3 s for the list to
        // grow.
        await(host, () -> IdentityCache.getIdentities().size() > before, 3000);
    }

    private static String idNum(int n) {
        // 16 fixed digits plus n make the 17 digits, so n must be 0–9. The check character follows
        // the ISO 7064 MOD 11-2 rule.
        String base = "1101011990010100" + n;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * w[i];
        }
        // For n = 0 the weighted sum is 104, and 104 mod 11 = 5 gives '7': 110101199001010007.
        return base + "10X98765432".charAt(sum % 11);
    }

    private static String total(PayUI pay) {
        return text(pay.getWindow().getDecorView(), R.id.text_totalprice_account);
    }

    /** The order confirmation's header row (address, identity). */
    private static View header(PayUI pay) {
        return row(pay, 0);
    }

    private void submit(PayUI pay, int payCheck) throws Exception {
        // 0 means no pay method is clicked, to test the missing-method path.
        if (payCheck != 0) {
            click(footer(pay), payCheck);
        }
        CartJobsTest.tap(pay.findViewById(R.id.btn_submit_account));
    }

    /** Waits for the order to be placed (its goods leave the cart) and the pay stand-in's answer to close PayUI. */
    private void awaitPaid(PayUI pay, int groupId) throws Exception {
        // Goods leaving the cart show the order was placed. Only then is the pay answer awaited.
        await(host, () -> CartCache.findByGroupId(groupId) == null, 3000);
        assertNull("ordered goods leave the cart", CartCache.findByGroupId(groupId));
        await(host, pay::isFinishing, 4000);
    }

    @After
    public void close() {
        PayTask.setNextResult(null);
        new CartJobsTest().closeOpened();
    }

    /** J49: goods, amounts, pay methods from the backend, the default address and the best usable coupon. */
    @Test
    public void j49_reviewTheOrder() throws Exception {
        PayUI pay = toPay("王五", null, 401, 2, 801, 1);
        assertEquals(4, list(pay).getAdapter().getItemCount());
        View v = footer(pay);
        View h = header(pay);
        // 2 × 35 + 1 × 109 = 179.
        assertEquals("179.00", text(v, R.id.text_goodsprice_account));
        assertEquals("0.00", text(v, R.id.text_sendpay_account));
        assertEquals("0.00", text(v, R.id.text_tax_account));
        assertEquals(View.VISIBLE, v.findViewById(R.id.view_ali).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.view_wx).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.view_union).getVisibility());
        assertEquals("王五", text(h, R.id.text_username_account));
        assertEquals("13912345678", text(h, R.id.text_tel_account));
        assertTrue(text(h, R.id.text_address_account).endsWith("文三路 8 号"));
        assertEquals(View.GONE, h.findViewById(R.id.view_identity_account).getVisibility());
        // coupons 5 (from 50), 10 (from 99), 30 (from 299): the largest whose threshold 179 reaches
        assertEquals("-10.00", text(v, R.id.coupon_account));
        // 179 − 10 = 169.
        assertEquals("169.00", total(pay));
    }

    /** J50: another address from the address list replaces the default; an emptied list clears it and submit asks for one. */
    @Test
    public void j50_chooseAnotherAddress() throws Exception {
        startSignedUp(host);
        addAddress(host, "王五", "文三路 8 号");
        addAddress(host, "赵六", "学院路 9 号");
        put(401, 2);
        CartJobsTest.openCart(host);
        PayUI pay = CartJobsTest.checkout(host, 2);
        // Clears earlier intents so nextStarted sees only the one this tap starts.
        drainStarted();
        click(header(pay), R.id.text_select_address);
        Intent request = nextStarted(AddressActivity.class);
        assertEquals(2, request.getIntExtra("type", -1));
        AddressActivity addresses = build(AddressActivity.class, request);
        await(host, () -> list(addresses).getAdapter().getItemCount() == 2, 3000);
        assertEquals("赵六", text(row(addresses, 1), R.id.text_username_address));
        click(row(addresses, 1), R.id.view_content);
        assertTrue(addresses.isFinishing());
        // The picked address is handed back by hand, as Robolectric does not route results between
        // separately built activities.
        shadowOf(pay).receiveResult(request, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        View v = header(pay);
        assertEquals("赵六", text(v, R.id.text_username_account));
        assertTrue(text(v, R.id.text_address_account).endsWith("学院路 9 号"));

        // Result code 2 with no data clears the address.
        shadowOf(pay).receiveResult(request, 2, null);
        assertEquals(View.GONE, header(pay).findViewById(R.id.view_address).getVisibility());
        submit(pay, R.id.check_alipay);
        assertEquals(pay.getString(R.string.null_address), ShadowToast.getTextOfLatestToast());
    }

    /**
     * J51: no card under the consignee's name → the "no identity" row, and submit asks for one; a refused add
     * changes nothing, a card added (103002) is taken; with two cards a pick dialog (103004) chooses the one that
     * goes with the order.
     */
    @Test
    public void j51_identityForAnOverseasOrder() throws Exception {
        // The only card is in another name, so the consignee has none.
        PayUI pay = toPay("钱七", new String[]{"孙八"}, 301, 1);
        View row = header(pay).findViewById(R.id.view_identity_account);
        assertEquals(View.VISIBLE, row.getVisibility());
        submit(pay, R.id.check_alipay);
        assertEquals(pay.getString(R.string.identity_note), ShadowToast.getTextOfLatestToast());
        drainStarted();
        CartJobsTest.tap(row);
        assertNotNull(nextStarted(IdentityAddUI.class));
        // This add is refused, so the row stays shown.
        IdentityCache.addIdentity("钱七", idNum(0));
        host.run(600);
        assertEquals(View.VISIBLE, row.getVisibility());
        addIdentity("钱七", 1);
        host.run(100);
        assertEquals(View.GONE, row.getVisibility());

        // A second card in the same name. Picking the address again brings up the choice dialog.
        addIdentity("钱七", 2);
        click(header(pay), R.id.text_select_address);
        Intent request = nextStarted(AddressActivity.class);
        // The current address is returned as the one picked, which leads to the choice dialog.
        shadowOf(pay).receiveResult(request, 1, new Intent().putExtra("data", PayManager.shippingAddress));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IdentityDialog && dialog.isShowing());
        RecyclerView cards = dialog.findViewById(R.id.recycler_view);
        // Laid out so the dialog's view holders exist to be tapped.
        CartJobsTest.layoutDialog(dialog);
        click(cards.findViewHolderForAdapterPosition(1).itemView, R.id.root_view);
        host.run(200);
        assertFalse(dialog.isShowing());
        CartJobsTest.tap(pay.findViewById(R.id.btn_submit_account));
        awaitPaid(pay, 301);
        Order order = orders(host, 1).get(0);
        // The order carries card 1, the one tapped at position 1.
        assertEquals(IdentityCache.findByName("钱七").get(1).getIdentityNum(), order.getIdentityNum());
    }

    /** J52: the coupon picked by hand in CouponUI replaces the automatic one; amounts follow. */
    @Test
    public void j52_pickACouponByHand() throws Exception {
        PayUI pay = toPay("王五", null, 401, 2, 801, 1);
        drainStarted();
        click(footer(pay), R.id.coupon_selected);
        CouponUI coupons = open(CouponUI.class);
        // CouponUI gets the goods total to pick usable coupons.
        assertEquals(179.0, coupons.getIntent().getDoubleExtra("over_amount", 0), 0.001);
        assertEquals(3, list(coupons).getAdapter().getItemCount());
        click(row(coupons, 1), R.id.root_view);
        assertTrue(coupons.isFinishing());
        host.run(200);
        View v = footer(pay);
        // Row 1 is the 5 coupon: 179 − 5 = 174.
        assertEquals("-5.00", text(v, R.id.coupon_account));
        assertEquals("174.00", total(pay));
    }

    /** J53: the pay methods behave as radio buttons; submitting without one asks for it. */
    @Test
    public void j53_chooseThePaymentMethod() throws Exception {
        PayUI pay = toPay("王五", null, 401, 2);
        submit(pay, 0);
        assertEquals(pay.getString(R.string.null_pay), ShadowToast.getTextOfLatestToast());
        click(footer(pay), R.id.check_alipay);
        click(footer(pay), R.id.check_wxpay);
        View v = footer(pay);
        assertTrue(((CheckBox) v.findViewById(R.id.check_wxpay)).isChecked());
        assertFalse(((CheckBox) v.findViewById(R.id.check_alipay)).isChecked());
        // Nothing was ordered in any state.
        assertTrue(orders(host, -1).isEmpty());
    }

    /** J54 + J56: the order is placed (cart and coupon used up), Alipay answers unpaid: the order list opens, the order still to pay. */
    @Test
    public void j54_submitAndPayWithAlipay() throws Exception {
        PayUI pay = toPay("王五", null, 401, 2, 801, 1);
        int coupons = CouponCache.getCoupons().size();
        drainStarted();
        submit(pay, R.id.check_alipay);
        // The button is held while the submit is pending, so a second tap cannot place a second
        // order.
        assertFalse(pay.findViewById(R.id.btn_submit_account).isClickable());
        awaitPaid(pay, 401);
        assertNull(CartCache.findByGroupId(801));
        // The coupon used by the order leaves the cache.
        assertEquals(coupons - 1, CouponCache.getCoupons().size());
        assertNotNull(nextStarted(OrderActivity.class));
        assertEquals(1, shadowOf(pay).getResultCode());
        List<Order> unpaid = orders(host, 1);
        assertEquals(1, unpaid.size());
        // 179 − 10 = 169, the coupon applied.
        assertEquals(169.0, unpaid.get(0).getSfPrice(), 0.001);
    }

    /** J55: WeChat Pay gets its unified order and sends the pay request; no answer comes, the order stays unpaid. */
    @Test
    public void j55_payWithWeChat() throws Exception {
        PayUI pay = toPay("王五", null, 1001, 3);
        drainStarted();
        // Cleared so the null check below proves no toast came.
        ShadowToast.reset();
        submit(pay, R.id.check_wxpay);
        await(host, () -> CartCache.findByGroupId(1001) == null, 3000);
        // Extra time for an answer that does not come. PayUI stays open.
        host.run(800);
        assertNull(CartCache.findByGroupId(1001));
        assertFalse(pay.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders(host, 1).size());
    }

    /** J56 overseas (direct mail): the client-built order string is signed by the backend, then Alipay answers unpaid. */
    @Test
    public void j56_payOverseasWithAlipay() throws Exception {
        PayUI pay = toPay("钱七", new String[]{"钱七"}, 1101, 1);
        // Overseas direct-mail orders do not offer WeChat Pay.
        assertEquals(View.GONE, footer(pay).findViewById(R.id.view_wx).getVisibility());
        drainStarted();
        submit(pay, R.id.check_alipay);
        awaitPaid(pay, 1101);
        assertNotNull(nextStarted(OrderActivity.class));
        assertEquals(1, orders(host, 1).size());
    }

    /** J57: a failed payment is told and opens the order list; "8000" (being confirmed) is told and PayUI stays. */
    @Test
    public void j57_paymentOutcomes() throws Exception {
        PayUI pay = toPay("王五", null, 1001, 1);
        // 4000 is a failed payment.
        PayTask.setNextResult("resultStatus={4000};result={};memo={系统繁忙}");
        drainStarted();
        submit(pay, R.id.check_alipay);
        awaitPaid(pay, 1001);
        assertEquals("", ShadowToast.getTextOfLatestToast()); // told, in words the first commit leaves empty
        assertNotNull(nextStarted(OrderActivity.class));

        // The cart is empty after the first order, so goods are put back for the second.
        put(1001, 1);
        host.run(300);
        PayUI again = CartJobsTest.checkout(host, 2);
        PayTask.setNextResult("resultStatus={8000};result={};memo={}");
        submit(again, R.id.check_alipay);
        awaitToast(host, "支付结果确认中");
        assertFalse(again.isFinishing());
        assertNull(nextStarted(OrderActivity.class));
    }

    /** J58: a paid answer opens the success screen with the consignee; "home" goes back to the main screen, where the next order goes on to its payment; "view order" goes back through PayUI to the order list. */
    @Test
    public void j58_paymentSuccessScreen() throws Exception {
        PayUI pay = toPay("王五", null, 801, 1);
        PaySucessActivity success = payAndSucceed(pay);
        View screen = success.getWindow().getDecorView();
        assertEquals("王五", text(screen, R.id.text_username));
        assertEquals("13912345678", text(screen, R.id.text_tel));
        assertTrue(text(screen, R.id.text_address).endsWith("文三路 8 号"));
        click(screen, R.id.text_backhome);
        assertTrue(success.isFinishing());
        CartJobsTest.backToMain(host);

        put(401, 1);
        CartJobsTest.openCart(host);
        PayUI next = CartJobsTest.checkout(host, 2);
        PaySucessActivity again = payAndSucceed(next);
        click(again.getWindow().getDecorView(), R.id.text_2order);
        assertTrue(again.isFinishing());
        assertTrue(next.isFinishing());
        assertNotNull(nextStarted(OrderActivity.class));
    }

    /** Submits the order with Alipay answered paid and opens the success screen it starts. */
    private PaySucessActivity payAndSucceed(PayUI pay) throws Exception {
        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        drainStarted();
        submit(pay, R.id.check_alipay);
        // Waits for any started activity, not one of a given class.
        await(host, () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 4000);
        PaySucessActivity success = open(PaySucessActivity.class);
        assertNotNull("success screen", success);
        return success;
    }

    // ---- rules and error paths ----

    /** Tax: without a coupon PayUI shows the backend's tax, which is CartCounter's; with one CartCounter's, and the order placed keeps both. */
    @Test
    public void taxAndTotalsWithACoupon() throws Exception {
        PayUI pay = toPay("钱七", new String[]{"钱七"}, 301, 1, 701, 1);
        OrderSubmit checked = (OrderSubmit) pay.getIntent().getSerializableExtra("order_goods_info");
        List<CartGoodsModel> goods = (List<CartGoodsModel>) pay.getIntent().getSerializableExtra("goods_list");
        assertEquals(10.0, checked.getFreight(), 0.001);
        assertEquals(16.14, checked.getTax(), 0.001);
        // The backend's tax equals CartCounter's with no coupon.
        assertEquals(CartCounter.calculateTax(goods, 10.0, null), checked.getTax(), 0.001);
        View v = footer(pay);
        assertEquals("-10.00", text(v, R.id.coupon_account));
        // With the coupon the tax is recomputed, 16.14 → 15.12. 163.12 = 148 goods + 10 freight +
        // 15.12 − 10.
        assertEquals("15.12", text(v, R.id.text_tax_account));
        assertEquals("163.12", total(pay));
        submit(pay, R.id.check_alipay);
        awaitPaid(pay, 301);
        Order order = orders(host, 1).get(0);
        assertEquals(15.12, order.getTax(), 0.001);
        assertEquals(163.12, order.getSfPrice(), 0.001);
    }

    /** The backend refuses a submit (address gone meanwhile): the message is toasted and the button works again. */
    @Test
    public void submitRefusedByTheBackend() throws Exception {
        PayUI pay = toPay("王五", null, 401, 2);
        // An array, so the callback can set it.
        boolean[] done = {false};
        AddressApi api = new AddressApi(pay);
        api.setCallback(new ApiCallback() {
            public void onResult(String url, Object data) { done[0] = true; }
            public void onError(String url, String code, String msg) { done[0] = true; }
        });
        // Deleted behind PayUI's back, while PayManager.shippingAddress still holds it.
        api.deleteAddress(UserSession.getUserId(), PayManager.shippingAddress.getId());
        await(host, () -> done[0], 3000);
        submit(pay, R.id.check_alipay);
        awaitToast(host, "请选择收货地址");
        // After a refusal the button works again and the cart keeps its goods.
        assertTrue(pay.findViewById(R.id.btn_submit_account).isClickable());
        assertNotNull(CartCache.findByGroupId(401));
    }
}
