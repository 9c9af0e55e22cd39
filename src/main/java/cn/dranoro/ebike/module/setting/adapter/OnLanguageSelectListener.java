package cn.dranoro.ebike.module.setting.adapter;

/**
 * Told when a row of the language list is tapped.
 */
public interface OnLanguageSelectListener {
    void onLanguageSelect();
}
