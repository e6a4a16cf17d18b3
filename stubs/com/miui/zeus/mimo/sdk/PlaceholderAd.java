// Stand-in for the Mimo ad service, not the real SDK: every ad is a plain placeholder.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What the ad types share: a load that fails for an empty id, and a solid box with the word AD
 * and a close button. A click on the box reports a click, the button closes it.
 */
abstract class PlaceholderAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Failure {
        void onAdLoadFailed(int code, String msg);
    }

    private FrameLayout view;

    static void load(String id, Runnable loaded, Failure failure) {
        MAIN.post(() -> {
            if (id == null || id.isEmpty()) failure.onAdLoadFailed(-1, "empty ad id");
            else loaded.run();
        });
    }

    static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    void show(ViewGroup parent, int colour, Runnable click, Runnable shown, Runnable close) {
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(colour);
        TextView word = new TextView(parent.getContext());
        word.setText("AD");
        word.setTextSize(32);
        word.setTextColor(Color.WHITE);
        view.addView(word, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button button = new Button(parent.getContext());
        button.setText("关闭");
        button.setOnClickListener(v -> {
            destroy();
            close.run();
        });
        view.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> click.run());
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        MAIN.post(shown);
    }

    /** Closes the box by itself after millis, as a video or a splash that has run its course. */
    void closeAfter(long millis, Runnable close) {
        MAIN.postDelayed(() -> {
            if (view == null || view.getParent() == null) return;
            destroy();
            close.run();
        }, millis);
    }

    public void destroy() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
