// Stand-in for the Mimo ad service, not the real SDK: a purple placeholder that "plays" for
// PLAY_MILLIS and then closes by itself; closed after it has played, it reports the reward first.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd extends PlaceholderAd {
    public static final long PLAY_MILLIS = 3000;

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdShow();

        void onAdClick();

        void onReward();

        void onAdDismissed();
    }

    private boolean played;

    public void loadAd(String id, RewardVideoLoadListener listener) {
        load(id, listener::onAdLoadSuccess, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        Runnable close = () -> {
            if (played) listener.onReward();
            listener.onAdDismissed();
        };
        show(content(activity), 0xFF6A1B9A, listener::onAdClick, listener::onAdShow, close);
        closeAfter(PLAY_MILLIS, () -> {
            played = true;
            close.run();
        });
    }
}
