/*
 * Contract for the battery voltage screen: the model turns a byte array into a voltage, the
 * presenter takes that array, and the view receives the voltage as a double.
 */
package cn.dranoro.ebike.module.fsetting.mvp.contract;

import cn.dranoro.ebike.base.mvp.BaseModel;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.base.mvp.BaseView;

public class FunctionContract {
    public interface View extends BaseView {
        void setCheckBoxSelect();
        void setBatteryVoltageText(double batteryVoltage);
    }

    public interface Model extends BaseModel {
        double getBatteryVoltage(byte[] array);
    }



    public interface Present<T extends BaseView> extends BasePresenter<T> {
        void setBatteryVoltage(byte[] array);
    }
}
