/*
 * Decodes dashboard packets, reading multi-byte values as unsigned big-endian: speed from bytes
 * 5-6, the trip counter from bytes 7-8, battery from bytes 2-4 and a password type from byte 17.
 * getMoveDistance keeps its baseline in static fields, so every instance shares it. Setting
 * isInitDistance back to true makes the next call record a new baseline and return 0.
 */
package cn.dranoro.ebike.module.main.mvp.model;

import android.database.Observable;

import cn.dranoro.ebike.module.main.mvp.contract.MainActivityContract;
import cn.dranoro.ebike.remote.SettingContact;
import cn.dranoro.ebike.service.BluetoothService;
import cn.dranoro.ebike.tool.NotifyDataSetTool;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import java.util.Objects;

public class MainActivityModelImpl implements MainActivityContract.Model {


    public static final int password_device_verification_succese = 1;
    public static final int password_device_verification_failure = 2;
    public static final int password_device_change_succese = 3;
    public static final int password_device_change_failure = 4;


    public static boolean isInitDistance = true;
    private static float firstDistance;

    @Override
    public float getSpeed(byte[] data) {
        float modeNumber;

        modeNumber = ((data[5] & 0xFF) << 8) | (data[6] & 0xFF);
        // The count is a divisor, so a larger count means a lower speed; with edWheelRadiu 20 and
        // a count of 576, 20 * 288 / 576 = 10.0.
        float speedy=SettingContact.edWheelRadiu * 288.0f / modeNumber;
        if (speedy < 0.5) {
            speedy=0.0f;
         }
        if (speedy >= 10.0f) {
            // From 10 upward the fraction is dropped, so 12.7 becomes 12.0, while lower speeds
            // keep their decimals.
            speedy = (int) speedy;
        }

        return speedy;
    }



    @Override
    public float getCurrentDistance(byte[] data) {
        // Each unit of the 16-bit counter counts 0.079796, so 1000 gives 79.796.
        return (float) ((((data[7] & 0xFF) << 8) | (data[8] & 0xFF)) * 0.079796);
    }


    @Override
    public byte[] getInitSettingData() {
        // Besides building the packet, this call loads the saved userScreen setting, defaulting to
        // 0, into SettingContact.
        SettingContact.userScreen = SPreferenceUtils.getInt("userScreen", 0);
        return NotifyDataSetTool.INSTANCE.getValue(NotifyDataSetTool.INSTANCE.getCONNECT_VALUE(), null, null);
    }



    @Override
    public float getMoveDistance(byte[] data) {
        if (isInitDistance) {
            firstDistance = getCurrentDistance(data);
            isInitDistance = false;
            return 0;
        }

        float currentDistance = getCurrentDistance(data);
        // If the counter went down, the baseline is reset, so that reading gives 0 rather than a
        // negative step.
        if (firstDistance > currentDistance) {
            firstDistance = currentDistance;
        }
        float moveDistance = currentDistance - firstDistance;
        // Each call returns only the step since the previous call; for example, 1000 and then 1100
        // counts give about 7.98.
        firstDistance = currentDistance;
        return moveDistance;
    }

    @Override
    public int geBattery(byte[] data) {
        // Battery percentage from the measured AD value (bytes 3-4) and the reference value (byte 2), clamped to 0..100
        double AD = (((data[3] & 0xFF) << 8) | ((data[4] & 0xFF)));
        double battery = (AD / (0.85 * (data[2] & 0xFF)));
        // With an AD of 8500 and byte 2 at 100, 8500 / 85 = 100, then 100 / 100 * 5.3 = 5.3, and
        // (5.3 - 4.3) * 100 gives 100 percent.
        battery = (battery / (data[2] & 0xFF)) * 5.3;

        battery = (battery - 4.3) * 100;
        if (battery > 100) {
            battery = 100;
        }
        if (battery < 0) {
            battery = 0;
        }
        return (int) battery;
    }

    @Override
    public int getPasswordType(byte[] arrays) {
        // The byte is signed, so values above 127 come back negative.
        return arrays[17];
    }

    @Override
    public float getHistoryDistance() {
        // Throws NullPointerException if no BluetoothService instance exists.
        return Objects.requireNonNull(BluetoothService.Companion.getInstance()).getHistoryDistance();
    }

    @Override
    public <T> Observable<T> getData() {
        return null;
    }
}
