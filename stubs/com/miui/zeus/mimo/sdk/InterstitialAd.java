// Stand-in for the Mimo ad service, not the real SDK: an orange placeholder over the activity.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class InterstitialAd extends PlaceholderAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();
    }

    public void loadAd(String id, InterstitialAdLoadListener listener) {
        load(id, listener::onAdLoadSuccess, listener::onAdLoadFailed);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        show(content(activity), 0xFFE65100, listener::onAdClick, listener::onAdShow, listener::onAdClosed);
    }
}
