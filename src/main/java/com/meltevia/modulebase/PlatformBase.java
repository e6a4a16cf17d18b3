package com.meltevia.modulebase;

import android.app.Activity;
import android.util.Log;

/**
 * Base of every platform module: the game hands in its Activity and its bridge once, then sends
 * numeric commands through readMethod.
 */
public class PlatformBase {
    public Activity mactivity;
    public IPlatform2Unity m_IPlatform2Unity;

    /**
     * Both fields stay null until init is called; neither argument is checked.
     */
    public void init(Activity activity, IPlatform2Unity platform2Unity) {
        mactivity = activity;
        m_IPlatform2Unity = platform2Unity;
    }

    /**
     * Here the command is only logged and data is not read.
     */
    public void readMethod(int Method, String data) {
        Log.d("PlatformBase", "readMethod " + Method + " " + data);
    }
}
