/*
 * Presenter that turns raw Bluetooth notification frames from the bike into view updates and
 * writes commands back to it. Byte decoding is delegated to MainActivityModelImpl, and live values
 * are read from and written to the BluetoothService singleton. Speed, trip distance and history
 * distance are cached on that service, so the view is touched only when a value changes. Password
 * checking is a loop: sendVerificationPasswrod writes the login frame, and the device's reply goes
 * to getVerificationPassword. That method either sends the initial settings and closes the dialog,
 * or counts the failure and eventually blocks the device's MAC.
 */
package cn.dranoro.ebike.module.main.mvp.present;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

import cn.dranoro.ebike.base.mvp.RxPresenter;
import cn.dranoro.ebike.module.main.mvp.contract.MainActivityContract;
import cn.dranoro.ebike.module.main.mvp.model.MainActivityModelImpl;
import cn.dranoro.ebike.module.welcome.LoginActivity;
import cn.dranoro.ebike.remote.SettingContact;
import cn.dranoro.ebike.service.BluetoothService;
import cn.dranoro.ebike.tool.BleControlTool;
import cn.dranoro.ebike.tool.NotifyDataSetTool;
import cn.dranoro.ebike.tool.PasswordDialog;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivityPresentImpl extends RxPresenter<MainActivityContract.View, MainActivityModelImpl> implements MainActivityContract.Present<MainActivityContract.View> {

    private static final String TAG = "MainActivityPresentImpl";

    /**
     * Set once a success reply is handled and cleared by any failure reply. While it is true,
     * further success replies are ignored. Shared by every presenter instance.
     */
    public static Boolean isVerificationSuccese = false;

    /**
     * MAC addresses added after too many failed password attempts. Entries are only ever added
     * here, never removed.
     */
    public static ArrayList<String> DontConnectDeviceMac = new ArrayList<>();

    /**
     * Counts the password dialogs shown for failed attempts. It is reset to 0 on a successful
     * verification.
     */
    public static int verificationFailureNub = 0;

    public MainActivityPresentImpl() {
        // Every decode call goes through mModel, so it is created before any presenter method can
        // run.
        mModel = new MainActivityModelImpl();
    }

    /**
     * Obtained lazily on the first setError call and reused after that.
     */
    private Vibrator vibrator;

    @Override
    public void exitLogin(Activity mContext, BluetoothService bluetoothService) {
        //清除用户账号信息
        SPreferenceUtils.put("phoneNumber", "");
        SPreferenceUtils.put("password", "");

        if (BluetoothService.Companion.getInstance() == null) return;
        // Closes the link to whichever device the service reports as connected.
        BluetoothService.Companion.getInstance().getBleUtils().closeConnect(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice());

        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        mContext.finish();
    }


    @Override
    public void setRealSpeed(byte[] data) {
        float speed = mModel.getSpeed(data);
        // Exact float comparison: the view is updated only when the decoded speed differs from the
        // cached one. requireNonNull throws NullPointerException if the service singleton is
        // absent.
        if (Objects.requireNonNull(BluetoothService.Companion.getInstance()).getCurrentSpeed() != speed) {
            //保存当前速度
            BluetoothService.Companion.getInstance().setCurrentSpeed(speed);
            mView.setSpeedText(speed);
        }

    }

    @Override
    public void setCurrentMileage(byte[] data) {
        float currentDistance = mModel.getCurrentDistance(data);
        // Same change-only pattern as setRealSpeed, applied to the current trip distance.
        if (Objects.requireNonNull(BluetoothService.Companion.getInstance()).getCurrentDistance() != currentDistance) {
            BluetoothService.Companion.getInstance().setCurrentDistance(currentDistance);
            mView.setCurrentMileageText(currentDistance);
        }
    }

    @Override
    public void writeInitSetting() {

        if (BluetoothService.Companion.getInstance() == null) return;
        // Sends the model's initial settings frame to the connected device with no write callback,
        // so write failures are not reported.
        BleControlTool.INSTANCE.writeSetData(
                BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice(),
                mModel.getInitSettingData(),
                null
        );
    }

    @Override
    public void writeTimeInfo(Activity context, BluetoothService bluetoothService, String time) {

        // The bytes are encoded with the platform default charset.
        byte[] timeStamp = time.getBytes();

        // The null check is on the singleton, but the write below goes through the
        // bluetoothService argument.
        if (BluetoothService.Companion.getInstance() == null) return;

        BleControlTool.INSTANCE.writeSetData(bluetoothService.getBleUtils().getConnectedDevice(), timeStamp, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                Log.i(TAG, "初始化：" + HexUtil.formatHexString(justWrite));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.i(TAG, "onFailure:Init " + exception);
            }
        });
    }

    @Override
    public void setInitData() {
        mModel.getInitSettingData();
    }

    @Override
    public void saveHistoryDistance(byte[] data) {
        // Non-positive deltas are dropped, so the history total only grows. For example, a stored
        // 12.5 plus a delta of 0.3 gives 12.8, which is kept on the service and persisted under
        // "historyDistance".
        float moveDistance = mModel.getMoveDistance(data);
        if (moveDistance <= 0) return;
        float totalDistance = Objects.requireNonNull(BluetoothService.Companion.getInstance()).getHistoryDistance() + moveDistance;
        BluetoothService.Companion.getInstance().setHistoryDistance(totalDistance);
        SPreferenceUtils.put("historyDistance", totalDistance);
    }

    @Override
    public void setBattery(byte[] data) {
        mView.notifyBattery(mModel.geBattery(data));
    }

    @Override
    public void setFalutState(byte[] data) {
        // data[1] holds six fault flags in bits 0 to 5. Sign extension of the byte does not
        // matter, because only those bits are masked.
        int errInfo = data[1];    // byte
        int[] arr = new int[6];
        arr[0] = (errInfo & 0x01);
        arr[1] = (errInfo & 0x02) >> 1;
        arr[2] = (errInfo & 0x04) >> 2;
        arr[3] = (errInfo & 0x08) >> 3;
        arr[4] = (errInfo & 0x10) >> 4;
        arr[5] = (errInfo & 0x20) >> 5;

        // Only the lowest set flag is reported. For 0x06, bits 1 and 2 are set, and index 1 is
        // passed to the view. With no flag set, the view gets -1.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == 1) {
                mView.setFaultStateText(i);
                return;
            }
        }
        mView.setFaultStateText(-1);
    }

    @Override
    public void setError(Context context) {

        if (this.vibrator == null) {
            this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        mView.showErrorDialog();


        if (vibrator != null) {
            // Cancelling first stops any pattern still playing from an earlier error, so rapid
            // errors restart the pattern rather than stacking.
            vibrator.cancel();
            // Android reads this array as alternating off/on durations, starting with an off
            // delay. Eight entries therefore give four 200 ms pulses spaced 200 ms apart, and
            // repeat index -1 plays the pattern once.
            long[] patter = new long[]{
                    200,
                    200,
                    200,
                    200,
                    200,
                    200,
                    200,
                    200
            };
            vibrator.vibrate(patter, -1);
        }


    }

    @Override
    public void sendVerificationPasswrod(String password) {

        if (BluetoothService.Companion.getInstance() == null) return;

        // The login frame built from the password is written to the f001 service and f002
        // characteristic. The device's answer arrives separately as a notification and is handled
        // by getVerificationPassword. Write failures are ignored.
        BluetoothService.Companion.getInstance().getBleUtils().write(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice(),
                "0000f001-0000-1000-8000-00805f9b34fb",
                "0000f002-0000-1000-8000-00805f9b34fb",
                NotifyDataSetTool.INSTANCE.getValue(NotifyDataSetTool.INSTANCE.getLOGIN_VALUE(), password, null),
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                        Log.i(TAG, "onSuccess: 写入成功" + HexUtil.formatHexString(justWrite));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                }
        );
    }

    @Override
    public void getVerificationPassword(byte[] data, PasswordDialog dialog, BluetoothService bluetoothService) {

        // The model classifies the reply frame. Any other type matches no case and changes
        // nothing.
        switch (mModel.getPasswordType(data)) {

            case MainActivityModelImpl.password_device_verification_succese:
                //登录成功
                if (!MainActivityPresentImpl.isVerificationSuccese) {
                    Log.i(TAG, "getVerificationPassword: 密码验证成功");
                    writeInitSetting();//写入数据
                    writeInitSetting();//写入数据
                    BleControlTool.INSTANCE.writeSetChange(bluetoothService.getBleUtils().getConnectedDevice());
                    BleControlTool.INSTANCE.writeSetChange(bluetoothService.getBleUtils().getConnectedDevice());
                    mView.dismissPasswordDialog();//关闭对话框
                    MainActivityPresentImpl.verificationFailureNub = 0;
                    MainActivityPresentImpl.isVerificationSuccese = true;
                }
                break;
            case MainActivityModelImpl.password_device_verification_failure:
                //登录失败
                Log.i(TAG, "getVerificationPassword: 密码验证错误");
                MainActivityPresentImpl.isVerificationSuccese = false;
                // Trace from 0: the first four failures (with no dialog showing) each show the
                // dialog and raise the count to 1, 2, 3, 4. The fifth sees 4 > 3, blocks the MAC
                // and disconnects. The count is not reset on this path.
                if (verificationFailureNub > 3) {
                    DontConnectDeviceMac.add(Objects.requireNonNull(bluetoothService.getBleUtils().getConnectedDevice()).getMac());
                    bluetoothService.getBleUtils().closeConnect(bluetoothService.getBleUtils().getConnectedDevice());
                }else {
                    // While the dialog is already open, a failure is not counted.
                    if (dialog != null && dialog.isShowing()) return;
                    mView.showPasswordDialog();
                    verificationFailureNub++;
                }
                break;
        }


    }

    @Override
    public void getSettingInfo(byte data) {
        // Bits 0 and 1 form the gear (0 to 3), bit 2 is not read, and bits 3 to 7 are single
        // flags. For example, 0x1B gives gear 3, light 1, zero start 1, unit 0, cruise 0 and lock
        // 0. Only gear, light and unit are pushed to the view; the other values are just stored on
        // SettingContact.
        SettingContact.edGear = (data & 0x01) + ((data & 0x02) >> 1) * 2;   //档位
        mView.setGear(SettingContact.edGear);
        SettingContact.edLight = (data & 0x08) >> 3; //头灯 0 关 1 开
        mView.setLightView(SettingContact.edLight);
        SettingContact.edZeroStart = (data & 0x10) >> 4; //零起步 0 关 1 开
        SettingContact.userUtil = (data & 0x20) >> 5;    //单位
        mView.setUtil(SettingContact.userUtil);
        SettingContact.edCruise = (data & 0x40) >> 6; //巡航状态 0 关 1 开
        SettingContact.edLock = (data & 0x80) >> 7;  //锁车 0 关 1 开
    }

    @Override
    public void setAllMileage() {
        mView.setAllMileageText(mModel.getHistoryDistance());
    }

    @Override
    public int setBatteryLevel(int value) {
        // Maps a percentage to seven icon levels, each with an inclusive upper bound. For example,
        // 10 gives 0, 35 gives 2, 99 gives 5, and 100 or more gives 6. Negative values fall to 0.
        if (value <= 10) {
            return 0;
        } else if (value <= 20) {
            return 1;
        } else if (value <= 40) {
            return 2;
        } else if (value <= 60) {
            return 3;
        } else if (value <= 80) {
            return 4;
        } else if (value < 100) {
            return 5;
        } else {
            return 6;
        }
    }


}
