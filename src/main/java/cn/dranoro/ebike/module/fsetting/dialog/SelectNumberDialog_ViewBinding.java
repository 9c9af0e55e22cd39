/*
 * Looks up SelectNumberDialog's list, title, Enter and Cancel views under its window and stores
 * them in the dialog's fields. Enter and Cancel both call onViewClicked with the clicked view, so
 * the dialog tells them apart by id. unbind clears the fields and both listeners, and works only
 * once: a second call throws IllegalStateException.
 */
package cn.dranoro.ebike.module.fsetting.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dranoro.ebike.R;

public class SelectNumberDialog_ViewBinding implements Unbinder {
  private SelectNumberDialog target;

  private View tvEnterView;

  private View tvCancelView;

  @UiThread
  public SelectNumberDialog_ViewBinding(SelectNumberDialog target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());

  }

  @UiThread
  public SelectNumberDialog_ViewBinding(final SelectNumberDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw when the id is missing, and the quoted field name
    // goes into the message.
    target.rvNumberList = Utils.findRequiredViewAsType(source, R.id.rvNumberList, "field 'rvNumberList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvEnter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tvEnter, "field 'tvEnter'", TextView.class);
    tvEnterView = view;
    // The debouncing wrapper passes the real clicked view on, which the dialog's switch on getId
    // needs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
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
    SelectNumberDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call hits the check above.
    this.target = null;

    target.rvNumberList = null;
    target.tvEnter = null;
    target.tvTitle = null;
    target.tvCancel = null;

    // Removing the listeners drops their reference to the dialog.
    tvEnterView.setOnClickListener(null);
    tvEnterView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

  }
}
