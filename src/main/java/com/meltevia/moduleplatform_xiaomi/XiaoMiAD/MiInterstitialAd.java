/*
 * Loads an interstitial for one slot and shows it over the activity as soon as the load succeeds,
 * so the only call a caller needs is loadAd. A single instance lives in a static field and is
 * created on the first getInstance. Each loadAd replaces the held ad, and showAD reads that field.
 * Load failures and ad events are only logged, and nothing is reported back to the game.
 */
package com.meltevia.moduleplatform_xiaomi.XiaoMiAD;

import android.app.Activity;
import android.util.Log;

import com.miui.zeus.mimo.sdk.InterstitialAd;

/**
 * 插屏广告
 */
public class MiInterstitialAd {

    private static final String TAG = "MiInterstitialAd";

    public static MiInterstitialAd interstitialAd;

    private String mUpid;
    private Activity mactivity;

    /**
     * After the first call the activity and posId arguments are ignored, and the instance keeps
     * the ones it was built with.
     */
    public static MiInterstitialAd getInstance(Activity activity, String posId) {
        if (interstitialAd == null) {
            interstitialAd = new MiInterstitialAd(activity, posId);
        }
        return interstitialAd;
    }

    public MiInterstitialAd(Activity activity, String ADID) {
        mUpid = ADID;
        mactivity = activity;
    }

    /**
     * Replaced on every loadAd; showAD always uses whatever this field holds at the time.
     */
    private InterstitialAd mInterstitialAd;

    public void loadAd() {
        // Any earlier ad is destroyed before a new load.
        if (mInterstitialAd != null) mInterstitialAd.destroy();
        mInterstitialAd = new InterstitialAd();

        mInterstitialAd.loadAd(mUpid, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                Log.e(TAG, "onAdLoadSuccess");
                // Showing straight from the load callback means every successful load is put on
                // screen at once.
                showAD();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                Log.e(TAG, "onAdLoadFailed errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            }
        });
    }

    private void showAD() {
        mInterstitialAd.show(mactivity, new InterstitialAd.InterstitialAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "onAdClick");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed");
            }
        });
    }
}
