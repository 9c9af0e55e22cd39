/*
 * Presenter for the battery voltage: the constructor creates its own FunctionModelImpl, and
 * setBatteryVoltage decodes a packet through it and passes the double straight to the view.
 */
package cn.dranoro.ebike.module.fsetting.mvp.present;

import cn.dranoro.ebike.base.mvp.RxPresenter;
import cn.dranoro.ebike.module.fsetting.mvp.contract.FunctionContract;
import cn.dranoro.ebike.module.fsetting.mvp.model.FunctionModelImpl;

public class FunctionPresentImpl extends RxPresenter<FunctionContract.View, FunctionModelImpl> implements FunctionContract.Present<FunctionContract.View> {
    public FunctionPresentImpl() {
        mModel = new FunctionModelImpl();
    }

    @Override
    public void setBatteryVoltage(byte[] array) {
        // The view must already be attached before this is called, since mView is used directly.
        mView.setBatteryVoltageText(mModel.getBatteryVoltage(array));
    }
}
