/*
 * Drives the after-sale and refund screens against the in-process backend of AppHost. Each test
 * places orders for a new Buyer and moves them on with host.server.advance. It then opens the
 * order list and detail and walks from a goods line into AfterServiceUI and then RefundUI. The
 * helpers here build the two-order setup and find goods rows and popup choices; openOrders,
 * detail, tap, start, until and call come from OrderJobsTest. The backend lists orders newest
 * first, so the set-up order sits at index 1 behind the newer pending one, or at index 2 when a
 * test places an extra order first.
 */
package com.veltalor.jw;

import static com.veltalor.jw.OrderJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.veltalor.jw.common.ui.BrowserUI;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.order.AfterServiceUI;
import com.veltalor.jw.order.RefundUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** After-sale and refund (jobs.md §11, J66–J67) from a goods line of the order detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefundJobsTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own host and backend state.
     */
    final AppHost host = new AppHost();

    /** A buyer with a pending order and, older, one of lipstick (109) and nuts (45) brought to the given status. */
    static String[] setUp(AppHost host, Buyer b, int status, boolean coupon) throws Exception {
        // Stays 0 unless the buyer holds a coupon worth exactly 10.
        int id = 0;
        if (coupon) // 新人专享券: 10 off from 99
            for (com.google.gson.JsonElement c : call(ApiUrls.couponList, "{userId:" + b.uid + "}").getAsJsonArray("data"))
                if (c.getAsJsonObject().get("discountMoney").getAsDouble() == 10) id = c.getAsJsonObject().get("discountId").getAsInt();
        String code = b.order(id, 801, 1, 109, 1001, 1, 45);
        // Status 2 is paid and 3 is shipped.
        host.server.advance(code, status);
        // The second order is placed later, so it lists first and the advanced order sits at index
        // 1.
        return new String[]{code, b.order()};
    }

    /** The detail of the older order, then the after-sale screen of its k-th goods line. */
    Activity afterSale(Activity orders, int k) throws Exception {
        Activity detail = detail(orders, 1);
        goods(detail).get(k).findViewById(R.id.btn_white_orderinfo).performClick();
        return start(detail);
    }

    static List<View> goods(Activity detail) {
        List<View> out = new ArrayList<>();
        // Only rows carrying the after-sale button count as goods lines, so indexes into this list
        // skip any other rows of the detail list.
        for (View r : rows(detail.findViewById(R.id.list_goods))) if (r.findViewById(R.id.btn_white_orderinfo) != null) out.add(r);
        return out;
    }

    /** Opens the popup list behind the given row and returns its items; picks the item given (-1: none). */
    List<String> pick(Activity refund, int row, int item) throws Exception {
        tap(host, refund.findViewById(row));
        // The popup must be showing before its list rows can be read.
        popupShown(host);
        List<String> items = new ArrayList<>();
        List<View> rows = rows(popup().findViewById(R.id.list_checks));
        for (View r : rows) items.add(text(r, R.id.text_content));
        // A choice is made by clicking the item's content view; -1 dismisses the popup instead, so
        // only the offered items are checked.
        if (item >= 0) rows.get(item).findViewById(R.id.view_content).performClick();
        else shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Lets the click or dismissal and the screen's update run before the caller asserts.
        host.run(200);
        return items;
    }

    @Test
    public void startsAnAfterSaleRequestFromAGoodsLine() throws Exception {
        Buyer b = new Buyer(host);
        // Paid but not shipped, which makes the request money-only, type 2.
        String paid = setUp(host, b, 2, false)[0];
        Activity orders = openOrders(host, b.phone);
        Activity after = afterSale(orders, 1);
        assertTrue(after instanceof AfterServiceUI);
        // before shipping there is nothing to return: money only
        assertEquals(View.GONE, after.findViewById(R.id.view_refund).getVisibility());
        tap(host, after.findViewById(R.id.view_refund_money));
        Intent refund = shadowOf(after).getNextStartedActivity();
        assertEquals(RefundUI.class.getName(), refund.getComponent().getClassName());
        assertEquals(2, refund.getIntExtra("type", -1));
        assertEquals(b.id(paid), refund.getIntExtra("orderId", -1));
        // get(1) is the older, set-up order; odList index 1 is the nuts line opened above.
        JsonObject nuts = b.orders().get(1).getAsJsonArray("odList").get(1).getAsJsonObject();
        assertEquals(nuts.get("orderDetailId").getAsInt(), refund.getIntExtra("detailId", -1));
        assertEquals(45f, refund.getFloatExtra("goodsPrice", -1), 0.001);
    }

    @Test
    public void fillsAndSubmitsARefundUpToTheMostRefundable() throws Exception {
        Buyer b = new Buyer(host);
        // Shipped, with the 10-off coupon applied to the 154 order, so the line's refundable
        // maximum loses its share of the coupon.
        setUp(host, b, 3, true);
        Activity orders = openOrders(host, b.phone);
        Activity detail = detail(orders, 1);
        goods(detail).get(1).findViewById(R.id.btn_white_orderinfo).performClick();
        Activity after = start(detail);
        // Once shipped, the return-and-refund entry shows as well.
        assertEquals(View.VISIBLE, after.findViewById(R.id.view_refund).getVisibility());
        tap(host, after.findViewById(R.id.view_refund_money));
        Activity refund = start(after);
        // 45 less its share of the 10 coupon on 154: 45 - 10 × 45/154
        assertEquals("最多42.08元", text(refund.getWindow().getDecorView(), R.id.text_max_price));
        EditText amount = refund.findViewById(R.id.edit_price_refund);
        assertEquals("42.08", amount.getText().toString());
        // Picks 已收到货, which offers the reasons starting with 尺寸/规格不符.
        assertEquals(Arrays.asList("未收到货", "已收到货"), pick(refund, R.id.view_state_refund, 1));
        assertEquals("尺寸/规格不符", pick(refund, R.id.view_reason_refund, 0).get(0));
        // Over the maximum is caught while typing: a toast, and the field falls back to 42.08.
        amount.setText("100");
        assertEquals("退款金额最多42.08", ShadowToast.getTextOfLatestToast());
        assertEquals("42.08", amount.getText().toString());
        // An empty amount is refused on the screen before anything is sent.
        amount.setText("");
        tap(host, refund.findViewById(R.id.text_submit_refund));
        assertEquals("请输入退款金额", ShadowToast.getTextOfLatestToast());
        amount.setText("42.08");
        tap(host, refund.findViewById(R.id.text_submit_refund));
        assertTrue(until(host, refund::isFinishing));
        assertEquals("退款申请成功", ShadowToast.getTextOfLatestToast());
        // The detail is asserted to mark the line only after this result and the short run below.
        assertEquals(1, shadowOf(refund).getResultCode());
        host.run(200);
        // the detail marks the line as refunding
        assertEquals("退款中", text(goods(detail).get(1), R.id.btn_white_orderinfo));
        // 8 is the line status the backend sets once a refund is applied.
        assertEquals(8, b.orders().get(1).getAsJsonArray("odList").get(1).getAsJsonObject().get("orderGoodsStatus").getAsInt());
    }

    @Test
    public void eachRefundTypeOffersItsReasonsAndGoodsState() throws Exception {
        Buyer b = new Buyer(host);
        // An extra paid order placed first, so after setUp it is the oldest and lists at index 2.
        host.server.advance(b.order(), 2);
        setUp(host, b, 3, false);
        Activity orders = openOrders(host, b.phone);
        Activity after = afterSale(orders, 0);
        // type 3: money only after shipping; the goods state decides the reasons offered
        tap(host, after.findViewById(R.id.view_refund_money));
        Activity refund = start(after);
        // No coupon here, so the whole 109 of the lipstick line is refundable.
        assertEquals("最多109.00元", text(refund.getWindow().getDecorView(), R.id.text_max_price));
        // Reasons stay hidden until a goods state is chosen.
        assertEquals(View.GONE, refund.findViewById(R.id.view_reason_refund).getVisibility());
        tap(host, refund.findViewById(R.id.text_submit_refund));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请选择")); // nothing chosen: not sent
        pick(refund, R.id.view_state_refund, 0);
        assertEquals(View.VISIBLE, refund.findViewById(R.id.view_reason_refund).getVisibility());
        assertEquals(Arrays.asList("拍错/多拍/不想要", "快递无跟踪记录", "快递一直未送到", "空包裹/少货", "未按约定时间发货", "其他"),
                pick(refund, R.id.view_reason_refund, -1));
        // Switching to 已收到货 replaces the offered reasons.
        pick(refund, R.id.view_state_refund, 1);
        assertEquals("尺寸/规格不符", pick(refund, R.id.view_reason_refund, -1).get(0));
        tap(host, refund.findViewById(R.id.text_show_address));
        Intent page = shadowOf(refund).getNextStartedActivity();
        assertEquals(BrowserUI.class.getName(), page.getComponent().getClassName());
        assertEquals(ApiUrls.RETURN_ADDRESS_URL, page.getStringExtra("url"));
        // type 4: return and refund, goods received
        tap(host, after.findViewById(R.id.view_refund));
        refund = start(after);
        assertEquals("退货退款", text(refund.getWindow().getDecorView(), R.id.text_type_refund));
        assertEquals(View.GONE, refund.findViewById(R.id.view_state_refund).getVisibility());
        // Type 4 asks no goods state and offers six reasons at once.
        assertEquals(6, pick(refund, R.id.view_reason_refund, -1).size());
        // type 2: money only before shipping, goods not received
        Activity paid = detail(orders, 2);
        goods(paid).get(0).findViewById(R.id.btn_white_orderinfo).performClick();
        after = start(paid);
        tap(host, after.findViewById(R.id.view_refund_money));
        refund = start(after);
        assertEquals("仅退款", text(refund.getWindow().getDecorView(), R.id.text_type_refund));
        assertEquals(View.GONE, refund.findViewById(R.id.view_state_refund).getVisibility());
        assertEquals(Arrays.asList("缺货", "协商一致退款", "未按约定时间发货", "拍错/多拍/不想要", "其他"),
                pick(refund, R.id.view_reason_refund, 1));
        // No amount is typed: this relies on the field being prefilled with the maximum, as in the
        // test above.
        tap(host, refund.findViewById(R.id.text_submit_refund));
        assertTrue(until(host, refund::isFinishing));
    }

    @Test
    public void aRefusedRefundShowsTheBackendsReasonAndNoSuccess() throws Exception {
        Buyer b = new Buyer(host);
        String code = setUp(host, b, 3, false)[0];
        Activity orders = openOrders(host, b.phone);
        Activity after = afterSale(orders, 0);
        tap(host, after.findViewById(R.id.view_refund));
        Activity refund = start(after);
        // Completes the form with a reason so that only the backend can refuse it.
        pick(refund, R.id.view_reason_refund, 4);
        // meanwhile the same line is refunded elsewhere
        int line = b.orders().get(1).getAsJsonArray("odList").get(0).getAsJsonObject().get("orderDetailId").getAsInt();
        // Applied straight on the backend, which puts the line into a refunding status before the
        // app submits.
        assertEquals(1, call(ApiUrls.REFUND_APPLY, "{userId:" + b.uid + ",orderId:" + b.id(code) + ",orderDetailId:" + line
                + ",refundMoney:10,refundReason:'其他'}").get("state").getAsInt());
        tap(host, refund.findViewById(R.id.text_submit_refund));
        // Waits until the backend's refusal is the latest toast.
        assertTrue(until(host, () -> ShadowToast.shownToastCount() > 0 && "该商品已申请退款".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowToast.showedToast("退款申请成功"));
        // A refusal keeps the form open.
        assertFalse(refund.isFinishing());
    }
}
