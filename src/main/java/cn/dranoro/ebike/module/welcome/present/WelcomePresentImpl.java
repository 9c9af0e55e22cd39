/*
 * The welcome presenter passes the BLE permission question to PermissionTool, with both location
 * permissions. It keeps no model of its own.
 */
package cn.dranoro.ebike.module.welcome.present;

import android.Manifest;
import android.app.Activity;

import cn.dranoro.ebike.base.mvp.BaseModel;
import cn.dranoro.ebike.base.mvp.RxPresenter;
import cn.dranoro.ebike.module.welcome.contract.WelcomeContract;
import cn.dranoro.ebike.tool.PermissionTool;

public class WelcomePresentImpl extends RxPresenter<WelcomeContract.View, BaseModel> implements WelcomeContract.Present<WelcomeContract.View> {

    /**
     * True when the location permissions that BLE scanning needs are granted; otherwise they are
     * requested.
     */
    @Override
    public boolean permissionBLE(Activity activity) {
        // Both location permissions go in one array, and PermissionTool's answer is returned as it
        // is.
        return PermissionTool.Companion.permissionBLE(activity, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION});
    }
}
