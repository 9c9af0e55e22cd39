/*
 * Shows elapsed time. In init it registers on the default EventBus and finds its views by id, and
 * it has no presenter. Each TimerEvent's current time is pushed into the CountdownView, and the
 * activity unregisters from the bus in onDestroy.
 */
package cn.dranoro.ebike.module.fsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.event.TimerEvent;
import cn.iwgang.countdownview.CountdownView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ElapsedTimeActivity extends BaseActivity {

  private ImageView ivLeftIcon;
  private TextView tvTitle;
  private CountdownView mCvCountdownView;
  boolean isStop = false;
  int time = 0;

  @Override protected void init() {
    super.init();
    // BaseActivity calls init after setContentView, so the views can be found. The matching
    // unregister in onDestroy stops delivery to a destroyed activity.
    EventBus.getDefault().register(this);  //事件接收
    mCvCountdownView = findViewById(R.id.cvTimer);
    ivLeftIcon = findViewById(cn.dranoro.ebike.ach.R.id.ivLeftIcon);
    tvTitle = findViewById(R.id.tvTitle);
  }

  @Override protected void initView() {
    super.initView();
    tvTitle.setText(R.string.elapsedTime);
    ivLeftIcon.setImageResource(R.mipmap.back);
    ivLeftIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

  }

  /**
   * 计时事件接收
   */
  @Subscribe public void onEventMainThread(TimerEvent event) {
    // Stored in a field so the Runnable can read it. If a later event arrives before the Runnable
    // runs, the view shows the newer value.
    time = event.getCurrentTime();
    // @Subscribe with no thread mode delivers on the posting thread, so the view update is posted
    // to the UI thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mCvCountdownView.updateShow(time);
      }
    });
  }

  @Override
  protected BasePresenter initPresenter() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_elasped_time;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
