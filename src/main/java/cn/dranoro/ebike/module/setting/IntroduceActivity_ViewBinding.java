/*
 * Looks up IntroduceActivity's back icon, title and WebView by id and stores them in its fields.
 * No click listener is attached, because the activity handles the back icon itself. unbind clears
 * the three fields and throws if it is called twice.
 */
package cn.dranoro.ebike.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dranoro.ebike.ach.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    // The decor view is the lookup root, so each id must exist in the activity's current layout or
    // the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target, View source) {
    this.target = target;

    target.ivLeftIcon = Utils.findRequiredViewAsType(source, R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.dranoro.ebike.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.wvBack = Utils.findRequiredViewAsType(source, cn.dranoro.ebike.R.id.wvBack, "field 'wvBack'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftIcon = null;
    target.tvTitle = null;
    target.wvBack = null;
  }
}
