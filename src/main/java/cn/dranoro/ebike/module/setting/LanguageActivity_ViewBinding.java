/*
 * Binds LanguageActivity's language list, title and back icon by id and sends back-icon taps,
 * debounced, to onViewClicked with the tapped view. unbind nulls those fields, removes the
 * listener and throws if it is called a second time.
 */
package cn.dranoro.ebike.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View ivLeftIconView;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Searches the window decor view, so the layout must already be set; a missing id or a view of
    // the wrong type makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.rvLanguage = Utils.findRequiredViewAsType(source, R.id.rvLanguage, "field 'rvLanguage'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon' and method 'onViewClicked'");
    target.ivLeftIcon = Utils.castView(view, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    ivLeftIconView = view;
    // The listener passes the tapped view on so that onViewClicked can branch on its getId.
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
    LanguageActivity target = this.target;
    // Nulling target below makes this check fail on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLanguage = null;
    target.tvTitle = null;
    target.ivLeftIcon = null;

    ivLeftIconView.setOnClickListener(null);
    ivLeftIconView = null;
  }
}
