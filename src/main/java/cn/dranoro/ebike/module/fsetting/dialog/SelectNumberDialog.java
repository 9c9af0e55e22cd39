/*
 * A dialog that lets the user pick one number from a list, titled wheel diameter or pole number
 * depending on type, and reports the pick through OnDialogClickListener. The constructor only
 * stores the arguments and chooses the title. Views are bound and the adapter is built in
 * onCreate, starting from primarySelected. Enter with a selection passes the value and type to the
 * listener and closes the dialog; Cancel just closes it.
 */
package cn.dranoro.ebike.module.fsetting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.module.fsetting.FunctionSettingActivity;
import cn.dranoro.ebike.module.fsetting.dapter.OnDialogClickListener;
import cn.dranoro.ebike.module.fsetting.dapter.RecyclerViewDialogSelectAdapter;

import java.util.List;

public class SelectNumberDialog extends Dialog {
  private String title;
  /**
   * Initial selected index handed to the adapter; -1 starts with nothing chosen.
   */
  private int primarySelected;
  private List<Float> data;
  private RecyclerViewDialogSelectAdapter recyclerViewDialogSelectAdapter;
  private OnDialogClickListener onDialogClickListener;

  @BindView(R.id.rvNumberList) RecyclerView rvNumberList;
  @BindView(R.id.tvEnter) TextView tvEnter;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvCancel) TextView tvCancel;
  //1:轮径
  //2:极数
  private int type;

  public SelectNumberDialog(@NonNull Context context, List<Float> data, int type,
      int primarySelected, OnDialogClickListener onDialogClickListener) {
    super(context);
    this.type = type;
    // A type that matches neither constant leaves title null.
    if (type == FunctionSettingActivity.WHEEL_DIALOG){
      title = context.getString(R.string.tireDiameter);
    }else if (type == FunctionSettingActivity.POLE_DIALOG){
      title = context.getString(R.string.poleNumber);
    }
    this.primarySelected = primarySelected;
    this.data = data;
    this.onDialogClickListener = onDialogClickListener;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_pole_number);
    // Binding runs after setContentView because it looks the views up in the dialog's window.
    ButterKnife.bind(this, SelectNumberDialog.this);
    recyclerViewDialogSelectAdapter = new RecyclerViewDialogSelectAdapter(data, primarySelected);
    rvNumberList.setAdapter(recyclerViewDialogSelectAdapter);
    tvTitle.setText(title);
  }

  @OnClick({ R.id.tvEnter, R.id.tvCancel }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvEnter:
        // With nothing selected, Enter does nothing and the dialog stays open.
        if (recyclerViewDialogSelectAdapter.selection != -1) {
          // For example, with data [2.0, 4.0] and selection 1, the value 4.0 is sent together with
          // this dialog's type.
          Float selectNumber = recyclerViewDialogSelectAdapter.getSelectionContent();
          onDialogClickListener.onDialogEnter(selectNumber, type);
          dismiss();
        }
        break;
      case R.id.tvCancel:
        dismiss();
        break;
    }
  }
}
