/*
 * Drives goods journeys end to end through the app's real activities under Robolectric with native
 * graphics: keyword lists with sorting, paging and brand filtering, the banner's goods group, the
 * goods detail screen, spec choice and the cart badge, favourites, and error replies. The static
 * helpers chain the screens: list goes from the main screen through the search screen to a
 * GoodsActivity, and detail taps one of its rows to reach a GoodsInfoActivity. Each helper waits
 * for view_loading to become GONE before returning, so callers can count rows at once. Every test
 * starts from guestMain(), and tests that need an account call signUp first. Shared helpers come
 * from the static import of HomeJobsTest, and host.server can fail a single call through failNext.
 */
package com.veltalor.jw;

import static com.veltalor.jw.HomeJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.veltalor.jw.app.activity.GoodsActivity;
import com.veltalor.jw.app.activity.GoodsFavoriteActivity;
import com.veltalor.jw.app.activity.GoodsInfoActivity;
import com.veltalor.jw.app.activity.SearchActivity;
import com.veltalor.jw.app.fragment.goods.GoodsFragment;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.order.CartActivity;
import com.veltalor.jw.util.LoadMoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods jobs J28–J42 (goods lists, detail, spec and cart badge, favourites) through the app's screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobsTest {

    /** Searches a keyword from the main screen's search entry and moves to the goods list. */
    static Activity list(AppHost host, Activity main, String key) throws Exception {
        // The key is set straight into edit_search rather than typed key by key.
        SearchActivity search = openSearch(host, main);
        ((EditText) search.findViewById(R.id.edit_search)).setText(key);
        // tapAndFollow returns the activity the tap started, and the assert checks that it is the
        // goods list.
        Activity list = tapAndFollow(host, search.findViewById(R.id.text_search));
        assertTrue(list instanceof GoodsActivity);
        // Waiting for the loading view to go away makes sure the first page is bound before rows
        // are read.
        until(host, () -> list.findViewById(R.id.view_loading).getVisibility() == View.GONE, 3000);
        return list;
    }

    /**
     * The same list id is used by the keyword list, the banner group, the favourites and the sale
     * screens, so each of them reads its rows through this helper.
     */
    static RecyclerView goods(Activity a) {
        return a.findViewById(R.id.list_goods);
    }

    static String name(Activity list, int i) {
        return text(row(goods(list), i), R.id.text_goodsname);
    }

    /**
     * Tapping a row of the list opens the detail screen, and the helper waits on that screen's own
     * loading view.
     */
    static Activity detail(AppHost host, Activity list, int i) throws Exception {
        Activity d = tapAndFollow(host, row(goods(list), i));
        assertTrue(d instanceof GoodsInfoActivity);
        until(host, () -> d.findViewById(R.id.view_loading).getVisibility() == View.GONE, 3000);
        return d;
    }

    /**
     * The decor view covers the whole window, title bar included, so ids outside the content view
     * can be found from it.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    // ---- J28–J32: goods lists ----

    @Test
    public void keywordListMarksSoldOutGoodsAndAnEmptyResultShowsTheEmptyView() throws Exception {
        AppHost host = guestMain();
        Activity main = host.top();
        // The key "白" finds two goods: row 0 is on sale, row 1 is sold out, so only row 1 shows
        // img_isdown.
        Activity list = list(host, main, "白");
        assertEquals(2, items(goods(list)));
        assertEquals("爱他美 白金版奶粉 900g", name(list, 0));
        assertEquals(View.GONE, row(goods(list), 0).findViewById(R.id.img_isdown).getVisibility());
        assertEquals("白色恋人 夹心饼干 12枚", name(list, 1));
        assertEquals(View.VISIBLE, row(goods(list), 1).findViewById(R.id.img_isdown).getVisibility());
        assertEquals("¥88.00", text(row(goods(list), 1), R.id.text_price_goods));
        // A second search from the same main screen finds nothing, so the empty view shows and the
        // filter bar is hidden.
        Activity none = list(host, main, "没有这种东西");
        assertEquals(View.VISIBLE, none.findViewById(R.id.view_null_goods).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.view_filter).getVisibility());
    }

    /** Taps a sort and waits for the reply (the loading dialog it shows is closed by the reply). */
    static void sort(AppHost host, Activity list, int id) throws Exception {
        // The dialog taken right after the tap is the loading dialog the sort opens, and its
        // closing marks the reply; idle then lets the list rebind.
        list.findViewById(id).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        until(host, () -> !loading.isShowing(), 3000);
        idle();
    }

    @Test
    public void priceSortTogglesUpAndDownAndPopularitySortRestoresTheOrder() throws Exception {
        AppHost host = guestMain();
        // The key "0" returns six goods on the first page.
        Activity list = list(host, host.top(), "0");
        assertEquals(6, items(goods(list)));
        assertEquals("爱他美 德国版婴幼儿奶粉 800g", name(list, 0));
        // The first tap on the price sort orders from cheapest to dearest, and a second tap
        // reverses the order.
        sort(host, list, R.id.view_price_sort);
        assertEquals("cheapest first", "花王 婴儿湿巾 70抽×3包", name(list, 0));
        assertEquals("德国 混合坚果 500g", name(list, 1));
        sort(host, list, R.id.view_price_sort);
        assertEquals("dearest first", "爱他美 白金版奶粉 900g", name(list, 0));
        // The popularity sort puts back the order of the first search and keeps all six rows.
        sort(host, list, R.id.text_hot_sort);
        assertEquals("爱他美 德国版婴幼儿奶粉 800g", name(list, 0));
        assertEquals("爱他美 白金版奶粉 900g", name(list, 1));
        assertEquals(6, items(goods(list)));
    }

    @Test
    public void loadMoreReachesTheLastPageAndTheBrandFilterNarrowsTheList() throws Exception {
        AppHost host = guestMain();
        Activity list = list(host, host.top(), "0");
        RecyclerView rv = goods(list);
        // Reaching the end loads page two, which holds one goods, so the total becomes seven.
        scrollToEnd(host, rv);
        until(host, () -> items(rv) == 7, 3000);
        assertEquals(7, items(rv));
        // A further scroll with no page left sets the footer to TheEnd.
        scrollToEnd(host, rv);
        assertEquals(LoadMoreState.TheEnd, LoadMoreUtils.getFooterState(rv));
        list.findViewById(R.id.text_brand_search).performClick();
        // The brand popup is taken from the application shadow as its latest PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView brands = popup.getContentView().findViewById(R.id.rlist_sort);
        idle();
        // all brands, then the brands of the found goods
        assertEquals(3, brands.getAdapter().getItemCount());
        assertEquals("全部品牌", text(row(brands, 0), R.id.text_name_brand_pop));
        // Row 2 is the brand 花王, and tapping it closes the popup and reloads the list; the 800 run
        // gives the reply time to arrive.
        View kao = row(brands, 2);
        assertEquals("花王", text(kao, R.id.text_name_brand_pop));
        kao.performClick();
        host.run(800);
        assertFalse(popup.isShowing());
        assertEquals(2, items(rv));
        assertEquals("花王 碧柔防晒乳 SPF50+", name(list, 0));
    }

    // ---- J34: banner goods ----

    @Test
    public void theBannerForAGoodsGroupListsItsGoods() throws Exception {
        AppHost host = guestMain();
        row(homeList(host), 0);
        // The banner's first child is its ViewPager.
        androidx.viewpager.widget.ViewPager pager =
                (androidx.viewpager.widget.ViewPager) ((ViewGroup) host.view(R.id.banner)).getChildAt(0);
        Activity banner = null;
        // The pages are turned up to four times, and after each turn every page on screen is
        // clicked until one of them leads to GoodsBannerActivity.
        for (int k = 0; k < 4 && banner == null; k++) {
            // With smoothScroll off, the page changes at once, so there is no animation to wait
            // for.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            idle();
            for (int c = 0; c < pager.getChildCount() && banner == null; c++) {
                pager.getChildAt(c).performClick();
                // peekNextStartedActivity looks at the intent without taking it, so only the
                // banner activity is followed; started() after each click takes the intent, so the
                // next peek sees only the next click.
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                if (i.getComponent().getClassName().endsWith("GoodsBannerActivity")) {
                    banner = host.follow();
                    host.run(800);
                }
                started();
            }
        }
        // If no page led to GoodsBannerActivity, banner is still null and this line fails.
        assertEquals("母婴专场", text(root(banner), R.id.text_title));
        assertEquals(4, items(goods(banner)));
        assertEquals("爱他美 德国版婴幼儿奶粉 800g", name(banner, 1));
    }

    // ---- J35–J41: goods detail ----

    @Test
    public void detailShowsPicturesPricesStockNotesAndWebDescriptionAndShares() throws Exception {
        AppHost host = guestMain();
        Activity d = detail(host, list(host, host.top(), "爱他美"), 0);
        View v = root(d);
        assertEquals("爱他美 德国版婴幼儿奶粉 800g", text(v, R.id.text_goodsname_info));
        assertEquals("¥209.00", text(v, R.id.text_price_info));
        assertEquals("¥239.00", text(v, R.id.text_oldprice_info));
        // The detail goods has two pictures.
        assertEquals("2", text(v, R.id.text_imgsize));
        androidx.viewpager.widget.ViewPager photos = (androidx.viewpager.widget.ViewPager) ((ViewGroup) v.findViewById(R.id.convenientBanner)).getChildAt(0);
        photos.setCurrentItem(photos.getCurrentItem() + 1); // the counter is empty until the pictures turn
        // With two pictures the counter shows the current item mod 2 plus 1: item 3, for example,
        // gives 3 % 2 + 1 = 2.
        assertEquals("the counter follows the turning pictures", String.valueOf(photos.getCurrentItem() % 2 + 1), text(v, R.id.text_position));
        assertEquals("加入购物车", text(v, R.id.btn_submit_info));
        assertEquals(View.VISIBLE, v.findViewById(R.id.text_note1_info).getVisibility());
        assertEquals("bonded goods hide the overseas note", View.GONE, v.findViewById(R.id.text_note4_info).getVisibility());
        ViewGroup web = v.findViewById(R.id.view_detail);
        // The description holds two children, and the second is a WebView whose last URL ends with
        // the goods' description image.
        assertEquals(2, web.getChildCount());
        assertTrue(shadowOf((WebView) web.getChildAt(1)).getLastLoadedUrl().endsWith("img/goods-1-d2.png"));
        // share: the share icon sits in the title bar's right part, which takes the tap
        started();
        d.findViewById(R.id.view_right).performClick();
        Intent share = started();
        // The chooser wraps an ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void aGuestIsSentToLogInThenASpecIsChosenAddedToTheCartAndBadged() throws Exception {
        AppHost host = guestMain();
        Activity d = detail(host, list(host, host.top(), "纸尿裤"), 0);
        Dialog before = ShadowDialog.getLatestDialog(); // the update dialog, when this test starts the app first
        d.findViewById(R.id.btn_submit_info).performClick();
        assertStarted(started(), PwdLoginUI.class);
        // If the latest dialog is the same object as before, no spec dialog was opened.
        assertSame("no spec dialog for a guest", before, ShadowDialog.getLatestDialog());
        signUp(host);
        // After signing up, the same button opens the spec dialog.
        d.findViewById(R.id.btn_submit_info).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        assertTrue(spec.isShowing());
        RecyclerView values = spec.findViewById(R.id.list_spec);
        // 尺码: NB M L, 包装: 1包 2包, each under its header row
        row(values, 2).performClick();
        row(values, 6).performClick();
        idle();
        // The selected text sits in the dialog's content view, so it is looked up from
        // android.R.id.content.
        assertEquals("已选：M 2包", text(spec.findViewById(android.R.id.content), R.id.text_selected_spec));
        assertEquals("¥169.00", ((android.widget.TextView) spec.findViewById(R.id.text_price_spec)).getText().toString());
        // The detail price follows the chosen combination as well.
        assertTrue(text(root(d), R.id.text_price_info).endsWith("169.00"));
        // One plus tap before adding, so the cart badge then reads 2.
        spec.findViewById(R.id.btn_plus_spec).performClick();
        spec.findViewById(R.id.btn_add_spec).performClick();
        assertEquals("已加入购物车", toast());
        assertFalse(spec.isShowing());
        assertEquals("2", text(root(d), R.id.text_counts));
        assertEquals(View.VISIBLE, d.findViewById(R.id.text_counts).getVisibility());
        d.findViewById(R.id.img_tocart).performClick();
        assertStarted(started(), CartActivity.class);
    }

    @Test
    public void favouritesAreSetAndClearedAndTheListReloadsAfterTheDetail() throws Exception {
        AppHost host = guestMain();
        Activity main = host.top();
        signUp(host);
        Activity list = list(host, main, "爱他美");
        // Each goods gets a fresh detail screen opened from the same list, and each favourite tap
        // answers 收藏成功.
        for (int i = 0; i < 2; i++) {
            assertEquals("收藏成功", tapForToast(host, detail(host, list, i).findViewById(R.id.view_favorite)));
        }
        // The me tab is shown first (the 300 run lets it lay out), and its text_collect_center
        // opens the favourites.
        main.findViewById(R.id.tab_me).performClick();
        host.run(300);
        Activity favourites = tapAndFollow(host, main.findViewById(R.id.text_collect_center));
        assertTrue(favourites instanceof GoodsFavoriteActivity);
        assertEquals(2, items(goods(favourites)));
        // Row 1 was favourited last, so it comes first here.
        assertEquals("the latest first", "爱他美 白金版奶粉 900g", name(favourites, 0));
        Activity d = detail(host, favourites, 0);
        assertEquals("已取消收藏", tapForToast(host, d.findViewById(R.id.view_favorite)));
        // Going back after cancelling sets result code 1.
        d.onBackPressed();
        assertEquals(1, shadowOf(d).getResultCode());
        // The test hands that result to the favourites screen, and the reply makes it reload down
        // to one goods.
        shadowOf(favourites).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), null);
        until(host, () -> items(goods(favourites)) == 1, 3000);
        assertEquals(1, items(goods(favourites)));
        assertEquals("爱他美 德国版婴幼儿奶粉 800g", name(favourites, 0));
    }

    // ---- rules and error paths ----

    @Test
    public void specValuesFollowStockAndCombinationsAndTheCountIsCappedByStock() throws Exception {
        AppHost host = guestMain();
        Activity main = host.top();
        signUp(host);
        Activity d = detail(host, list(host, main, "纸尿裤"), 0);
        d.findViewById(R.id.btn_submit_info).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        RecyclerView values = spec.findViewById(R.id.list_spec);
        // Row 3 is L, which has no stock, so tapping it selects nothing.
        row(values, 3).performClick();
        idle();
        assertEquals("L has no stock: not chosen", "请选择规格", text(spec.findViewById(android.R.id.content), R.id.text_selected_spec));
        // NB with 2包 is not a combination that exists, so adding only repeats the prompt and the
        // dialog stays open.
        row(values, 1).performClick();
        row(values, 6).performClick();
        spec.findViewById(R.id.btn_add_spec).performClick();
        assertEquals("NB comes in one pack only", "请选择规格", toast());
        assertTrue(spec.isShowing());
        // For this goods, a stock of 2 caps the count: the second plus tap toasts the cap and the
        // count stays at 2.
        d = detail(host, list(host, main, "德国版"), 0);
        d.findViewById(R.id.btn_submit_info).performClick();
        spec = ShadowDialog.getLatestDialog();
        row(spec.findViewById(R.id.list_spec), 3).performClick();
        spec.findViewById(R.id.btn_plus_spec).performClick();
        spec.findViewById(R.id.btn_plus_spec).performClick();
        assertEquals("已达到商品最大购买数", toast());
        assertEquals("2", text(spec.findViewById(android.R.id.content), R.id.text_count_spec));
        // A sold-out goods relabels the button, and tapping it opens no dialog.
        d = detail(host, list(host, main, "白色恋人"), 0);
        assertEquals("已售罄", text(root(d), R.id.btn_submit_info));
        Dialog before = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_submit_info).performClick();
        assertTrue("sold out: no spec dialog", ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void backendErrorRepliesAreShownAndAStaleFavouriteStateFollowsTheBackend() throws Exception {
        AppHost host = guestMain();
        Activity main = host.top();
        signUp(host);
        Activity list = list(host, main, "防晒");
        // Two detail screens of the same goods: the second adds the favourite, while the first
        // still shows it as not favourited.
        Activity first = detail(host, list, 0);
        Activity second = detail(host, list, 0);
        assertEquals("收藏成功", tapForToast(host, second.findViewById(R.id.view_favorite)));
        // The first screen's tap gets the reply 已收藏 and takes on that state, so its next tap
        // cancels the favourite.
        assertEquals("已收藏", tapForToast(host, first.findViewById(R.id.view_favorite)));
        assertEquals("now taken as favourited: cancelled", "已取消收藏", tapForToast(host, first.findViewById(R.id.view_favorite)));
        // The second screen still shows the favourite, so its cancel is answered with 未收藏该商品.
        assertEquals("未收藏该商品", tapForToast(host, second.findViewById(R.id.view_favorite)));
        // a goods the shop no longer has
        started();
        ShadowToast.reset();
        main.startActivity(new Intent(main, GoodsInfoActivity.class).putExtra("goodsId", 999));
        host.follow();
        until(host, () -> toast() != null, 3000);
        assertEquals("商品不存在", toast());
        // no network: search says so and does not search
        SearchActivity search = openSearch(host, main);
        ((EditText) search.findViewById(R.id.edit_search)).setText("花王");
        // A null active network makes the search screen see no connection.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search.findViewById(R.id.text_search).performClick();
        assertEquals("", toast()); // the first commit leaves its words empty
        // No activity was started, so no search was made.
        assertNull(started());
    }

    // ---- failed requests (the backend's failNext answers one call with HTTP 503) ----

    /** Scrolls a list to its end while the next page fails: the failure is told. */
    static void failedScroll(AppHost host, RecyclerView rv, String url) throws Exception {
        // Only the next call to url fails; the toast shows the reason phrase of HTTP 503.
        host.server.failNext(url);
        // Earlier toasts are cleared so that the wait only ends on the failure's toast.
        ShadowToast.reset();
        scrollToEnd(host, rv);
        until(host, () -> toast() != null, 3000);
        assertEquals("Service Unavailable", toast());
    }

    @Test
    public void aFailedPageIsToldAndTheNextScrollAsksForItAgain() throws Exception {
        AppHost host = guestMain();
        Activity main = host.top();
        row(homeList(host), 0);
        ViewGroup functions = main.findViewById(R.id.layout_function);
        Activity sale = tapAndFollow(host, ((ViewGroup) functions.getChildAt(2)).getChildAt(0)); // the sale (activity goods)
        RecyclerView saleGoods = goods(sale);
        failedScroll(host, saleGoods, ApiUrls.ACTIVITY_GOODS);
        // The next scroll asks for the same page again and gets the seventh goods.
        scrollToEnd(host, saleGoods);
        until(host, () -> items(saleGoods) == 7, 3000);
        assertEquals(7, items(saleGoods));
        // The keyword list fails and recovers in the same way through GOODS_LIST.
        RecyclerView found = goods(list(host, main, "0"));
        failedScroll(host, found, ApiUrls.GOODS_LIST);
        scrollToEnd(host, found);
        until(host, () -> items(found) == 7, 3000);
        assertEquals(7, items(found));
    }

    @Test
    public void aFailedSortClosesItsLoadingDialogAndABrandWithNoGoodsEmptiesTheList() throws Exception {
        AppHost host = guestMain();
        Activity list = list(host, host.top(), "白");
        // The price sort's request fails, yet its loading dialog is closed once the error toast
        // shows.
        host.server.failNext(ApiUrls.GOODS_LIST);
        ShadowToast.reset();
        list.findViewById(R.id.view_price_sort).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        until(host, () -> toast() != null, 3000);
        assertFalse(loading.isShowing());
        // as the brand popup does, with a brand none of the found goods has (as when the shop takes them off meanwhile)
        fragment(list, GoodsFragment.class).setBrandId(2);
        until(host, () -> items(goods(list)) == 0, 3000);
        assertEquals(0, items(goods(list)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_null_goods).getVisibility());
    }
}
