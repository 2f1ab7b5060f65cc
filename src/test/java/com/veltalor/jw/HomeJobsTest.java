/*
 * These Robolectric tests drive the app from a guest launch into its main screen and check
 * browsing: the home feed, pull-to-refresh and paging, banner and entry taps, the category and
 * brand tabs (including offline opening and failed reloads), and search with its history. The
 * static helpers at the top are shared. guestMain builds an AppHost and walks past the splash and
 * guide. until pumps host.run in 100 ms rounds against a wall-clock limit. started drains the
 * queue of started activity intents, and tapAndFollow moves the host onto the screen a tap opens.
 * Tests depend on call order: the intent queue is emptied before a tap, so the intent read after
 * it belongs to that tap. RecommendCache and ClassifyCache hold the loaded data that the tests
 * read back, and some tests clear them to force a load.
 */
package com.veltalor.jw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.veltalor.jw.app.activity.GoodsActivity;
import com.veltalor.jw.app.activity.GoodsActivityActivity;
import com.veltalor.jw.app.activity.GoodsBannerActivity;
import com.veltalor.jw.app.activity.GoodsInfoActivity;
import com.veltalor.jw.app.activity.SearchActivity;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.booter.GuideAdapter;
import com.veltalor.jw.booter.GuideUI;
import com.veltalor.jw.home.FrameworkUI;
import com.veltalor.jw.common.ui.BrowserUI;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.home.BrandUI;
import com.veltalor.jw.home.ClassifyUI;
import com.veltalor.jw.home.adapter.BrandSectionAdapter;
import com.veltalor.jw.home.data.ClassifyCache;
import com.veltalor.jw.home.data.RecommendCache;
import com.veltalor.jw.home.model.Brand;
import com.veltalor.jw.home.model.ClassifyModel;
import com.veltalor.jw.home.model.PromotionModel;
import com.veltalor.jw.me.UserApi;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.util.LoadMoreUtils;
import com.veltalor.jw.widget.convenientbanner.ConvenientBanner;
import com.veltalor.jw.widget.recycler.WrapperAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Browsing jobs J14–J27 (home feed, categories, brands, search) through the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    // ---- helpers (also used by GoodsJobsTest) ----

    /** The app started as a guest into the main screen. */
    static AppHost guestMain() throws Exception {
        // The launch must begin as a guest, so a session left logged in is ended before the app
        // starts.
        if (UserSession.isLoggedIn()) UserSession.logout();
        AppHost host = new AppHost();
        // as AppHost.startToMain, with the splash animation run on the looper clock only
        host.launch();
        // Four seconds of looper clock let the splash's delayed work finish without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        host.follow();
        // The guide appears only on some launches, so this branch handles both cases and ends on
        // the main screen either way.
        if (host.top() instanceof GuideUI) {
            ViewPager pager = host.view(R.id.guide_viewpager);
            // The index of the last guide page; with three pages this is 2.
            int last = pager.getAdapter().getCount() - 1;
            pager.setCurrentItem(last);
            idle();
            // The page view is taken from the adapter's own page list, because the pager shows it
            // only after the idle above has laid it out.
            ViewGroup root = ((GuideAdapter) pager.getAdapter()).getPages().get(last).findViewById(R.id.root);
            // The last child of the last page's root is tapped to leave the guide.
            root.getChildAt(root.getChildCount() - 1).performClick();
            host.follow();
        }
        assertTrue(host.top() instanceof FrameworkUI);
        // Waits up to 4000 ms until the home list's data rows exist, meaning the first feed reply
        // has arrived.
        until(host, () -> items(homeList(host)) > 0, 4000);
        // Drains the intents the launch produced, so a test's later started() calls see only what
        // that test caused.
        started();
        return host;
    }

    /** Signs up a fresh phone through the app's UserApi (the SMS code read from the backend) and stays logged in. */
    static void signUp(AppHost host) throws Exception {
        // Builds an 11-digit phone from the clock. For example, nanoTime 123_456_789_012_345
        // divided by 1000 is 123_456_789_012, and floorMod by 10^9 gives 456_789_012, so the phone
        // is "16456789012". floorMod keeps the result non-negative, and %09d zero-pads short
        // values to nine digits.
        String phone = "16" + String.format("%09d", Math.floorMod(System.nanoTime() / 1000, 1_000_000_000L));
        UserApi.getInstance().sendCode(phone, 1);
        // The code is sent asynchronously, so this waits until host.server has recorded one for
        // this phone.
        until(host, () -> host.server.lastCode(phone) != null, 3000);
        // The code read back from host.server is what lets registration pass, with "123456" as the
        // password.
        UserApi.getInstance().register(phone, "123456", host.server.lastCode(phone));
        until(host, UserSession::isLoggedIn, 3000);
        assertTrue(UserSession.isLoggedIn());
        // Drops any screen the login started, so callers begin with an empty intent queue.
        started();
    }

    /**
     * Does not fail on a timeout. Callers assert the condition themselves afterwards, which gives
     * a clearer message.
     */
    static void until(AppHost host, BooleanSupplier done, long max) throws InterruptedException {
        long end = System.currentTimeMillis() + max;
        // The do-while runs host.run at least once even when done is already true, so pending work
        // always gets a turn. With max 3000 this makes about thirty rounds, fewer if each run
        // takes longer.
        do host.run(100); while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    static void idle() {
        // 50 ms of looper clock is enough for posted layout and scroll work to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The activity started last (taken off the queue), or null. */
    static Intent started() {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // keeps only the last intent. It returns null when nothing was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    static void assertStarted(Intent intent, Class<?> cls) {
        // A null intent fails with the expected class named, instead of a NullPointerException on
        // the next line.
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** Taps a view and moves to the screen it starts, letting the screen load its data. */
    static Activity tapAndFollow(AppHost host, View v) throws Exception {
        // Clears older intents so that follow acts only on what this tap starts.
        started();
        v.performClick();
        // The top activity is read after the click because starting an activity does not change
        // the top until follow moves the host.
        Activity before = host.top();
        Activity next = host.follow();
        assertTrue("no screen opened", next != before);
        // 400 ms for the new screen's first requests to be answered.
        host.run(400);
        return next;
    }

    /** The row view of an adapter position, scrolled into sight. */
    static View row(RecyclerView rv, int position) {
        // Scrolling then idling binds the row. findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    static int items(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        // For a WrapperAdapter, the inner adapter's count is used, so rows the wrapper adds itself
        // are not counted as data.
        return a instanceof WrapperAdapter ? ((WrapperAdapter) a).getInnerAdapter().getItemCount() : a.getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Null until a toast has been shown since the last ShadowToast.reset.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view and waits for the toast the reply brings. */
    static String tapForToast(AppHost host, View v) throws Exception {
        // Resets first, so a toast left from an earlier step is not taken as this tap's reply.
        ShadowToast.reset();
        v.performClick();
        until(host, () -> toast() != null, 3000);
        return toast();
    }

    /** Flings a list from its top to its end, so its end-of-list listener runs when it settles. */
    static void scrollToEnd(AppHost host, RecyclerView rv) throws Exception {
        // Starting from the top makes sure a real scroll happens even if the list already sits at
        // its end.
        rv.scrollToPosition(0);
        idle();
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // 500 ms lets the smooth scroll run and settle to idle, which is when the end-of-list
        // check fires.
        host.run(500);
    }

    /** Draws a view a few times, a second apart, so its children's view animations (the refresh spinner's) run to their end. */
    static void draw(View view) {
        Object attachInfo = ReflectionHelpers.getField(view, "mAttachInfo");
        for (int i = 0; i < 3; i++) {
            // the frame time a window's draw would stamp (Robolectric's windows are not drawn by themselves)
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            // A 1x1 bitmap is enough because only the draw pass matters, not its pixels.
            view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            // A second of looper clock between frames, over three frames, carries the animation
            // past its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        // Searches depth-first through each fragment and then its child fragments, returning the
        // first instance of cls found. It returns null when no fragment anywhere matches.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return (T) f;
            T inner = fragment(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        // The cast fails for an activity that is not a FragmentActivity.
        return fragment(((FragmentActivity) a).getSupportFragmentManager(), cls);
    }

    static RecyclerView homeList(AppHost host) {
        return host.view(R.id.recycler_view);
    }

    /** Adapter position in the home list of the first display row matching the test (one header row above them). */
    static int homeRow(java.util.function.Predicate<Object> test) {
        List<Object> rows = RecommendCache.getDisplayItems();
        // Adds one for the header row above the display items. A match at display index 4 is
        // adapter position 5. When nothing matches, the test fails with an AssertionError.
        for (int i = 0; i < rows.size(); i++) if (test.test(rows.get(i))) return i + 1;
        throw new AssertionError("no such home row");
    }

    // ---- J14–J21: home ----

    @Test
    public void homeFeedShowsBannersEntriesPromotionsAndGoodsByCategory() throws Exception {
        AppHost host = guestMain();
        RecyclerView list = homeList(host);
        // Binding row 0, the header, creates the banner and function views that host.view looks up
        // next.
        row(list, 0);
        ConvenientBanner<?> banner = host.view(R.id.banner);
        assertEquals(4, banner.getDatas().size());
        ViewGroup functions = host.view(R.id.layout_function);
        assertEquals(4, functions.getChildCount());
        assertEquals("奶粉\nMilk", text(functions.getChildAt(0), R.id.function_name));
        List<Object> rows = RecommendCache.getDisplayItems();
        // The display items start with a category label, then two promotions, then the next
        // category label at index 3.
        assertEquals("发现好货 Discovery", ((ClassifyModel) rows.get(0)).getLabel());
        assertTrue(rows.get(1) instanceof PromotionModel && rows.get(2) instanceof PromotionModel);
        assertEquals("母婴", ((ClassifyModel) rows.get(3)).getLabel());
        // the mother-and-baby goods by popularity, then the next category
        assertEquals("爱他美 德国版婴幼儿奶粉 800g", text(row(list, 5), R.id.goods_name));
        assertEquals("¥89.00", text(row(list, 6), R.id.goods_price));
        // Display index 8 is the next category's label, so the first category holds display
        // indexes 4 to 7.
        assertEquals("美妆个护", ((ClassifyModel) rows.get(8)).getLabel());
        assertTrue(items(list) >= 12);
        assertEquals(View.GONE, host.view(R.id.error_root).getVisibility());
        // the pictures are the backend's: a banner of 720x320 and a function icon of 240x240
        ImageView bannerImage = firstImage(banner);
        ImageView icon = functions.getChildAt(0).findViewById(R.id.function_icon);
        // Pictures load asynchronously, so this waits up to 5000 ms for both. The two asserts that
        // follow report which picture failed.
        until(host, () -> shows(bannerImage, 720, 320) && shows(icon, 240, 240), 5000);
        assertTrue("banner picture", shows(bannerImage, 720, 320));
        assertTrue("function icon", shows(icon, 240, 240));
    }

    static ImageView firstImage(View v) {
        // Depth-first search that returns the first ImageView under v, or v itself. It returns
        // null when there is none.
        if (v instanceof ImageView) return (ImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = firstImage(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static boolean shows(ImageView v, int width, int height) {
        // True only for a BitmapDrawable of exactly the given size. A placeholder of another
        // drawable type or size gives false.
        Drawable d = v.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width
                && ((BitmapDrawable) d).getBitmap().getHeight() == height;
    }

    @Test
    public void pullToRefreshReloadsThenLoadMoreAddsTheLastPageAndShowsTheEnd() throws Exception {
        AppHost host = guestMain();
        RecyclerView list = homeList(host);
        SwipeRefreshLayout refresh = host.view(R.id.refresh_view);
        // SwipeRefreshLayout starts a pull only when its list cannot scroll up, so the list is put
        // at its top first.
        list.scrollToPosition(0);
        idle();
        pull(refresh);
        assertTrue("refresh started", refresh.isRefreshing());
        // The spinner's view animation is run to its end by drawing, since the layout is never
        // drawn on its own here.
        draw(refresh);
        until(host, () -> !refresh.isRefreshing(), 4000);
        assertFalse("replies end the spinner", refresh.isRefreshing());
        // a refresh holds the first page again: two of the three categories
        assertEquals(12, items(list));
        scrollToEnd(host, list);
        // Waits for the second page that the end-of-list scroll requested.
        until(host, () -> items(list) > 12, 3000);
        // Twelve first-page rows plus five from page 2 give 17.
        assertEquals("page 2 adds the third category", 17, items(list));
        // Display index 12 is the first row page 2 appended, the third category's label.
        assertEquals("食品保健", ((ClassifyModel) RecommendCache.getDisplayItems().get(12)).getLabel());
        // Normal means the footer is ready for another page after page 2 arrived.
        assertEquals(LoadMoreState.Normal, LoadMoreUtils.getFooterState(list));
        // A further scroll to the end finds no more pages. The footer turns to TheEnd and the
        // count stays at 17.
        scrollToEnd(host, list);
        assertEquals(LoadMoreState.TheEnd, LoadMoreUtils.getFooterState(list));
        assertEquals(17, items(list));
    }

    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // Presses near the top at the horizontal middle.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 12; i++) {
            // Twelve moves 50 px apart, 15 ms apart, drag down 600 px to y 620, well past a pull's
            // start distance.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 15, MotionEvent.ACTION_MOVE, x, 20 + i * 50, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 620, 0));
    }

    @Test
    public void eachBannerTypeOpensItsScreen() throws Exception {
        AppHost host = guestMain();
        row(homeList(host), 0);
        ConvenientBanner<?> banner = host.view(R.id.banner);
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // swipe through the pages, tapping each page the banner holds; each type opens its own screen
        Map<String, Intent> opened = new HashMap<>();
        for (int k = 0; k < 4; k++) {
            // Without smooth scrolling the page changes at once, so one idle is enough before
            // tapping.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            idle();
            // Taps every page view the pager currently holds, including offscreen neighbours. A
            // page type seen twice overwrites its entry, so the map ends with one intent per
            // screen class.
            for (int c = 0; c < pager.getChildCount(); c++) {
                pager.getChildAt(c).performClick();
                Intent i = started();
                // A tap that starts nothing gives a null intent and fails here with a
                // NullPointerException.
                opened.put(i.getComponent().getClassName(), i);
            }
        }
        // Four distinct screen classes prove that each of the four banner types opens its own
        // screen.
        assertEquals(4, opened.size());
        Intent list = opened.get(GoodsBannerActivity.class.getName());
        assertEquals(1, list.getIntExtra("activityId", -1));
        assertEquals("母婴专场", list.getStringExtra("title"));
        assertEquals(5, opened.get(GoodsInfoActivity.class.getName()).getIntExtra("goodsId", -1));
        assertEquals(21, opened.get(GoodsActivity.class.getName()).getIntExtra("typeId", -1));
        assertTrue(opened.get(BrowserUI.class.getName()).getStringExtra("url").endsWith("page/import-guide.html"));
    }

    /** The ripple frame passes its tap on to its content, which holds the listener. */
    static void tapEntry(ViewGroup functions, int i) {
        ((ViewGroup) functions.getChildAt(i)).getChildAt(0).performClick();
    }

    @Test
    public void homeEntriesOpenTheirListsAndTheSaleEntryListsItsGoods() throws Exception {
        AppHost host = guestMain();
        row(homeList(host), 0);
        ViewGroup functions = host.view(R.id.layout_function);
        // Entry 0 opens a goods list by type, which is read from the queued intent without
        // following it.
        tapEntry(functions, 0);
        Intent milk = started();
        assertStarted(milk, GoodsActivity.class);
        assertEquals(11, milk.getIntExtra("typeId", -1));
        // Entry 3 opens the browser screen. Only the intent is checked.
        tapEntry(functions, 3);
        assertStarted(started(), BrowserUI.class);
        // Entry 2 is followed with tapAndFollow because its goods are checked after they load.
        Activity sale = tapAndFollow(host, ((ViewGroup) functions.getChildAt(2)).getChildAt(0));
        assertTrue(sale instanceof GoodsActivityActivity);
        assertEquals(1, sale.getIntent().getIntExtra("activityId", -1));
        // the sale's first page of its seven goods
        assertEquals(6, items(host.view(R.id.list_goods)));
    }

    @Test
    public void promotionOpensItsGoodsPagedToTheEnd() throws Exception {
        AppHost host = guestMain();
        RecyclerView list = homeList(host);
        // Finds the promotion with activity 1 through homeRow and scrolls its row into view.
        View promo = row(list, homeRow(o -> o instanceof PromotionModel && ((PromotionModel) o).getActivityId() == 1));
        Activity sale = tapAndFollow(host, promo.findViewById(R.id.promotion_picture));
        assertTrue(sale instanceof GoodsActivityActivity);
        assertEquals("限时特惠", sale.getIntent().getStringExtra("title"));
        RecyclerView goods = host.view(R.id.list_goods);
        // The first page holds six of the seven goods.
        assertEquals(6, items(goods));
        scrollToEnd(host, goods);
        // The seventh goods arrives with page 2.
        until(host, () -> items(goods) == 7, 3000);
        assertEquals(7, items(goods));
        // A further end scroll has no more pages, so the footer shows TheEnd.
        scrollToEnd(host, goods);
        assertEquals(LoadMoreState.TheEnd, LoadMoreUtils.getFooterState(goods));
        // a goods cell opens the detail of that goods
        Activity detail = tapAndFollow(host, row(goods, 2));
        assertTrue(detail instanceof GoodsInfoActivity);
        assertEquals("雪花秀 滋阴水乳套装", text(detail.getWindow().getDecorView(), R.id.text_goodsname_info));
    }

    @Test
    public void recommendedGoodsOpensItsDetail() throws Exception {
        AppHost host = guestMain();
        RecyclerView list = homeList(host);
        // Finds the adapter position of the product with id 3 among the home rows.
        int pos = homeRow(o -> o instanceof com.veltalor.jw.model.ProductItem && ((com.veltalor.jw.model.ProductItem) o).getId() == 3);
        // goods_block is the part of the row that carries the click.
        Activity detail = tapAndFollow(host, row(list, pos).findViewById(R.id.goods_block));
        assertTrue(detail instanceof GoodsInfoActivity);
        assertEquals(3, detail.getIntent().getIntExtra("goodsId", -1));
        assertEquals("花王 妙而舒纸尿裤", text(detail.getWindow().getDecorView(), R.id.text_goodsname_info));
    }

    // ---- J22–J24: classify tab ----

    @Test
    public void categoriesShowTheirSubCategoriesAndATagListsItsGoods() throws Exception {
        AppHost host = guestMain();
        // Switches to the categories tab. The 1200 ms that follows lets its list load.
        host.view(R.id.tab_classify).performClick();
        host.run(1200);
        // ClassifyUI sits inside the main screen's fragments, so the recursive search is needed to
        // reach it.
        RecyclerView types = fragment(host.top(), ClassifyUI.class).getView().findViewById(R.id.recycler_view);
        assertEquals(3, types.getAdapter().getItemCount());
        View mother = row(types, 0);
        assertEquals("母婴", text(mother, R.id.title));
        ViewGroup tags = mother.findViewById(R.id.flowlayout);
        // The first category shows two tags. Tag 1 is checked by text, and tag 0 is tapped next.
        assertEquals(2, tags.getChildCount());
        assertEquals("纸尿裤", ((TextView) tags.getChildAt(1)).getText().toString());
        Activity list = tapAndFollow(host, tags.getChildAt(0));
        assertTrue(list instanceof GoodsActivity);
        // The goods screen's title comes from the tapped tag.
        assertEquals("奶粉", ((TextView) host.view(R.id.text_title)).getText().toString());
        RecyclerView goods = host.view(R.id.list_goods);
        assertEquals(2, items(goods));
        assertEquals("爱他美 德国版婴幼儿奶粉 800g", text(row(goods, 0), R.id.text_goodsname));
    }

    @Test
    public void brandsAreGroupedByLetterTheLetterBarJumpsAndABrandListsItsGoods() throws Exception {
        AppHost host = guestMain();
        View brandPage = openBrands(host);
        RecyclerView brands = brandPage.findViewById(R.id.recycler_view);
        // A 爱他美, H 花王, X 雪花秀: a letter row above each brand, once each
        assertEquals(6, brands.getAdapter().getItemCount());
        // Position 0 is the letter row A. Position 3 is the brand under H, after A, its brand, and
        // H.
        assertEquals("A", text(row(brands, 0), R.id.text_allbrand));
        assertEquals("花王", text(row(brands, 3), R.id.text_allbrand));
        View bar = brandPage.findViewById(R.id.view_sort_brand);
        assertEquals(View.VISIBLE, bar.getVisibility());
        long t = SystemClock.uptimeMillis();
        // Five sixths of the bar's height is the point the test expects the bar to map to the
        // letter X.
        float y = bar.getHeight() * 5 / 6f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        host.run(200);
        // The letter under the finger is shown in a popup, read from the latest PopupWindow.
        TextView hint = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.content);
        assertEquals("X", hint.getText().toString());
        // Lifting the finger ends the touch that moved the list.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Position 4 is the X letter row. It is bound only if the list scrolled there.
        assertNotNull("the list jumped to X", brands.findViewHolderForAdapterPosition(4));
        // Tapping the brand at position 3 opens its goods with brandId 2.
        Activity list = tapAndFollow(host, row(brands, 3));
        assertTrue(list instanceof GoodsActivity);
        assertEquals(2, list.getIntent().getIntExtra("brandId", -1));
        assertEquals(3, items(host.view(R.id.list_goods)));
    }

    /** Opens the brand tab of the categories tab and lets it load; returns its page. */
    static View openBrands(AppHost host) throws InterruptedException {
        host.view(R.id.tab_classify).performClick();
        // A short run lets the categories tab settle before its inner tabs are tapped.
        host.run(300);
        ((ViewGroup) ((ViewGroup) host.view(R.id.stablayout_type)).getChildAt(0)).getChildAt(1).performClick();
        host.run(1200);
        return fragment(host.top(), BrandUI.class).getView();
    }

    @Test
    public void brandsReloadedAfterAnOfflineOpeningAreListedOnceEach() throws Exception {
        AppHost host = guestMain();
        ClassifyCache.getSubClassifies().clear(); // as in a new process: no brands loaded yet
        ConnectivityManager cm = (ConnectivityManager) host.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the brand page open offline and show its error view.
        shadowOf(cm).setActiveNetworkInfo(null);
        View brandPage = openBrands(host);
        assertEquals(View.VISIBLE, brandPage.findViewById(R.id.error_root).getVisibility());
        // Restores a connected Wi-Fi network before the reload.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        brandPage.findViewById(R.id.reload).performClick();
        host.run(1200);
        RecyclerView brands = brandPage.findViewById(R.id.recycler_view);
        StringBuilder listed = new StringBuilder();
        // Reads every row after the reload. Each brand must follow its letter row once, with no
        // rows repeated from a second load.
        for (int i = 0; i < items(brands); i++) {
            listed.append(text(row(brands, i), R.id.text_allbrand)).append(' ');
        }
        assertEquals("A 爱他美 H 花王 X 雪花秀 ", listed.toString());
    }

    @Test
    public void aBrandListRefreshedAgainListsEachBrandOnce() {
        List<Brand> list = new ArrayList<>();
        for (String name : new String[]{"爱他美", "花王", "雪花秀"}) {
            Brand brand = new Brand();
            brand.setBrandName(name);
            list.add(brand);
        }
        BrandSectionAdapter adapter = new BrandSectionAdapter(RuntimeEnvironment.getApplication(), list);
        // refresh runs on a list the constructor already received. The count must stay one letter
        // row plus one brand row each.
        adapter.refresh();
        assertEquals("a letter row and a brand row each", 6, adapter.getItemCount());
    }

    @Test
    public void aFailedReloadLeavesTheReloadButtonOnBothCategoryTabs() throws Exception {
        AppHost host = guestMain();
        // Clearing both caches makes both tabs load from the network when they open.
        ClassifyCache.getCategories().clear();
        ClassifyCache.getSubClassifies().clear();
        ConnectivityManager cm = (ConnectivityManager) host.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        View brandPage = openBrands(host);
        // openBrands already switched to the categories tab, so its type page exists alongside the
        // brand page.
        View typePage = fragment(host.top(), ClassifyUI.class).getView();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // urls[i] is the request behind pages[i]. Index 0 is the type list and index 1 is the
        // brand list.
        String[] urls = {ApiUrls.QUERY_CLASSIFY_LIST, ApiUrls.QUERY_SUB_CLASSIFY_LIST};
        View[] pages = {typePage, brandPage};
        for (int i = 0; i < 2; i++) {
            // Makes the next request to that URL fail, so the reload tap below meets an error.
            host.server.failNext(urls[i]);
            assertEquals(View.VISIBLE, pages[i].findViewById(R.id.error_root).getVisibility());
            host.run(500); // xUtils drops a second tap within 300 ms
            pages[i].findViewById(R.id.reload).performClick();
            // The failed reply brings a toast. This waits up to 5000 ms for it.
            until(host, () -> toast() != null, 5000);
            assertEquals("网络连接错误", toast());
            // Resets the toast so the next round waits for its own.
            ShadowToast.reset();
            // After the failure the error view stays, so the reload button can be tapped again.
            assertEquals(View.VISIBLE, pages[i].findViewById(R.id.error_root).getVisibility());
        }
    }

    // ---- J25–J27: search ----

    /** Opens search from the search entry of the given main screen. */
    static SearchActivity openSearch(AppHost host, Activity main) throws Exception {
        // The main screen's search entry opens SearchActivity. The cast fails if another screen
        // opens.
        return (SearchActivity) tapAndFollow(host, main.findViewById(R.id.text_search));
    }

    @Test
    public void searchFromHomeAndClassifyByButtonAndKeyboardAndAnEmptyBoxIsRefused() throws Exception {
        AppHost host = guestMain();
        Activity main = host.top();
        SearchActivity search = openSearch(host, main);
        EditText box = search.findViewById(R.id.edit_search);
        // A box of only spaces counts as empty and is refused with a toast.
        box.setText("  ");
        search.findViewById(R.id.text_search).performClick();
        assertEquals("请输入搜索内容", toast());
        // Nothing started confirms the blank search opened no result screen.
        assertNull(started());
        box.setText("花王");
        Activity result = tapAndFollow(host, search.findViewById(R.id.text_search));
        assertEquals("花王", result.getIntent().getStringExtra("key"));
        // The search result lists three goods.
        assertEquals(3, items(host.view(R.id.list_goods)));
        box.setText("雪花秀");
        // The keyboard's search action starts a result screen like the button does. Only its
        // intent is checked.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent byKeyboard = started();
        assertStarted(byKeyboard, GoodsActivity.class);
        assertEquals("雪花秀", byKeyboard.getStringExtra("key"));
        // the classify tab has its own search entry
        main.findViewById(R.id.tab_classify).performClick();
        host.run(300);
        assertTrue(openSearch(host, main) != null);
    }

    @Test
    public void searchHistoryIsShownReusedAndCleared() throws Exception {
        AppHost host = guestMain();
        Activity main = host.top();
        SearchActivity search = openSearch(host, main);
        EditText box = search.findViewById(R.id.edit_search);
        for (String word : new String[]{"奶粉", "面膜", "奶粉"}) {
            box.setText(word);
            // Each search records its word and starts a result screen that is not followed. The
            // word "奶粉" is entered twice.
            search.findViewById(R.id.text_search).performClick();
        }
        // A newly opened search screen shows the history as stored.
        search = openSearch(host, main);
        ViewGroup tags = search.findViewById(R.id.folw_history_search);
        List<String> words = new java.util.ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) words.add(((TextView) tags.getChildAt(i)).getText().toString());
        assertTrue(words.contains("奶粉") && words.contains("面膜"));
        // indexOf equal to lastIndexOf means the repeated word appears only once.
        assertEquals("a word is kept once", words.indexOf("奶粉"), words.lastIndexOf("奶粉"));
        // Tapping a history tag searches that word again.
        tags.getChildAt(words.indexOf("面膜")).performClick();
        Intent reuse = started();
        assertStarted(reuse, GoodsActivity.class);
        assertEquals("面膜", reuse.getStringExtra("key"));
        // Clearing asks for confirmation in a dialog, which is confirmed below.
        search.findViewById(R.id.text_clean_search).performClick();
        host.run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        host.run(200);
        assertEquals(0, tags.getChildCount());
        // With no history left, the clear button is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.text_clean_search).getVisibility());
        search = openSearch(host, main);
        // A new search screen is also empty, so the clear reaches the stored history and not only
        // the view.
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.folw_history_search)).getChildCount());
    }

    @Test
    public void aFullSearchHistoryDropsTheOldestAndKeepsTheNewWordWithinFifteen() throws Exception {
        AppHost host = guestMain();
        Activity main = host.top();
        SearchActivity search = openSearch(host, main);
        View clean = search.findViewById(R.id.text_clean_search);
        // Clears any history left by other tests, so only this test's words are counted.
        if (clean.getVisibility() == View.VISIBLE) {
            clean.performClick();
            host.run(200);
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
        }
        EditText box = search.findViewById(R.id.edit_search);
        // Seventeen searches, two more than the history keeps.
        for (int i = 1; i <= 17; i++) {
            box.setText("词" + i);
            search.findViewById(R.id.text_search).performClick();
        }
        search = openSearch(host, main);
        ViewGroup tags = search.findViewById(R.id.folw_history_search);
        // At most 15 words are kept. The two oldest, 词1 and 词2, are dropped.
        assertEquals(15, tags.getChildCount());
        // The oldest remaining word comes first and the newest last.
        assertEquals("词3", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("词17", ((TextView) tags.getChildAt(14)).getText().toString());
    }
}
