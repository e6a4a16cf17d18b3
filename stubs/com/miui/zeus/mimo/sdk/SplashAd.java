// Stand-in for the Mimo ad service, not the real SDK: a teal placeholder splash that closes by
// itself after SHOW_MILLIS.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

public class SplashAd extends PlaceholderAd {
    public static final long SHOW_MILLIS = 3000;

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int code, String msg);
    }

    public void loadAndShow(ViewGroup container, String id, SplashAdListener listener) {
        load(id, () -> {
            show(container, 0xFF00695C, listener::onAdClick, listener::onAdShow, listener::onAdDismissed);
            closeAfter(SHOW_MILLIS, listener::onAdDismissed);
        }, listener::onAdLoadFailed);
    }
}
