// Stand-in for the Mimo ad service, not the real SDK: a blue placeholder banner.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerAd extends PlaceholderAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    public void loadAd(String id, BannerLoadListener listener) {
        load(id, listener::onBannerAdLoadSuccess, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        show(container, 0xFF1565C0, listener::onAdClick, () -> {
            listener.onRenderSuccess();
            listener.onAdShow();
        }, listener::onAdDismiss);
    }
}
