package cn.dranoro.ebike.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

/**
 * Binds tvTitle and ivLeftIcon and routes clicks from seven views to onViewClicked(View). Each
 * view is kept in a field so unbind can clear its listener.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131230831;

  private View view2131230925;

  private View view2131230922;

  private View view2131230920;

  private View view2131230921;

  private View view2131230918;

  private View view2131230923;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the lookup root, so all seven ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon' and method 'onViewClicked'");
    target.ivLeftIcon = Utils.castView(view, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rows are bound for clicks only. The target has no fields for them, so unbind nulls just
    // two fields.
    view = Utils.findRequiredView(source, R.id.rlProblem, "method 'onViewClicked'");
    view2131230925 = view;
    // Every row shares onViewClicked, which dispatches by view id. An id added to the activity's
    // click list needs a matching binding here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlIntroduce, "method 'onViewClicked'");
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFunction, "method 'onViewClicked'");
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGiveMoney, "method 'onViewClicked'");
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChangePassword, "method 'onViewClicked'");
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMap, "method 'onViewClicked'");
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeftIcon = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
  }
}
