// Stand-in for the Umeng analytics SDK, not the real one: it logs each session's length instead of
// reporting it, and records nothing before UMConfigure.init.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    private static long resumedAt = -1;

    public static void onResume(Context context) {
        if (UMConfigure.appKey == null) return;
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        if (UMConfigure.appKey == null || resumedAt < 0) return;
        Log.i("MobclickAgent", "session " + (SystemClock.elapsedRealtime() - resumedAt) + " ms, key "
                + UMConfigure.appKey + ", channel " + UMConfigure.channel);
        resumedAt = -1;
    }
}
