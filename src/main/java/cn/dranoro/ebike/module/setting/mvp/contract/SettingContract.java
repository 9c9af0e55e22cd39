package cn.dranoro.ebike.module.setting.mvp.contract;

import cn.dranoro.ebike.base.mvp.BaseModel;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.base.mvp.BaseView;

/**
 * Groups the View, Model and Present interfaces of the settings screen.
 */
public class SettingContract {
    public interface View extends BaseView {
        void setAllMileageText(float milage);
    }

    public interface Model extends BaseModel {
        float getHistoryDistance();
    }

    public interface Present<T extends BaseView> extends BasePresenter<T> {
    }
}
