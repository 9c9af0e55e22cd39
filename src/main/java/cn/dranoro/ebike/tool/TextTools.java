/*
 * Lets code running off the main thread set a TextView's text. Both overloads hand the change to
 * runOnUiThread. That runs it at once when already on the UI thread and posts it otherwise.
 */
package cn.dranoro.ebike.tool;

import android.app.Activity;
import android.widget.TextView;

/**
 * Sets a TextView's text on the UI thread.
 */
public class TextTools {

    public static void threadToUiText(Activity activity, final TextView textView, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }

    public static void threadToUiText(Activity activity, final TextView textView, final int resId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(resId);
            }
        });
    }
}
