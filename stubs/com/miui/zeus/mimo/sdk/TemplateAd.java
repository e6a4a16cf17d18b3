// Stand-in for the Mimo ad service, not the real SDK: a green placeholder native ad.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

public class TemplateAd extends PlaceholderAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMsg);
    }

    public void load(String id, TemplateAdLoadListener listener) {
        load(id, listener::onAdLoaded, listener::onAdLoadFailed);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        show(container, 0xFF2E7D32, listener::onAdClick, listener::onAdShow, listener::onAdDismissed);
    }
}
