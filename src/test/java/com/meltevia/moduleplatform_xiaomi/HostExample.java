/*
 * Drives the module as the game would: it builds a plain activity and gives XiaoMiSDK a bridge
 * that prints every answer. It then runs the command list, falling back to a default list when
 * none is given. After each step it drains the main looper, launches the splash activity if the
 * module asked for one, and waits five more seconds so placeholder ads run their course. Any toast
 * the step raised is printed last.
 */
package com.meltevia.moduleplatform_xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meltevia.modulebase.Utils.WindowHelper;
import com.meltevia.moduleplatform_xiaomi.XiaoMiAD.HorizonSplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The game's part, under Robolectric: commands from -Dcommands (t = one timer tick, a minute later).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // A non-empty key switches analytics on for the whole run.
        WindowHelper.UMENG = "example-key";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XiaoMiSDK sdk = new XiaoMiSDK();
        sdk.init(activity, (method, code, arg1, arg2, msg, data1, data2) -> System.out.println(
                "UnitySendMessage(" + method + ", " + code + ", " + arg1 + ", " + arg2 + ", " + msg + ", " + data1 + ", " + data2 + ")"));
        // Every entry except "t" must parse as an int; anything else throws NumberFormatException
        // and ends the run.
        for (String command : System.getProperty("commands", "2,1,3,3,4,5,5,8,6,7,98,99").split(",")) {
            System.out.println("> " + command);
            if (command.equals("t")) {
                sdk.scheduleTimeout();
                XiaoMiSDK.LastVideoTime -= 60000; // the video cooldown reads the wall clock: a minute passes there too
            } else {
                sdk.readMethod(Integer.parseInt(command), "");
            }
            // A tick advances the looper a full minute, so work the timer delayed comes due; a
            // command only runs tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(command.equals("t") ? 1 : 0));
            // Android's part: start the activity the module asked for (not the permission dialog).
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The intent is always built as HorizonSplashAdActivity, the only activity this host
            // knows how to run.
            if (started != null && started.getComponent() != null) Robolectric.buildActivity(HorizonSplashAdActivity.class, started).setup();
            // Five seconds covers the 3000 ms play and show times of the video and splash
            // placeholders, so those ads close and report before the next command.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so a toast is printed only after the step that raised it.
            ShadowToast.reset();
        }
    }
}
