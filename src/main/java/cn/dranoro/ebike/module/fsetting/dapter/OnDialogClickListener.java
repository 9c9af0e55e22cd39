/*
 * Callback from a number-picking dialog: the chosen value, and the dialog type that says which
 * setting it is for.
 */
package cn.dranoro.ebike.module.fsetting.dapter;

public interface OnDialogClickListener {
  void onDialogEnter(Float number, int type);
}
