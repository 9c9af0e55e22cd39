/*
 * Wires a FeedbackActvity's views to its fields through ButterKnife and sends taps on the back
 * icon and the OK button, debounced, to the activity's onViewClicked with the tapped view. The
 * constructor does all the lookups and listener setup. unbind undoes them and may run only once
 * per binding.
 */
package cn.dranoro.ebike.module.setting;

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

public class FeedbackActvity_ViewBinding implements Unbinder {
  private FeedbackActvity target;

  private View ivLeftIconView;

  private View tvOKView;

  @UiThread
  public FeedbackActvity_ViewBinding(FeedbackActvity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActvity_ViewBinding(final FeedbackActvity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    // Looked up once and kept both as the typed field and in ivLeftIconView, because it is also a
    // click target whose listener unbind must remove.
    view = Utils.findRequiredView(source, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon' and method 'onViewClicked'");
    target.ivLeftIcon = Utils.castView(view, cn.dranoro.ebike.ach.R.id.ivLeftIcon, "field 'ivLeftIcon'", ImageView.class);
    ivLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The OK button has no field on the activity; only tvOKView keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'onViewClicked'");
    tvOKView = view;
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
    FeedbackActvity target = this.target;
    // Clearing target before the views makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etFeedback = null;
    target.ivLeftIcon = null;

    ivLeftIconView.setOnClickListener(null);
    ivLeftIconView = null;
    tvOKView.setOnClickListener(null);
    tvOKView = null;
  }
}
