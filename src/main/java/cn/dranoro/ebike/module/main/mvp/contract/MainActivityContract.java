/*
 * Contract for the main dashboard screen. The model turns byte arrays into speed, distance, a
 * battery percentage and a password type. The presenter takes byte arrays, a password dialog and a
 * BluetoothService. The view receives numbers and state codes to display, along with calls that
 * show and dismiss the dialogs.
 */
package cn.dranoro.ebike.module.main.mvp.contract;

import android.app.Activity;
import android.content.Context;

import cn.dranoro.ebike.base.mvp.BaseModel;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.base.mvp.BaseView;
import cn.dranoro.ebike.service.BluetoothService;
import cn.dranoro.ebike.tool.PasswordDialog;

public class MainActivityContract {
  public interface View extends BaseView {
    void setGear(int gear);
    void setLightView(int lightMode);
    void setCurrentMileageText(float currentMileage);
    void setAllMileageText(float currentMileage);
    void setFaultStateText(int faultState);
    void setUtil(int modelType);
    void showPasswordDialog();
    void dismissPasswordDialog();
    void setSpeedText(float speed);
    void notifyBattery(int battery);
    void showErrorDialog();
  }

  public interface Model extends BaseModel {
    /**
     * Each decoder reads fixed byte positions of a packet, and MainActivityModelImpl shows the
     * offsets it uses.
     */
    float getSpeed(byte[] data);
    float getCurrentDistance(byte[] data);
    float getMoveDistance(byte[] data);
    byte[] getInitSettingData();
    int geBattery(byte[] data);
    int getPasswordType(byte[] data);
    /**
     * Takes no packet; MainActivityModelImpl reads the value from the running BluetoothService
     * instance.
     */
    float getHistoryDistance();
  }

  public interface Present<T extends BaseView> extends BasePresenter<T> {
    void writeInitSetting();

    void setInitData();
    int setBatteryLevel(int battery);
    void getSettingInfo(byte getSettingCount);
    void getVerificationPassword(byte[] data,PasswordDialog passwordDialog,BluetoothService bluetoothService);
    void sendVerificationPasswrod(String str);
    void writeTimeInfo(Activity activity, BluetoothService bluetoothService,String version);
    void exitLogin(Activity activity, BluetoothService bluetoothService);
    void setRealSpeed(byte[] data);
    void setCurrentMileage(byte[] data);
    void setAllMileage();
    void saveHistoryDistance(byte[] data);
    void setError(Context context);
    void setBattery(byte[] data);
    void setFalutState(byte[] data);
  }
}
