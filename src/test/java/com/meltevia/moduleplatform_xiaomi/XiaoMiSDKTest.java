/*
 * Checks XiaoMiSDK end to end against the placeholder SDKs. Each test feeds numeric commands to
 * readMethod and drains the main looper. It then inspects the bridge answers, the views added to
 * the activity, the intents started, and any dialogs, toasts and log lines. The module keeps its
 * ads and video cooldown in static fields, so setUp clears all of them and the sign-in codes
 * before every test, and no test sees another's ad or cooldown.
 */
package com.meltevia.moduleplatform_xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meltevia.module.platform.xiaomi.R;
import com.meltevia.modulebase.Utils.WindowHelper;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.HorizonSplashAdActivity;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.MiBannerAd;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.MiInterstitialAd;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.MiTemplateAd;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.RewardVideoView;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiSDKTest {
    /**
     * Each bridge answer is recorded as "method code msg", so assertions compare plain strings.
     */
    private final List<String> sent = new ArrayList<>();
    private Activity activity;
    private XiaoMiSDK sdk;
    /**
     * The banner singleton is private, so it is reached by reflection to clear it.
     */
    private Field banner;

    @Before
    public void setUp() throws Exception {
        banner = MiBannerAd.class.getDeclaredField("miBannerAd");
        banner.setAccessible(true);
        // Static field: the first null is the absent instance, the second clears the value.
        banner.set(null, null);
        MiTemplateAd.templateAd = null;
        MiInterstitialAd.interstitialAd = null;
        RewardVideoView.rewardVideoView = null;
        // Reset so one test's video cooldown does not carry into the next.
        XiaoMiSDK.LastVideoTime = 0;
        WindowHelper.CanAD = true;
        WindowHelper.UMENG = "";
        // Restore the default stub codes: no analytics key, login success, and exit code 10001.
        UMConfigure.appKey = null;
        MiCommplatform.loginCode = 0;
        MiCommplatform.exitCode = 10001;
        start();
    }

    /**
     * Kept apart from setUp so a test can rebuild the activity and SDK after changing device
     * qualifiers.
     */
    private void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new XiaoMiSDK();
        sdk.init(activity, (method, code, arg1, arg2, msg, data1, data2) -> sent.add(method + " " + code + " " + msg));
    }

    private void run(int... commands) {
        for (int command : commands) {
            sdk.readMethod(command, "");
            // Zero runs only tasks that are already due, such as posted load and show callbacks,
            // and nothing delayed.
            idle(0);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The placeholder the ad stand-in put last into parent. */
    private static ViewGroup ad(ViewGroup parent) {
        // Assumes the ad was added after every other child of parent.
        return (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
    }

    private static void close(ViewGroup parent) {
        // Child 1 is the close button the placeholder adds after its "AD" text, so the click
        // removes the ad and reports dismissal.
        ad(parent).getChildAt(1).performClick();
        idle(0);
    }

    /**
     * With an empty key, command 1 answers, requests the phone-state permission and leaves
     * analytics unset. After the key is set, command 101 answers under its own number and
     * configures key and channel XIAOMI.
     */
    @Test
    public void initAdsAsksPermissionAnswersAndStartsAnalyticsOnlyWithKey() {
        run(1);
        assertEquals(List.of("1 1 初始化成功"), sent);
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(UMConfigure.appKey);

        WindowHelper.UMENG = "key";
        run(101);
        assertEquals("101 1 初始化成功", sent.get(1));
        assertEquals("key", UMConfigure.appKey);
        assertEquals("XIAOMI", UMConfigure.channel);
    }

    /**
     * The key is read again for each 98 and 99, not only at init. With it empty no session is
     * logged; with it set, idling 2000 ms between 98 and 99 logs "session 2000 ms".
     */
    @Test
    public void analyticsSessionIsLoggedOnlyWithKey() {
        WindowHelper.UMENG = "key";
        run(1);
        WindowHelper.UMENG = "";
        run(98, 99);
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
        WindowHelper.UMENG = "key";
        run(98);
        idle(2000);
        run(99);
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(0).msg.startsWith("session 2000 ms"));
    }

    @Test
    public void initSdkAnswersAtOnceAndStartsSplashAfterLogin() {
        sdk.readMethod(2, "");
        assertEquals(List.of("2 1 小米登录成功"), sent);
        idle(0);
        assertEquals("splash-slot", shadowOf(activity).getNextStartedActivity().getStringExtra("splashid"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannerSkipsFirstRequestThenShowsOnceAtFullWidthAndHidesOnDismiss() throws Exception {
        WindowHelper.CanAD = false;
        run(3, 3);
        WindowHelper.CanAD = true;
        run(3);
        assertNull(this.banner.get(null));

        run(3);
        MiBannerAd banner = MiBannerAd.getInstance(activity, "");
        assertTrue(banner.isShowing());
        // 320 is the full width of Robolectric's default portrait screen.
        assertEquals(320, banner.getWidth());
        ViewGroup container = banner.getContentView().findViewById(R.id.container);
        View shown = ad(container);
        run(3);
        // A further request keeps the same ad view, so a showing banner is not reloaded.
        assertSame(shown, ad(container));

        close(container);
        assertFalse(banner.isShowing());
    }

    @Test
    public void adsTakeTheirLandscapeSizes() {
        RuntimeEnvironment.setQualifiers("+land");
        start();
        run(3, 3, 4);
        assertEquals(376, MiBannerAd.getInstance(activity, "").getWidth());
        ViewGroup.LayoutParams size = ad(content(activity)).getLayoutParams();
        assertEquals(282, size.width);
        assertEquals(256, size.height);
    }

    @Test
    public void nativeAdShowsCentredOnceAndAgainAfterDismiss() {
        WindowHelper.CanAD = false;
        run(4);
        assertNull(MiTemplateAd.templateAd);
        WindowHelper.CanAD = true;

        run(4);
        ViewGroup nativeAd = ad(content(activity));
        assertEquals(256, nativeAd.getLayoutParams().width);
        assertEquals(235, nativeAd.getLayoutParams().height);
        assertTrue(MiTemplateAd.templateAd.IsShowing());
        View shown = ad(nativeAd);
        run(4);
        assertSame(shown, ad(nativeAd));

        close(nativeAd);
        assertFalse(MiTemplateAd.templateAd.IsShowing());
        run(4);
        assertTrue(MiTemplateAd.templateAd.IsShowing());
    }

    @Test
    public void rewardedVideoRewardsTheCommandAndCoolsDown() {
        run(105);
        idle(RewardVideoAd.PLAY_MILLIS);
        assertEquals(List.of("105 1 激励视频奖励"), sent);

        run(5);
        assertEquals("广告冷却中，请等待", ShadowToast.getTextOfLatestToast());
        idle(RewardVideoAd.PLAY_MILLIS);
        assertEquals(1, sent.size());
    }

    @Test
    public void splashStartsWithIdAndFinishesWhenDoneOrFailed() {
        run(6);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("splash-slot", intent.getStringExtra("splashid"));
        Activity splash = Robolectric.buildActivity(HorizonSplashAdActivity.class, intent).setup().get();
        idle(0);
        assertEquals(1, content(splash).getChildCount());
        assertFalse(splash.isFinishing());
        idle(SplashAd.SHOW_MILLIS);
        assertTrue(splash.isFinishing());

        // No extra means a null id; the placeholder load fails and the activity finishes on the
        // next drain.
        Activity failed = Robolectric.buildActivity(HorizonSplashAdActivity.class, new Intent()).setup().get();
        idle(0);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void loginFailureShowsLockedDialogThatRetriesButSilentCodeDoesNot() {
        run(7);
        MiCommplatform.loginCode = -18006;
        run(7);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MiCommplatform.loginCode = -1;
        run(7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录失败", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());

        MiCommplatform.loginCode = 0;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        MiCommplatform.loginCode = -1;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void interstitialShowsOverTheGameUntilClosed() {
        int before = content(activity).getChildCount();
        run(8);
        assertEquals(before + 1, content(activity).getChildCount());
        close(content(activity));
        assertEquals(before, content(activity).getChildCount());
    }

    private static long shows(String tag) {
        // Log lines accumulate across the whole test, so this count is cumulative.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals("onAdShow")).count();
    }

    @Test
    public void timerShowsNativeAdFromNinthTickAndVideoOnEighthThenEveryThird() {
        StringBuilder shown = new StringBuilder();
        for (int tick = 1; tick <= 12; tick++) {
            sdk.scheduleTimeout();
            idle(60000);
            idle(RewardVideoAd.PLAY_MILLIS); // the timer's video plays out
            XiaoMiSDK.LastVideoTime -= 60000; // the cooldown reads the wall clock, not the looper's
            shown.append(shows("TemplateAdDemoActivity")).append(shows("RewardVideoView")).append(' ');
            // Closing the native ad lets the next tick show a new one.
            if (MiTemplateAd.templateAd != null && MiTemplateAd.templateAd.IsShowing()) close(ad(content(activity)));
        }
        assertEquals("00 00 00 00 00 00 00 01 11 21 32 42 ", shown.toString());
        // The timer's videos ask with method -1, so nothing reaches the bridge.
        assertTrue(sent.isEmpty());
    }

    @Test
    public void exitWithOtherCodeKeepsTheGameRunning() {
        MiCommplatform.exitCode = 0;
        run(-1);
        assertFalse(activity.isFinishing());
        assertSame(activity, sdk.mactivity);
    }
}
