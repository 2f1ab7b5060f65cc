package com.veltalor.jw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltalor.jw.booter.GuideUI;
import com.veltalor.jw.home.FrameworkUI;
import com.veltalor.jw.widget.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the backend, then App and the launcher as the manifest declares it, through the
 * guide on a first launch into the main screen with the home data; a screenshot of each screen under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsIntoTheMainScreenWithTheHomeData() throws Exception {
        AppHost host = new AppHost();
        // Goes through App and the manifest's launcher, as a real start does.
        host.launch();
        host.shot("1-splash");
        host.finishSplash();
        assertTrue(host.top() instanceof GuideUI);
        host.shot("2-guide");
        host.startToMain();
        assertTrue(host.top() instanceof FrameworkUI);
        // the home data of the backend (seed.json): its four function buttons, four banners and the list rows
        ViewGroup functions = host.view(R.id.layout_function);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < functions.getChildCount(); i++) {
            names.append(((TextView) functions.getChildAt(i).findViewById(R.id.function_name)).getText()).append('|');
        }
        // Each button shows its Chinese and English titles on two lines. The loop leaves a
        // trailing '|'.
        assertEquals("奶粉\nMilk|护肤\nSkin care|限时特惠\nSale|购物须知\nGuide|", names.toString());
        assertEquals(4, ((ConvenientBanner<?>) host.view(R.id.banner)).getDatas().size());
        assertTrue(((RecyclerView) host.view(R.id.recycler_view)).getAdapter().getItemCount() > 4);
        host.screen(); // laid out at the screenshot's size, every row in sight loads its pictures
        host.run(3000);
        host.shot("3-main");
    }
}
