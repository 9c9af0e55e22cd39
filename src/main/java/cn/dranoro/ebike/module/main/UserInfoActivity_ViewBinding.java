/*
 * Wires UserInfoActivity to its layout. The constructor finds each required view in the source
 * view, stores it in the activity's fields, and gives the three clickable views debouncing
 * listeners that all call onViewClicked. unbind later clears those fields and listeners and may be
 * called only once.
 */
package cn.dranoro.ebike.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View ivLeftIconView;

  private View rlChangePasswordView;

  private View ivUserHeadView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no source given, views are looked up under the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups of ButterKnife throw if the id is not in the layout or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // ivLeftIcon is looked up through cn.dranoro.ebike.ach.R, matching the id used in
    // UserInfoActivity.
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon' and method 'onViewClicked'");
    target.ivLeftIcon = Utils.castView(view, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    ivLeftIconView = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.ivUserHead, "field 'ivUserHead'", ImageView.class);
    ivUserHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserPhoneNumer = Utils.findRequiredViewAsType(source, R.id.tvUserPhoneNumer, "field 'tvUserPhoneNumer'", TextView.class);
    // The change-password row has no field, and its view is kept only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.rlChangePassword, "method 'onViewClicked'");
    rlChangePasswordView = view;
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
    UserInfoActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeftIcon = null;
    target.ivUserHead = null;
    target.tvUserPhoneNumer = null;

    ivLeftIconView.setOnClickListener(null);
    ivLeftIconView = null;
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
  }
}
