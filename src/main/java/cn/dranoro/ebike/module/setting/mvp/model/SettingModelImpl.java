/*
 * Settings model whose one working method reads the float stored under "historyDistance" through
 * SPreferenceUtils, passing 0.0f along with the key.
 */
package cn.dranoro.ebike.module.setting.mvp.model;

import android.database.Observable;

import cn.dranoro.ebike.module.setting.mvp.contract.SettingContract;
import cn.dranoro.ebike.utils.SPreferenceUtils;

public class SettingModelImpl implements SettingContract.Model{

    @Override
    public float getHistoryDistance() {
       return SPreferenceUtils.getFloat("historyDistance",0.0f);
    }

    @Override
    public <T> Observable<T> getData() {
        return null;
    }

}
