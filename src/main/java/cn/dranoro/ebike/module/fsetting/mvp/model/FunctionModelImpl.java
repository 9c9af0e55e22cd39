/*
 * Turns a packet into a battery voltage: bytes 3 and 4 as an unsigned big-endian number, divided
 * by 0.85 times unsigned byte 2.
 */
package cn.dranoro.ebike.module.fsetting.mvp.model;

import android.database.Observable;

import cn.dranoro.ebike.module.fsetting.mvp.contract.FunctionContract;

public class FunctionModelImpl implements FunctionContract.Model {

    @Override
    public double getBatteryVoltage(byte[] array) {
        // For example, 0x01 and 0x54 give 340, and with byte 2 at 100 the result is 340 / 85 =
        // 4.0.
        double value = ((array[3] & 0xFF) << 8) | ((array[4] & 0xFF));
        return value/(0.85*(array[2] & 0xFF));
    }

    @Override
    public <T> Observable<T> getData() {
        return null;
    }


}
