/*
 * A dialog that cannot be cancelled and shows two elapsed-time figures in minutes. While it is
 * registered, TimerEvent posts on the default EventBus update these figures, and its OK button
 * dismisses it. The constructor registers it on the bus, onStart registers it again if a dismiss
 * unregistered it, and onStop unregisters it. The context passed in must be an Activity, because
 * it is cast and used to post view updates to the UI thread.
 */
package cn.dranoro.ebike.module.fsetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.event.TimerEvent;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimeDialog extends Dialog {

    private TextView currentTime;
    private TextView allTime;
    Activity context;
    /**
     * Read from the elapsedTime preference when the dialog is built, with 0 as the default.
     */
    private int lastTime =0;
    public TimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = (Activity) context;
        setContentView(R.layout.dialog_elapsed_time);
        currentTime = findViewById(R.id.tvCurrentTime);
        allTime = findViewById(R.id.tvAllTime);
        // Back presses and outside taps do not close it; only the OK button does.
        setCancelable(false);
        findViewById(R.id.btOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Registered here as well as in onStart, so events that come before the first show already
        // update the views.
        EventBus.getDefault().register(this);
        lastTime = SPreferenceUtils.getInt("elapsedTime",0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again when the dialog is shown after a dismiss.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing unregisters, so the bus keeps neither the dialog nor its activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(TimerEvent timerEvent){
        // Each figure is divided by 1000 and then by 60, and 分钟 is appended; for example 180000
        // gives 3.
        final String currentTimeString = timerEvent.getCurrentTime()/1000/60 +"分钟";
        final String allTimeString =timerEvent.getAllTime()/1000/60 +"分钟";
        // A plain @Subscribe delivers on the posting thread, so the text is set through
        // runOnUiThread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentTime.setText(currentTimeString);
                allTime.setText(allTimeString);
            }
        });
    }

}
