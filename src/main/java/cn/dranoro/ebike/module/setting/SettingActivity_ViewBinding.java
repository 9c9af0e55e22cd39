/*
 * Binds SettingActivity's title and back icon by id and attaches a debounced click listener to
 * each of seven views, the back icon and six menu rows. Every listener calls the activity's
 * onViewClicked with the tapped view, so it can branch on the id. Each clickable view is kept in a
 * private field so unbind can detach its listener, and unbind throws if it is called a second
 * time.
 */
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is what marks the binding as already cleared.
   */
  private SettingActivity target;

  private View ivLeftIconView;

  private View rlProblemView;

  private View rlIntroduceView;

  private View rlFunctionView;

  private View rlGiveMoneyView;

  private View rlChangePasswordView;

  private View rlMapView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window decor view, so the activity's layout must be set first; if any of the
    // eight ids is missing, or the back icon is not an ImageView, the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon' and method 'onViewClicked'");
    target.ivLeftIcon = Utils.castView(view, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    ivLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rows are only click targets with no field on the activity, so these holder fields are
    // the only references kept to them.
    view = Utils.findRequiredView(source, R.id.rlProblem, "method 'onViewClicked'");
    rlProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlIntroduce, "method 'onViewClicked'");
    rlIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFunction, "method 'onViewClicked'");
    rlFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGiveMoney, "method 'onViewClicked'");
    rlGiveMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChangePassword, "method 'onViewClicked'");
    rlChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMap, "method 'onViewClicked'");
    rlMapView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeftIcon = null;

    // Each listener captures the activity, so removing the listeners stops the views from
    // referring to it; each holder is then dropped.
    ivLeftIconView.setOnClickListener(null);
    ivLeftIconView = null;
    rlProblemView.setOnClickListener(null);
    rlProblemView = null;
    rlIntroduceView.setOnClickListener(null);
    rlIntroduceView = null;
    rlFunctionView.setOnClickListener(null);
    rlFunctionView = null;
    rlGiveMoneyView.setOnClickListener(null);
    rlGiveMoneyView = null;
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    rlMapView.setOnClickListener(null);
    rlMapView = null;
  }
}
