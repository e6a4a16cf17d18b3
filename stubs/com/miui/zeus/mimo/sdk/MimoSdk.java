// Stand-in for the Mimo ad service, not the real SDK: init always succeeds.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        PlaceholderAd.MAIN.post(callback::success);
    }

    public static void setDebugOn(boolean on) {
        Log.d("MimoSdk", "debug " + on);
    }
}
