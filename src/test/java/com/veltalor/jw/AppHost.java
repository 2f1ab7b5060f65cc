package com.veltalor.jw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.veltalor.jw.booter.GuideAdapter;
import com.veltalor.jw.booter.GuideUI;
import com.veltalor.jw.booter.SplashUI;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.ShopServer;

/** Starts the app as its host does: the backend, App, then the launcher activity; follows started activities. */
public class AppHost {
    /**
     * Each AppHost starts its own backend, so every test gets fresh data.
     */
    public final ShopServer server = ShopServer.start();
    private Activity top;

    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veltalor.jw", SplashUI.class.getName());
        // setup runs the whole create, start and resume sequence before the activity is returned.
        top = Robolectric.buildActivity(SplashUI.class, intent).setup().get();
        return top;
    }

    public Activity top() {
        return top;
    }

    /** Runs the main looper for the given time, waiting for replies from the backend between steps. */
    public void run(long millis) throws InterruptedException {
        // Bounded by wall time, not looper time: each pass moves the looper clock 100 ms but takes
        // at least 20 ms, so run(500) makes at most about 25 passes, up to about 2.5 s of looper
        // time.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real pause lets replies from the backend's threads arrive and post to the looper
            // before the next pass.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    public void finishSplash() throws InterruptedException {
        // If the splash starts nothing within 3 s, follow below finds nothing and top stays the
        // splash.
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3000);
        follow();
    }

    /** Moves to the activity the current one started, if any. */
    public Activity follow() {
        // Taking the intent removes it from the queue, so each start is followed once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The earlier top is neither paused nor stopped here; both stay alive.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
                top = controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // With nothing started the current top is returned unchanged.
        return top;
    }

    /** The start as README gives it: splash, the guide on a first launch (paged to its enter button), then the main screen. */
    public Activity startToMain() throws Exception {
        if (top == null) {
            launch();
        }
        if (top instanceof SplashUI) {
            finishSplash();
        }
        if (top instanceof GuideUI) {
            ViewPager pager = top.findViewById(R.id.guide_viewpager);
            // The enter button is only on the guide's last page.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            run(300);
            ViewGroup last = (ViewGroup) ((GuideAdapter) pager.getAdapter()).getPages().get(pager.getAdapter().getCount() - 1);
            ViewGroup root = last.findViewById(R.id.root);
            // The last child of that page's root is clicked as the enter button.
            root.getChildAt(root.getChildCount() - 1).performClick();
            follow();
        }
        run(1500);
        runUntil(this::homeDataShown, 6000);
        return top;
    }

    /** Runs the main looper (as run does) until the condition holds or the time is up; returns the condition. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        // The condition is checked before any looper work, so a condition already true returns at
        // once; false comes back when the time is up.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(100);
        }
        return condition.getAsBoolean();
    }

    /** The main screen shows the home tab's data from the backend: its function buttons and list rows. */
    public boolean homeDataShown() {
        if (!(top instanceof com.veltalor.jw.home.FrameworkUI)) {
            return false;
        }
        ViewGroup functions = top.findViewById(R.id.layout_function);
        androidx.recyclerview.widget.RecyclerView list = top.findViewById(R.id.recycler_view);
        // Function buttons and more than two list rows must be present before the home data counts
        // as shown.
        return functions != null && functions.getChildCount() > 0 && list != null && list.getAdapter() != null
                && list.getAdapter().getItemCount() > 2;
    }

    public <T extends View> T view(int id) {
        return top.findViewById(id);
    }

    /** The top screen drawn at 480x800. */
    public Bitmap screen() {
        View root = top.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public File shot(String name) throws Exception {
        Bitmap bitmap = screen();
        File dir = new File("target/screens");
        // The same name overwrites the earlier picture.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
        return file;
    }
}
