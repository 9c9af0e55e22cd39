package cn.dranoro.ebike.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts with the context given to init, or the app's context when no screen gave one.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
    }

    private static Context context() {
        return context != null ? context : SPreferenceUtils.getContext();
    }
}
