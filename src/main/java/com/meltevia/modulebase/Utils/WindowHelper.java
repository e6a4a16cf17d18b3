package com.meltevia.modulebase.Utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowHelper {
    /** Analytics key; "" turns analytics off. */
    public static String UMENG = "";
    /** false stops banner and native ads. */
    public static boolean CanAD = true;

    /**
     * getRealMetrics gives the whole display, system bars included, not just this app's window.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
