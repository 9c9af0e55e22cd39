/*
 * ButterKnife binding for LoginActivity. The constructor finds the title, phone and password views
 * in the source view, assigns them to the activity's fields, and sends clicks on the login and
 * register buttons to onViewClicked through DebouncingOnClickListener. The one-argument
 * constructor uses the window's decor view as the source. unbind clears those fields and both
 * listeners, and it can succeed only once.
 */
package cn.dranoro.ebike.module.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginView;
  private View tvDoRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.etLoginPhone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPsw = Utils.findRequiredViewAsType(source, R.id.etLoginPsw, "field 'etLoginPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onViewClicked'");
    // The button views are kept so unbind can detach their listeners.
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    LoginActivity target = this.target;
    // target is set to null just below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etLoginPhone = null;
    target.etLoginPsw = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvDoRegisterView.setOnClickListener(null);
    tvDoRegisterView = null;
  }
}
