/*
 * ButterKnife binding for ModifyActivity. It finds the title, back icon and three password fields
 * in the source view, assigns them to the activity, and sends clicks on the back icon and the
 * submit button to onViewClicked through DebouncingOnClickListener. The one-argument constructor
 * uses the window's decor view as the source. unbind nulls the fields, detaches both listeners,
 * and throws IllegalStateException if it is called again.
 */
package cn.dranoro.ebike.module.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

public class ModifyActivity_ViewBinding implements Unbinder {
  private ModifyActivity target;

  private View ivLeftIconView;
  private View tvDoRegisterView;

  @UiThread
  public ModifyActivity_ViewBinding(ModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The back icon is both a field and a click target. It is looked up once as a plain View, cast
    // to ImageView for the field, and that same view receives the listener. Its id comes from the
    // cn.dranoro.ebike.ach R class, matching the annotations in ModifyActivity.
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon' and method 'onViewClicked'");
    target.ivLeftIcon = Utils.castView(view, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    ivLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.etOldPsw, "field 'etOldPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.etNewPsw, "field 'etNewPsw'", EditText.class);
    target.etAgainPsw = Utils.findRequiredViewAsType(source, R.id.etAgainPsw, "field 'etAgainPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDoRegister, "method 'onViewClicked'");
    tvDoRegisterView = view;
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
    ModifyActivity target = this.target;
    // The target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeftIcon = null;
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etAgainPsw = null;

    ivLeftIconView.setOnClickListener(null);
    ivLeftIconView = null;
    tvDoRegisterView.setOnClickListener(null);
    tvDoRegisterView = null;
  }
}
