/*
 * ButterKnife binding for RegisterActivity. It finds the manufacturer RecyclerView and the phone
 * and password fields in the source view, assigns them to the activity, and sends clicks on the
 * register button and the back icon to onViewClicked through DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as the source. unbind nulls the fields and
 * detaches both listeners, and it can succeed only once.
 */
package cn.dranoro.ebike.module.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvDoRegisterView;
  private View ivLeftIconView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.rvManufacturer = Utils.findRequiredViewAsType(source, R.id.rvManufacturer, "field 'rvManufacturer'", RecyclerView.class);
    target.etRegPhone = Utils.findRequiredViewAsType(source, R.id.etRegPhone, "field 'etRegPhone'", EditText.class);
    target.etRegPsw = Utils.findRequiredViewAsType(source, R.id.etRegPsw, "field 'etRegPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDoRegister, "method 'onViewClicked'");
    tvDoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon's id comes from the cn.dranoro.ebike.ach R class, matching the @OnClick in
    // RegisterActivity. Only its click is bound, with no field.
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "method 'onViewClicked'");
    ivLeftIconView = view;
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
    RegisterActivity target = this.target;
    // Because the target is nulled just after this check, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvManufacturer = null;
    target.etRegPhone = null;
    target.etRegPsw = null;

    tvDoRegisterView.setOnClickListener(null);
    tvDoRegisterView = null;
    ivLeftIconView.setOnClickListener(null);
    ivLeftIconView = null;
  }
}
