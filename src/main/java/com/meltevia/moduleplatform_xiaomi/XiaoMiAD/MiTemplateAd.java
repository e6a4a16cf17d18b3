/*
 * Shows a Mimo template ad in a centred container, which is added to the host activity's content
 * view as soon as the shared instance is built. loadAd replaces any previous TemplateAd and starts
 * a load. On success the load listener calls showAD, which sets the showing flag and renders into
 * that container. The interaction listener clears the flag on dismissal or render failure.
 * XiaoMiSDK.NativeAD reads the flag through IsShowing and skips a new load while it is set.
 */
package com.meltevia.moduleplatform_xiaomi.XiaoMiAD;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltevia.module.platform.xiaomi.R;
import com.meltevia.modulebase.Utils.WindowHelper;
import com.miui.zeus.mimo.sdk.TemplateAd;

/**
 * 模板广告
 */
public class MiTemplateAd {

    private static final String TAG = "TemplateAdDemoActivity";


    public static MiTemplateAd templateAd;

    private String mUpid;

    LinearLayout ll_native;
    private Activity mactivity;
    private FrameLayout.LayoutParams layoutParams;

    private boolean showing;

    public boolean IsShowing() {
        return showing;
    }

    /**
     * Only the first activity and position id are used; later calls return the same instance
     * whatever they pass.
     */
    public static MiTemplateAd getInstance(Activity activity, String posId) {
        if (templateAd == null) {
            templateAd = new MiTemplateAd(activity, posId);
        }
        return templateAd;
    }


    public MiTemplateAd(Activity activity, String ADID) {
        mUpid = ADID;
        mactivity = activity;
        ll_native = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.mi_templatead, null);

        DisplayMetrics metrics = WindowHelper.getDisplayMetrics(mactivity);
        // Container size depends on orientation: a 2400 by 1080 landscape screen gives 1440 by
        // 864, and a 1080 by 2400 portrait screen gives 864 by 1200.
        if (metrics.widthPixels > metrics.heightPixels) {
            layoutParams =
                    new FrameLayout.LayoutParams((int) (metrics.widthPixels * 0.6), (int) (metrics.heightPixels * 0.8));
        } else {
            layoutParams =
                    new FrameLayout.LayoutParams((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.5));
        }
        layoutParams.gravity = Gravity.CENTER;
        // The container is attached once, here, and stays in the activity between ads; showAD only
        // fills it.
        activity.addContentView(ll_native, layoutParams);
    }

    private TemplateAd mTemplateAd;

    public void loadAd() {
        if (mTemplateAd != null) mTemplateAd.destroy();
        mTemplateAd = new TemplateAd();

        mTemplateAd.load(mUpid, mTemplateAdLoadListener);
    }

    private TemplateAd.TemplateAdLoadListener mTemplateAdLoadListener = new TemplateAd.TemplateAdLoadListener() {

        @Override
        public void onAdLoaded() {
            Log.e(TAG, "onAdLoaded");
            showAD();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            Log.e(TAG, "onAdLoadFailed errorCode=" + errorCode + ", errorMessage=" + errorMessage);
        }

    };


    private void showAD() {
        // The flag is set before rendering starts and stays true until onAdDismissed or
        // onAdRenderFailed runs; a failed load never sets it.
        showing = true;
        mTemplateAd.show(ll_native, mTemplateAdInteractionListener);
    }

    private TemplateAd.TemplateAdInteractionListener mTemplateAdInteractionListener = new TemplateAd.TemplateAdInteractionListener() {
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
            showing = false;
        }

        @Override
        public void onAdRenderFailed(int errorCode, String errorMsg) {
            Log.e(TAG, "onAdRenderFailed errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            showing = false;
        }
    };


}
