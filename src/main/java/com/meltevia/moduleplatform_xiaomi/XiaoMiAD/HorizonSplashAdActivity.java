/*
 * Hosts one splash ad full screen: it builds a bare FrameLayout as its whole content, hands it to
 * a SplashAd along with the slot id from its starting Intent, and lets the ad's callbacks decide
 * when it closes. The SplashAd lives exactly as long as the activity, since onDestroy releases it.
 */
package com.meltevia.moduleplatform_xiaomi.XiaoMiAD;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;

/**
 * 开屏广告: shows the splash ad named by the "splashid" extra and finishes when it is done or fails.
 */
public class HorizonSplashAdActivity extends Activity {

    private static final String TAG = "HorizonSplashAd";

    private SplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code rather than from a layout, and set as content before the load, so the ad
        // has an attached view to fill.
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        mSplashAd = new SplashAd();
        // getStringExtra gives null when the starting Intent has no "splashid" extra, and that
        // null is passed on as the slot id.
        mSplashAd.loadAndShow(container, getIntent().getStringExtra("splashid"), new SplashAd.SplashAdListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed");
                // Closing here returns the player to whatever started this activity.
                finish();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                Log.e(TAG, "onAdLoadFailed errorCode=" + errorCode + ", errorMessage=" + errorMessage);
                // A failed load also finishes the activity, so the player never waits on an empty
                // screen.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs however the activity ends, after a dismissal, a failure or the system tearing it
        // down.
        mSplashAd.destroy();
        super.onDestroy();
    }
}
