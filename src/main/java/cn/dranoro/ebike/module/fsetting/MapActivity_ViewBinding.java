/*
 * Connects MapActivity's title text and back icon to views found in the window, and routes
 * back-icon clicks to onViewClicked through a debouncing listener. unbind undoes this once: it
 * clears the fields and the listener, and a second call throws.
 */
package cn.dranoro.ebike.module.fsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View ivLeftIconView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the activity's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());

  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon' and method 'onViewClicked'");
    target.ivLeftIcon = Utils.castView(view, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    ivLeftIconView = view;
    // The debouncing wrapper ignores a click that fires right after another one before it calls
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivLeftIcon = null;

    ivLeftIconView.setOnClickListener(null);
    ivLeftIconView = null;

  }
}
