/*
 * The settings presenter builds its SettingModelImpl in its constructor, so mModel is set before a
 * view is attached; attaching and detaching come from RxPresenter.
 */
package cn.dranoro.ebike.module.setting.mvp.present;

import cn.dranoro.ebike.base.mvp.RxPresenter;
import cn.dranoro.ebike.module.setting.mvp.contract.SettingContract;
import cn.dranoro.ebike.module.setting.mvp.model.SettingModelImpl;

public class SettingPresentImpl extends RxPresenter<SettingContract.View, SettingModelImpl> implements SettingContract.Present<SettingContract.View> {
    /**
     * The presenter creates its own model.
     */
    public SettingPresentImpl() {
        mModel = new SettingModelImpl();
    }
}
