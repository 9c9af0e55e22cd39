/*
 * Turns the keep-screen-on flag of an activity's window on or off. The flag acts only while that
 * window is showing.
 */
package cn.dranoro.ebike.tool;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenTool {

    //保持屏幕常亮
    public static void keepScreen(Activity activity, boolean keep) {
        if (keep) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
