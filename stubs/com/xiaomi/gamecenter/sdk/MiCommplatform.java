// Stand-in for the Xiaomi game center sign-in service, not the real SDK: login succeeds with an
// account it makes, exit answers 10001; only a test sets other codes.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    public static int loginCode = 0;
    public static int exitCode = 10001;

    private static MiCommplatform instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static MiCommplatform getInstance() {
        if (instance == null) instance = new MiCommplatform();
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.d("MiCommplatform", "user agreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = loginCode;
        MiAccountInfo account = code != 0 ? null
                : new MiAccountInfo(String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits())),
                UUID.randomUUID().toString());
        main.post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = exitCode;
        main.post(() -> listener.onExit(code));
    }
}
