package com.veltalor.jw;

import static org.junit.Assert.assertTrue;

import com.veltalor.jw.booter.GuideUI;
import com.veltalor.jw.home.FrameworkUI;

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
        host.launch();
        host.shot("1-splash");
        host.finishSplash();
        assertTrue(host.top() instanceof GuideUI);
        host.shot("2-guide");
        host.startToMain();
        assertTrue(host.top() instanceof FrameworkUI);
        host.shot("3-main");
    }
}
