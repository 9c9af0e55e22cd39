/*
 * The welcome screen's view receives a background image URL, and its presenter answers whether the
 * BLE permissions are in place.
 */
package cn.dranoro.ebike.module.welcome.contract;

import android.app.Activity;

import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.base.mvp.BaseView;

public class WelcomeContract {
    public interface View extends BaseView {
        void setWelcomeBackground(String url);
    }

    public interface Present<T extends BaseView> extends BasePresenter<T> {
        boolean permissionBLE(Activity activity);
    }
}
