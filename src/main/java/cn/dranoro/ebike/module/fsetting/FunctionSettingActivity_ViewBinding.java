/*
 * Wires FunctionSettingActivity's annotated fields and click handler. The constructor finds each
 * view by id under the source view, casts it to the field's type and assigns it to the activity.
 * It gives the back icon, the wheel-size row and the pole-number row debouncing click listeners
 * that forward to onViewClicked. unbind clears the fields and listeners once; after that the
 * target is null and a second call throws.
 */
package cn.dranoro.ebike.module.fsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

import com.xw.repo.BubbleSeekBar;

public class FunctionSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind. That null is how unbind detects a repeated call.
   */
  private FunctionSettingActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners. The two rows have no
   * field in the activity.
   */
  private View ivLeftIconView;
  private View rlWheelRadiusView;
  private View rlPoleNumberView;

  @UiThread
  public FunctionSettingActivity_ViewBinding(FunctionSettingActivity target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionSettingActivity_ViewBinding(final FunctionSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, cn.dranoro.ebike.ach.R.id.tvElectricity, "field 'tvElectricity'", TextView.class);
    target.rgSpeedUtil = Utils.findRequiredViewAsType(source, R.id.rgSpeedUtil, "field 'rgSpeedUtil'", RadioGroup.class);
    target.rgsCruise = Utils.findRequiredViewAsType(source, R.id.rgsCruise, "field 'rgsCruise'", RadioGroup.class);
    target.rgsZeroStart = Utils.findRequiredViewAsType(source, R.id.rgsZeroStart, "field 'rgsZeroStart'", RadioGroup.class);
    View view;
    // Found as a plain View first, so the same object can both be cast for the field and keep the
    // click listener.
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon' and method 'onViewClicked'");
    target.ivLeftIcon = Utils.castView(view, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    ivLeftIconView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so a double tap does
    // not open a dialog twice or finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rgLock = Utils.findRequiredViewAsType(source, R.id.rgLock, "field 'rgLock'", RadioGroup.class);
    target.bbsSpeed = Utils.findRequiredViewAsType(source, R.id.bbsSpeed, "field 'bbsSpeed'", BubbleSeekBar.class);
    target.tvWheelDiameter = Utils.findRequiredViewAsType(source, R.id.tvWheelDiameter, "field 'tvWheelDiameter'", TextView.class);
    target.tvPoleNumber = Utils.findRequiredViewAsType(source, R.id.tvPoleNumber, "field 'tvPoleNumber'", TextView.class);
    // This row has no field in the activity, so the view is held only here.
    view = Utils.findRequiredView(source, R.id.rlWheelRadius, "method 'onViewClicked'");
    rlWheelRadiusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPoleNumber, "method 'onViewClicked'");
    rlPoleNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before anything else, so a second unbind sees
    // null and throws instead of clearing twice.
    FunctionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvElectricity = null;
    target.rgSpeedUtil = null;
    target.rgsCruise = null;
    target.rgsZeroStart = null;
    target.ivLeftIcon = null;
    target.rgLock = null;
    target.bbsSpeed = null;
    target.tvWheelDiameter = null;
    target.tvPoleNumber = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // classes that call target.onViewClicked.
    ivLeftIconView.setOnClickListener(null);
    ivLeftIconView = null;
    rlWheelRadiusView.setOnClickListener(null);
    rlWheelRadiusView = null;
    rlPoleNumberView.setOnClickListener(null);
    rlPoleNumberView = null;
  }
}
