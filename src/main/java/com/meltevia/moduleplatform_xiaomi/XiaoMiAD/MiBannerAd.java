/*
 * Shows a Mimo banner in a PopupWindow pinned to the bottom centre of the host activity.
 * getInstance hands out one shared instance. loadAd requests a fresh BannerAd, and its success
 * callback calls showAD, which opens the popup and has the SDK render into the layout's container.
 * Hide releases the BannerAd and closes the popup, so it needs loadAd to have run first. The
 * interaction listener calls Hide on dismissal or render failure.
 */
package com.meltevia.moduleplatform_xiaomi.XiaoMiAD;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.meltevia.module.platform.xiaomi.R;
import com.meltevia.modulebase.Utils.WindowHelper;
import com.miui.zeus.mimo.sdk.BannerAd;

/**
 * 横幅广告
 */
public class MiBannerAd extends PopupWindow {

    private static MiBannerAd miBannerAd;
    private String TAG = "MIbanner";
    private Activity mactivity;

    String adId;

    /**
     * Only the first call's activity and ad id are used for the rest of the process; later calls
     * return that instance whatever they pass.
     */
    public static MiBannerAd getInstance(Activity context, String adId) {
        if (miBannerAd == null) {
            miBannerAd = new MiBannerAd(context.getApplicationContext(), context, adId);
        }
        return miBannerAd;
    }

    private BannerAd bannerAd;
    private FrameLayout flContainer;

    public MiBannerAd(Context context, Activity activity, String ADID) {
        super(context);
        adId = ADID;
        Log.d(TAG, "MiBannerAd: 初始化");
        mactivity = activity;
        View contentView = LayoutInflater.from(context).inflate(R.layout.mi_banner, null);
        setContentView(contentView);

        DisplayMetrics metrics = WindowHelper.getDisplayMetrics(mactivity);

        // Landscape screens get 80% of the width and portrait screens the full width; for example
        // 2400 by 1080 pixels gives a popup 1920 pixels wide.
        if (metrics.widthPixels > metrics.heightPixels) {
            setWidth((int) (metrics.widthPixels * 0.8));
        } else {
            setWidth(metrics.widthPixels);
        }

        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        // With focusable false the popup does not take key input away from the host activity.
        setFocusable(false);
        setOutsideTouchable(false);
        flContainer = contentView.findViewById(R.id.container);


    }


    //加载
    public void loadAd() {

        // Any earlier banner is destroyed before the new one is requested, so the field holds at
        // most one BannerAd.
        if (bannerAd != null) bannerAd.destroy();
        bannerAd = new BannerAd();

        bannerAd.loadAd(adId, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                Log.e(TAG, "onBannerAdLoadSuccess ");
                showAD();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "errorCode " + errorCode + " errorMsg " + errorMsg);
            }
        });

    }

    //显示
    public void showAD() {

        Log.d(TAG, "showAD: ");
        // The popup is opened first, and then the SDK renders into flContainer inside it.
        showAtLocation(mactivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        bannerAd.showAd(mactivity, flContainer, new BannerAd.BannerInteractionListener() {
            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdDismiss() {
                Log.d(TAG, "onAdDismiss: ");
                Hide();
            }

            @Override
            public void onRenderSuccess() {
                Log.d(TAG, "onRenderSuccess: ");
            }

            @Override
            public void onRenderFail(int errorCode, String errorMsg) {
                Log.e(TAG, "onRenderFail errorCode " + errorCode + " errorMsg " + errorMsg);
                Hide();
            }
        });

    }

    //隐藏关闭
    public void Hide() {
        bannerAd.destroy();
        dismiss();
    }


}
