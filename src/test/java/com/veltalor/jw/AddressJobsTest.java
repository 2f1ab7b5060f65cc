/*
 * Robolectric tests drive the Me tab's address screens end to end against the backend that AppHost
 * starts: the list, the add and edit form with its area picker, delete, default choice and picking
 * an address for an order. Each test starts the app and logs a new user in through addressList,
 * then works only through taps, typing and the looper. The private helpers build on one another:
 * turnToLast serves pickArea, pickArea serves addAddress, and addAddress is the add flow reused as
 * a setup step. They share the static helpers imported from AccountJobsTest.
 */
package com.veltalor.jw;

import static com.veltalor.jw.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.veltalor.jw.app.activity.AddAddressActivity;
import com.veltalor.jw.app.activity.AddressActivity;
import com.veltalor.jw.app.fragment.address.AddAddressFragment;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.model.ShippingAddress;
import com.veltalor.jw.pickerview.lib.WheelView;
import com.veltalor.resource.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 14, address jobs J68–J73: the list, add (area picker, form checks), edit, delete, default, choosing one for an order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressJobsTest {

    /** A new user logged in, on the Me tab's address list (type 1). */
    private static Activity addressList(AppHost host) throws Exception {
        logInNew(host);
        Activity list = open(host, main, R.id.text_address_center);
        assertTrue(list instanceof AddressActivity);
        // The list must have finished its first load before any row count is read, so later waits
        // compare against the backend's answer rather than the still-loading empty adapter.
        assertTrue(host.runUntil(() -> list.findViewById(R.id.view_loading).getVisibility() == View.GONE, 5000));
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.list_address);
    }

    private static View row(Activity list, int i) {
        // AccountJobsTest is named explicitly because this class's own rows takes an Activity. The
        // helper gets the RecyclerView and the id of each row's name view, and get(i) picks the
        // i-th row it returns.
        return AccountJobsTest.rows(rows(list), R.id.text_username_address).get(i);
    }

    private static String rowText(Activity list, int i, int id) {
        return text(row(list, i), id);
    }

    /** Drags a picker wheel far up and lets it go slowly: it settles on its last item. */
    private static void turnToLast(AppHost host, WheelView wheel) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t, so the wheel sees one gesture that starts at y 500.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // A target of y -100000 lies far beyond any wheel's height, so the drag asks the wheel to
        // scroll past its end and it is held at the last item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, -100000, 0));
        // The second move repeats the same point a second later. Because no distance is covered
        // just before the release, the wheel does not fling on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, 10, -100000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, -100000, 0));
        // Half a second of looper time lets the wheel settle before the next wheel or the submit
        // button is touched.
        host.run(500);
    }

    /** Opens the area picker of the form (the area list comes from the backend when none is cached). */
    private static void pickArea(AppHost host, Activity form, boolean lastOfEach) throws Exception {
        tap(form, R.id.edit_zone_addaddress);
        // The picker's submit button is only found while the picker is shown, so its presence
        // shows that the picker has opened, including a backend fetch of the area list.
        assertTrue(host.runUntil(() -> form.findViewById(IdRes.btnSubmit) != null, 5000));
        if (lastOfEach) {
            // The three wheels are turned in this fixed order before the picker is submitted.
            for (int id : new int[] {IdRes.options1, IdRes.options2, IdRes.options3}) {
                turnToLast(host, form.findViewById(id));
            }
        }
        // Submitting closes the picker and writes the chosen area into the zone field that the
        // form reads on save.
        tap(form.findViewById(IdRes.btnSubmit));
    }

    /** J69 as a step: the list's add button, the form filled, the first area of the picker, saved; back on the list. */
    private static void addAddress(AppHost host, Activity list, String name, String detail) throws Exception {
        // The count is taken before the form opens so the final wait looks for exactly one more
        // row. For example, with one address listed it waits for 2.
        int before = rows(list).getAdapter().getItemCount();
        Activity form = open(host, list, R.id.btn_add_address);
        type(form, R.id.edit_username_addaddress, name);
        type(form, R.id.edit_usertel_addaddress, "13912345678");
        type(form, R.id.edit_detail_addaddress, detail);
        pickArea(host, form, false);
        // This is the body save button, which j69 shows stays disabled until every field and the
        // area are set.
        tap(form, R.id.btn_add_address);
        assertTrue(host.runUntil(form::isFinishing, 5000));
        returnTo(list, form);
        // The list reloads after the form closes, so the new row appears asynchronously.
        assertTrue(host.runUntil(() -> rows(list).getAdapter().getItemCount() == before + 1, 5000));
    }

    @Test
    public void j68_theAddressListShowsTheUsersAddresses() throws Exception {
        AppHost host = start();
        Activity list = addressList(host);
        assertEquals(list.getString(R.string.address_), text(list, R.id.text_title));
        // With no addresses yet, the empty view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_null).getVisibility());
        addAddress(host, list, "王五", "文一路 1 号");
        addAddress(host, list, "赵六", "文二路 2 号");
        assertEquals(View.GONE, list.findViewById(R.id.view_null).getVisibility());
        assertEquals(2, rows(list).getAdapter().getItemCount());
        // the backend lists the default (the first added) first
        assertEquals("王五", rowText(list, 0, R.id.text_username_address));
        assertEquals("浙江省杭州市西湖区文一路 1 号", rowText(list, 0, R.id.text_address));
        assertEquals("13912345678", rowText(list, 0, R.id.text_tel));
        // The first address added is the default and is the only row whose box is checked.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.check_address_ma)).isChecked());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.check_address_ma)).isChecked());
        assertEquals("赵六", rowText(list, 1, R.id.text_username_address));
        tap(list, R.id.back);
        assertTrue(list.isFinishing());
        assertEquals(0, shadowOf(list).getResultCode()); // not emptied: no result 2
    }

    @Test
    public void j69_addAnAddressWithTheThreeLevelAreaPicker() throws Exception {
        AppHost host = start();
        // Clearing the static cache makes the picker fetch the area list from the backend, as on a
        // first launch.
        AddAddressFragment.areaList.clear(); // as at a first launch: nothing cached yet
        Activity list = addressList(host);
        Activity form = open(host, list, R.id.btn_add_address);
        assertTrue(form instanceof AddAddressActivity);
        // The extra is read while this user has no addresses.
        assertEquals(1, form.getIntent().getIntExtra("isFirst", -1));
        View save = form.findViewById(R.id.btn_add_address);
        // The phone is typed with spaces, and the save later goes through with it.
        type(form, R.id.edit_usertel_addaddress, "139 1234 5678");
        type(form, R.id.edit_detail_addaddress, "世纪大道 100 号");
        assertFalse(save.isEnabled()); // the body button waits for every field; the header's save checks them
        // The header's save button checks the fields one by one even though the body button is
        // disabled. Here the name is checked first.
        tap(form, R.id.text);
        assertEquals(form.getString(R.string.error_user_null), toast()); // a harmless mistake: no name
        type(form, R.id.edit_username_addaddress, "孙七");
        tap(form, R.id.btn_add_address);
        assertEquals(form.getString(R.string.error_area_null), toast()); // and no area chosen
        assertFalse(form.isFinishing());
        // Passing true turns each wheel to its last item, which gives the zone text asserted next.
        pickArea(host, form, true);
        assertEquals("上海市上海市浦东新区", text(form, R.id.edit_zone_addaddress));
        // back closes the picker first
        tap(form, R.id.edit_zone_addaddress);
        // With the picker reopened, back dismisses only the picker. The wait lets the dismissal
        // finish before the picker's button is checked absent.
        form.onBackPressed();
        host.run(600);
        assertTrue(form.findViewById(IdRes.btnSubmit) == null);
        assertFalse(form.isFinishing());
        // The default switch is flipped before the save, so the form sends it with the new
        // address.
        tap(form, R.id.switch_default);
        tap(form, R.id.btn_add_address);
        assertTrue(host.runUntil(form::isFinishing, 5000));
        assertEquals("添加成功", toast());
        // A successful save finishes with result 1, against 0 for the untouched list in j68.
        assertEquals(1, shadowOf(form).getResultCode());
        returnTo(list, form);
        assertTrue(host.runUntil(() -> rows(list).getAdapter().getItemCount() == 1, 5000));
        assertEquals("上海市浦东新区世纪大道 100 号", rowText(list, 0, R.id.text_address));
        // the area list loaded for the picker was cached: the next launch reads it back
        AddAddressFragment.areaList.clear();
        // A fresh launch must refill the emptied static cache from what the picker's fetch stored,
        // so the size must match the list loaded then.
        new AppHost().launch();
        assertEquals(18, AddAddressFragment.areaList.size());
    }

    @Test
    public void j70_editAnAddress() throws Exception {
        AppHost host = start();
        Activity list = addressList(host);
        addAddress(host, list, "周八", "凤起路 8 号");
        tap(row(list, 0).findViewById(R.id.view_edit_address));
        // The edit button starts the form, and follow builds that started activity.
        Activity form = host.follow();
        assertTrue(form instanceof AddAddressActivity);
        assertEquals("周八", text(form, R.id.edit_username_addaddress));
        // The form opens filled from the row, including the area the add flow picked.
        assertEquals("浙江省杭州市西湖区", text(form, R.id.edit_zone_addaddress));
        type(form, R.id.edit_username_addaddress, "周九");
        type(form, R.id.edit_detail_addaddress, "凤起路 9 号");
        tap(form, R.id.btn_add_address);
        assertTrue(host.runUntil(form::isFinishing, 5000));
        assertEquals("修改成功", toast());
        returnTo(list, form);
        // The wait ends only once the list has reloaded with the edited name.
        assertTrue(host.runUntil(() -> "周九".equals(rowText(list, 0, R.id.text_username_address)), 5000));
        assertEquals("浙江省杭州市西湖区凤起路 9 号", rowText(list, 0, R.id.text_address));
        // Editing replaces the address, so the count stays at one.
        assertEquals(1, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void j71_deleteAnAddress() throws Exception {
        AppHost host = start();
        Activity list = addressList(host);
        addAddress(host, list, "甲", "一号路");
        addAddress(host, list, "乙", "二号路");
        assertEquals("乙", rowText(list, 1, R.id.text_username_address));
        tap(row(list, 1).findViewById(R.id.view_delete_address));
        // Delete asks first, and the row goes only after the dialog's confirm.
        tap(dialog().findViewById(R.id.alert_confirm));
        assertTrue(host.runUntil(() -> rows(list).getAdapter().getItemCount() == 1, 5000));
        assertEquals("甲", rowText(list, 0, R.id.text_username_address));
        // The remaining first address keeps its default check.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.check_address_ma)).isChecked());
    }

    @Test
    public void j72_setTheDefaultAddress() throws Exception {
        AppHost host = start();
        Activity list = addressList(host);
        addAddress(host, list, "甲", "一号路");
        addAddress(host, list, "乙", "二号路");
        CheckBox first = row(list, 0).findViewById(R.id.check_address_ma);
        // Tapping the checked box of the default row leaves it checked.
        tap(first); // unchecking the default is refused
        assertTrue(first.isChecked());
        tap(row(list, 1).findViewById(R.id.check_address_ma));
        // Both the toast and the new order are awaited, because the backend lists the default
        // first and the list reloads after the change.
        assertTrue(host.runUntil(() -> "设置成功".equals(toast()) && "乙".equals(rowText(list, 0, R.id.text_username_address)), 5000));
        assertEquals(2, rows(list).getAdapter().getItemCount());
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.check_address_ma)).isChecked());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.check_address_ma)).isChecked());
    }

    @Test
    public void j73_chooseAnAddressForAnOrder() throws Exception {
        AppHost host = start();
        Activity list = addressList(host);
        addAddress(host, list, "甲", "一号路");
        addAddress(host, list, "乙", "二号路");
        // as PayUI opens it: type 2, for a result
        main.startActivityForResult(new Intent(main, AddressActivity.class).putExtra("type", 2), 1);
        Activity choose = host.follow();
        assertTrue(host.runUntil(() -> rows(choose).getAdapter().getItemCount() == 2, 5000));
        // Type 2 shows a different title from the Me tab's list in j68.
        assertEquals(choose.getString(R.string.address), text(choose, R.id.text_title));
        assertEquals(View.VISIBLE, row(choose, 0).findViewById(R.id.text_isdefault).getVisibility());
        assertEquals(View.GONE, row(choose, 1).findViewById(R.id.text_isdefault).getVisibility());
        // Tapping a row's content finishes the chooser at once with result 1 and the chosen
        // address serialised under data.
        tap(row(choose, 1).findViewById(R.id.view_content));
        assertTrue(choose.isFinishing());
        assertEquals(1, shadowOf(choose).getResultCode());
        assertEquals("乙", ((ShippingAddress) shadowOf(choose).getResultIntent().getSerializableExtra("data")).getUserName());
    }

    @Test
    public void aFailedSaveIsToldAndClosesItsLoadingDialog() throws Exception {
        AppHost host = start();
        Activity list = addressList(host);
        Activity form = open(host, list, R.id.btn_add_address);
        type(form, R.id.edit_username_addaddress, "钱十");
        type(form, R.id.edit_usertel_addaddress, "13912345678");
        type(form, R.id.edit_detail_addaddress, "十号路");
        pickArea(host, form, false);
        // Only the next add request fails, so the retry below reaches the backend normally.
        host.server.failNext(ApiUrls.ADD_ADDRESS); // answered with HTTP 503
        // Resetting clears earlier toasts so the wait below only sees the failure's message.
        ShadowToast.reset();
        tap(form, R.id.btn_add_address);
        // The loading dialog is taken right after the tap, before the looper runs, so it is the
        // dialog shown for this save.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(host.runUntil(() -> toast() != null, 5000));
        assertEquals("Service Unavailable", toast());
        // The failure path must dismiss the loading dialog as well as show the HTTP reason phrase.
        assertFalse(loading.isShowing());
        // The retry succeeds and closes the form, showing that the failure left the form usable.
        tap(form, R.id.btn_add_address);
        assertTrue(host.runUntil(form::isFinishing, 5000));
    }
}
