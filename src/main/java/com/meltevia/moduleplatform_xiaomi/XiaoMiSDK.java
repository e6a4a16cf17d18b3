/*
 * Bridges numbered requests from the Unity side to the Xiaomi game-center login, the Mimo ad SDK
 * and Umeng analytics. readMethod takes each request code modulo 100 and maps it to one handler.
 * The init and rewarded-video handlers keep the full code, so their replies through
 * m_IPlatform2Unity carry it back to Unity. Most ad handlers go through shared singletons in the
 * ad classes, and some skip work while an ad is showing or on cooldown. scheduleTimeout adds a
 * timed pass that can trigger native and rewarded ads from counters held in this object.
 */
package com.meltevia.moduleplatform_xiaomi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltevia.module.platform.xiaomi.R;
import com.meltevia.modulebase.PlatformBase;
import com.meltevia.modulebase.Utils.WindowHelper;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.HorizonSplashAdActivity;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.MiBannerAd;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.MiInterstitialAd;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.MiTemplateAd;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.RewardVideoView;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class XiaoMiSDK extends PlatformBase {
    /*
     * -1 退出游戏
     * 0x0001 初始化广告
     * 0x0002 登录(初始化)
     * 0x0003 显示 banner
     * 0X0004 NativeAD
     * 0X0005 显示 激励视频
     * 0X0006 显示 开屏广告
     * 0X0007 登录
     * 0X0008 插屏
     * 98/99 友盟 onResume/onPause
     * */
    public boolean LoopLW = false;
    /**
     * This is the delay before one pass of scheduleTimeout runs: one minute. The counters below
     * persist across passes. loopNativeLater and loopRewardLater count the waiting passes,
     * loopNativeTime and loopRewardTime count down to the next ad, and NativeTime and RewardTime
     * are the reset values.
     */
    public long TIME_MILLS = 60 * 1000;
    public int loopNativeLater = 7;
    public int loopNativeTime = 1;
    public int loopRewardLater = 4;
    public int loopRewardTime = 3;
    public final int NativeTime = 1;
    public final int RewardTime = 3;

    /**
     * Each call posts a single pass on a Handler bound to the calling thread's looper; the pass
     * itself posts nothing further. For native ads, passes 1 to 7 only count loopNativeLater down,
     * pass 8 takes loopNativeTime from 1 to 0, and every pass from 9 on shows an ad. Rewarded
     * video first shows on pass 8 and then on every third pass.
     */
    public void scheduleTimeout() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 在这里执行定时器到期的逻辑

                if (loopNativeLater <= 0) {
                    if (loopNativeTime <= 0) {
                        NativeAD(mactivity.getString(R.string.NativeADid));
                        loopNativeTime = NativeTime;
                    }
                    loopNativeTime--;
                } else {
                    loopNativeLater--;
                }

                // Rewarded video follows the same pattern: after 4 waiting ticks each tick counts
                // loopRewardTime down; at 0 the video shows and the count starts again from
                // RewardTime (3).
                if (loopRewardLater <= 0) {
                    if (loopRewardTime <= 0) {
                        RewardVideoAd(-1, mactivity.getString(R.string.VideoID));
                        loopRewardTime = RewardTime;
                    }
                    loopRewardTime--;
                } else {
                    loopRewardLater--;
                }
            }
        }, TIME_MILLS);
    }

    @Override
    public void readMethod(int Method, String data) {
        super.readMethod(Method, data);
        // Only the last two digits choose the handler, so 205 runs case 5 while RewardVideoAd
        // still receives 205. A code of -1 stays -1 under Java's remainder and reaches the exit
        // case.
        switch (Method % 100) {
            case -1:
                finishApp(null);
                break;
            case 1:
                initADSDK(Method);
                break;
            case 2:
                initSDK(Method);
                break;
            case 3:
                BannerAD(mactivity.getString(R.string.BannerID));
                break;
            case 4:
                NativeAD(mactivity.getString(R.string.NativeADid));
                break;
            case 5:
                RewardVideoAd(Method, mactivity.getString(R.string.VideoID));
                break;
            case 6:
                SplashAD(mactivity.getString(R.string.Splashid));
                break;
            case 7:
                login(false);
                break;
            case 8:
                InsertAD(mactivity.getString(R.string.InsertID));
                break;
            case 98:
                // The Umeng calls run only when WindowHelper.UMENG is non-empty, the same
                // condition initADSDK uses before initialising Umeng.
                if (!WindowHelper.UMENG.equals("")) {
                    MobclickAgent.onResume(mactivity);
                }
                break;
            case 99:
                if (!WindowHelper.UMENG.equals("")) {
                    MobclickAgent.onPause(mactivity);
                }
                break;
        }
    }

    private void ICONAD(String pos) {


    }

    String TAG = "XM_SDK";

    //小米登录对话框
    AlertDialog dialog = null;

    //登录对话框
    private void createDialog(String title, String msg) {

        // The dialog is built once and reused by login. It cannot be cancelled, so the player must
        // either retry login with the positive button or end the process with the negative one.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mactivity);

        dialogBuilder
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                login(false);
                            }
                        })
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        mactivity.finish();
                        mactivity = null;
                        System.exit(0);
                    }
                })
                .setCancelable(false);

        //允许返回，传true，否则传false
        dialog = dialogBuilder.create();
    }

    private void finishApp(final String Caption) {

        // The process ends only when the exit callback reports 10001; any other code leaves the
        // app running.
        MiCommplatform.getInstance().miAppExit(mactivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    mactivity.finish();
                    mactivity = null;
                    System.exit(0);
                }
            }
        });
    }

    public static long LastVideoTime = 0;

    public synchronized void RewardVideoAd(int Method, String pos) {
        // A static field shares the cooldown across all instances, and it starts when a request is
        // made, not when a video plays. For example, after a request at 0 ms, a request at 3000 ms
        // shows the toast and one at 5001 ms loads.
        if (System.currentTimeMillis() <= LastVideoTime + 5000) {
            //点击过快
            Toast.makeText(mactivity, "广告冷却中，请等待", Toast.LENGTH_SHORT).show();
            return;
        } else {
            LastVideoTime = System.currentTimeMillis();
            RewardVideoView ad = RewardVideoView.getInstance(mactivity, pos, Method, m_IPlatform2Unity);
            ad.loadAD();
        }
    }

    public static long NativeLimit = 0;
    //MIUI 原生广告
    public void NativeAD(String pos) {
        // WindowHelper.CanAD gates both native and banner ads; when it is false the request is
        // dropped without any reply.
        if (!WindowHelper.CanAD) return;

        MiTemplateAd miNativeAd = MiTemplateAd.getInstance(mactivity, pos);
        // IsShowing stays true from render until dismissal or render failure, so repeated requests
        // during that time do nothing.
        if (miNativeAd.IsShowing()) return;
        miNativeAd.loadAd();
    }

    //MIUI 插屏广告
    private void InsertAD(String pos) {
        MiInterstitialAd interstitialAd = MiInterstitialAd.getInstance(mactivity, pos);

        interstitialAd.loadAd();

    }

    private int bannerFlag = -1;

    //Miui 横幅广告
    private void BannerAD(String pos) {
        if (!WindowHelper.CanAD) return;
        // bannerFlag starts at -1, so the first banner request only raises it to 0 and returns;
        // banners load from the second request on.
        if (bannerFlag < 0) {
            bannerFlag++;
            return;
        }
        MiBannerAd popupBannerAd = MiBannerAd.getInstance(mactivity, pos);
        // isShowing comes from PopupWindow and is true while the banner popup is open.
        if (popupBannerAd.isShowing()) return;

        popupBannerAd.loadAd();
    }

    private void moreGame() {

    }

    private void closeBanner(String pos) {
    }

    private String SplashID = "";

    //开屏广告
    private void SplashAD(String pos) {
        //splash

        if (pos == null || pos.equals("")) {
            return;
        }


        // A null or empty id skips the splash; any other id goes to HorizonSplashAdActivity under
        // the extra key splashid.
        Intent intent = new Intent(mactivity, HorizonSplashAdActivity.class);
        intent.putExtra("splashid", pos);
        mactivity.startActivity(intent);


    }


    //登录授权
    private void login(boolean splash) {
        // Result 0 is handled as success and, when splash is true, opens the splash ad.
        MiCommplatform.getInstance().miLogin(mactivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0:
                        String uid = accountInfo.getUid();
                        String sessionId = accountInfo.getSessionId();

                        if (splash)
                            SplashAD(mactivity.getString(R.string.Splashid));

                        break;
                    case -18006:
                        //该错误码不弹出登录失败对话框
                        break;
                    default:

                        // The dialog is created on the first failure and reused afterwards; the
                        // isShowing check keeps repeated failures from showing it again while it
                        // is open.
                        if (dialog == null) {
                            createDialog("登录失败", "需要正确登录小米账号之后才能正常游戏");
                        }
                        if (!dialog.isShowing())
                            dialog.show();
                        //登录失败
                        break;
                }
            }
        });
    }

    //////////////////////////////SDK接入//////////////////////////////////////
    private void initSDK(int method) {
        // onUserAgreed is called before miLogin, and login(true) opens the splash ad once login
        // succeeds. The Unity reply is sent as soon as login has started, not from the login
        // callback.
        MiCommplatform.getInstance().onUserAgreed(mactivity);
        login(true);

        m_IPlatform2Unity.UnitySendMessage(method, 1, 0, 0, "小米登录成功", null, null);

    }

    //初始化广告
    private void initADSDK(int method) {
        // The phone-state permission is requested on Android 6.0 and later when it is missing, but
        // init carries on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mactivity,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mactivity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    0);
        }
        // MI广告初始化
        MimoSdk.init(mactivity, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                Log.d(TAG, "MimoSdk init success");
                // Only a successful init replies to Unity, echoing the request code; a failure is
                // only logged.
                m_IPlatform2Unity.UnitySendMessage(method, 1, 0, 0, "初始化成功", null, null);
            }
            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "MimoSdk init fail, code=" + code + ",msg=" + msg);
            }
        });
        MimoSdk.setDebugOn(true);

        if (!WindowHelper.UMENG.equals("")) {
            // Umeng is pre-initialised and then initialised with the same key and the channel name
            // XIAOMI.
            UMConfigure.preInit(mactivity, WindowHelper.UMENG, "XIAOMI");
            UMConfigure.init(mactivity, WindowHelper.UMENG, "XIAOMI", UMConfigure.DEVICE_TYPE_PHONE, null);
        }

    }
}
