/*
 * Launch screen that plays the splash_alpha animation on its root view, then opens GuideUI on
 * first launch or FrameworkUI otherwise, and finishes itself. Before the animation starts it
 * copies the cached area list into AddAddressFragment.areaList. The back key is swallowed while
 * the splash is shown.
 */
package com.veltalor.jw.booter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.address.AddAddressFragment;
import com.veltalor.jw.data.AppDataManager;
import com.veltalor.jw.common.AppSettings;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.common.wrapper.AnimationWrapper;
import com.veltalor.jw.home.FrameworkUI;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SplashUI extends BaseActivity {

    private View splashView;

    @ViewInject(R.id.splash_img) private ImageView mImageView;

    public void playSplashAnimation() {
        // Runs on the UI thread before the animation starts, so AppDataManager must already hold
        // its area cache, which App's main-process init prepares through AppDataManager.init.
        AddAddressFragment.areaList = AppDataManager.getInstance().getAreaCache().getAreaList();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash_alpha);
        anim.setAnimationListener(new AnimationWrapper() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent();
                // isFirstLaunch stays true until GuideAdapter's enter button clears it, so each
                // launch before that goes through the guide.
                if(AppSettings.isFirstLaunch()) {
                    intent.setClass(SplashUI.this, GuideUI.class);
                }else {
                    intent.setClass(SplashUI.this, FrameworkUI.class);
                }
                startActivity(intent);
                // Finishing takes the splash off the back stack, so back from the next screen does
                // not return here.
                finish();
            }
        });
        splashView.startAnimation(anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept in splashView so the animation can target the whole layout.
        splashView = LayoutInflater.from(this).inflate(R.layout.ui_splash, null);
        setContentView(splashView);
        x.view().inject(this);
        playSplashAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            // Back returns true without calling super, so it cannot close the activity during the
            // animation; all other keys get default handling.
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
