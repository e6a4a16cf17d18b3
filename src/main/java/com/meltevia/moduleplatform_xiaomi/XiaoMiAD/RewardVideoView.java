/*
 * Loads a rewarded video for one slot, shows it as soon as it loads, and reports a finished
 * viewing back to the game through the bridge. One static instance is shared. getInstance rewrites
 * method and bridge on every call, but the activity and slot come from the first call only. method
 * is read only when onReward fires, so a getInstance made between the request and the reward
 * changes which command is answered.
 */
package com.meltevia.moduleplatform_xiaomi.XiaoMiAD;

import android.app.Activity;
import android.util.Log;

import com.meltevia.modulebase.IPlatform2Unity;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

/**
 * 激励视频
 */
public class RewardVideoView {

    private static final String TAG = "RewardVideoView";

    public static RewardVideoView rewardVideoView;

    private String mUpid;
    private Activity mactivity;
    /**
     * Command number the reward answers; -1 marks a request that expects no answer.
     */
    private int method;
    /**
     * Set only by getInstance, not by the constructor, so a directly built instance has no bridge
     * until getInstance is called.
     */
    private IPlatform2Unity m_IPlatform2Unity;

    /**
     * A later call keeps the one instance but takes the new method, so the reward answers the
     * command that asked for it.
     */
    public static RewardVideoView getInstance(Activity activity, String posId, int method, IPlatform2Unity platform2Unity) {
        if (rewardVideoView == null) {
            rewardVideoView = new RewardVideoView(activity, posId);
        }
        rewardVideoView.method = method;
        rewardVideoView.m_IPlatform2Unity = platform2Unity;
        return rewardVideoView;
    }

    public RewardVideoView(Activity activity, String ADID) {
        mUpid = ADID;
        mactivity = activity;
    }

    private RewardVideoAd mRewardVideoAd;

    public void loadAD() {
        // Any earlier ad is destroyed before a new load.
        if (mRewardVideoAd != null) mRewardVideoAd.destroy();
        mRewardVideoAd = new RewardVideoAd();

        mRewardVideoAd.loadAd(mUpid, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                Log.e(TAG, "onAdLoadSuccess");
                // Every successful load is shown at once; there is no separate show request.
                showAD();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                Log.e(TAG, "onAdLoadFailed errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            }
        });
    }

    private void showAD() {
        mRewardVideoAd.showAd(mactivity, new RewardVideoAd.RewardVideoInteractionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "onAdClick");
            }

            @Override
            public void onReward() {
                Log.e(TAG, "onReward method=" + method);
                // Method -1 is the timer's video: the game asked for nothing, so it is told nothing.
                if (method != -1) {
                    // The answer has code 1, zero args and the fixed text. For a request with
                    // method 105 it is UnitySendMessage(105, 1, 0, 0, "激励视频奖励", null, null), which
                    // the test bridge records as "105 1 激励视频奖励".
                    m_IPlatform2Unity.UnitySendMessage(method, 1, 0, 0, "激励视频奖励", null, null);
                }
            }

            @Override
            public void onAdDismissed() {
                // Dismissal only logs, so a video closed without onReward sends the game nothing.
                Log.e(TAG, "onAdDismissed");
            }
        });
    }
}
