/*
 * Vehicle settings screen. It reads the current values from the static fields of SettingContact
 * and shows them in four radio groups, a speed seek bar and two number-picker dialogs. On each
 * user change it writes the new value back to SettingContact. When a BluetoothService instance
 * exists, it also sends the settings to the connected device through
 * BleControlTool.writeSetChange. A NotifyDataChangedEvent re-checks the radio groups and passes
 * its data to the presenter, which answers through setBatteryVoltageText. The isCodeChanged flag
 * keeps the listeners quiet while setCheckBoxSelect sets the groups from code.
 */
package cn.dranoro.ebike.module.fsetting;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.event.NotifyDataChangedEvent;
import cn.dranoro.ebike.module.fsetting.dapter.OnDialogClickListener;
import cn.dranoro.ebike.module.fsetting.dialog.SelectNumberDialog;
import cn.dranoro.ebike.module.fsetting.mvp.contract.FunctionContract;
import cn.dranoro.ebike.module.fsetting.mvp.present.FunctionPresentImpl;
import cn.dranoro.ebike.remote.SettingContact;
import cn.dranoro.ebike.service.BluetoothService;
import cn.dranoro.ebike.tool.BleControlTool;
import cn.dranoro.ebike.tool.TextTools;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import com.xw.repo.BubbleSeekBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FunctionSettingActivity extends BaseActivity<FunctionPresentImpl>
        implements FunctionContract.View, OnDialogClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(cn.dranoro.ebike.ach.R.id.tvElectricity)
    TextView tvElectricity;
    @BindView(R.id.rgSpeedUtil)
    RadioGroup rgSpeedUtil;
    @BindView(R.id.rgsCruise)
    RadioGroup rgsCruise;
    @BindView(R.id.rgsZeroStart)
    RadioGroup rgsZeroStart;
    @BindView(cn.dranoro.ebike.ach.R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @BindView(R.id.rgLock)
    RadioGroup rgLock;
    @BindView(R.id.bbsSpeed)
    BubbleSeekBar bbsSpeed;
    @BindView(R.id.tvWheelDiameter)
    TextView tvWheelDiameter;
    @BindView(R.id.tvPoleNumber)
    TextView tvPoleNumber;

    /**
     * Holds the even values 2 to 80, so 40 entries, as floats so they compare with the stored pole
     * number.
     */
    List<Float> poleList = new ArrayList<>();            //电机极对数
    /**
     * Holds 15 fixed wheel sizes in ascending order, from 5 to 25.5.
     */
    List<Float> wheelRadiu = new ArrayList<>();                   //轮子大小
    private String util;
    /**
     * Stays true only while setCheckBoxSelect runs. During that time every RadioGroup listener
     * returns at once, so a refresh is not saved or sent as if the user had made it.
     */
    private boolean isCodeChanged = false;  //false:代表不是代码导致的 CheckBox 数据更新
    private SelectNumberDialog poleNumberListDialog, wheelRadiuListDialog;
    /**
     * Formats with at least one integer digit and exactly one decimal, so 12.36 becomes "12.4" and
     * 0.5 becomes "0.5".
     */
    private DecimalFormat fnum;

    //对话框  1:轮子  2:极对数
    public static final int WHEEL_DIALOG = 1;
    /**
     * Each dialog is built with one of these codes and hands it back to onDialogEnter, which uses
     * it to tell the two pickers apart.
     */
    public static final int POLE_DIALOG = 2;

    //初始化presenter
    @Override
    protected FunctionPresentImpl initPresenter() {
        return new FunctionPresentImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        super.init();
        fnum = new DecimalFormat("##0.0");
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);  //事件接收
        initLists();
    }

    // Filled in init, before initView looks the stored values up in them.
    private void initLists() {
        //极对数数据
        for (int i = 2; i <= 80; i++) {
            // Keeps only even i: 2, 4, …, 80.
            if (i % 2 == 0)
                poleList.add((float) i);
        }

        //轮胎尺寸数据
        wheelRadiu.add(5f);
        wheelRadiu.add(5.5f);
        wheelRadiu.add(6f);
        wheelRadiu.add(6.5f);
        wheelRadiu.add(8f);
        wheelRadiu.add(8.5f);
        wheelRadiu.add(10f);
        wheelRadiu.add(12f);
        wheelRadiu.add(14f);
        wheelRadiu.add(16f);
        wheelRadiu.add(18f);
        wheelRadiu.add(20f);
        wheelRadiu.add(22f);
        wheelRadiu.add(24f);
        wheelRadiu.add(25.5f);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initView() {
        tvTitle.setText(R.string.vehicleSettings);
        ivLeftIcon.setImageResource(R.mipmap.back);
        //设置轮胎直径和电机极对数显示
        tvWheelDiameter.setText(String.format("%s%s", SettingContact.edWheelRadiu,getString(R.string.wheelUtil)));
        // The pole number is shown without decimals, so 48.0 displays as "48".
        tvPoleNumber.setText(String.valueOf((int) SettingContact.edPoleNumber));

        // Returns -1 when the stored value is not one of the list entries. That index is passed to
        // the dialog as its starting position.
        int poledataIndex = getDataIndex(poleList, SettingContact.edPoleNumber); //获取极对数 dig
        int wheeleIndex = getDataIndex(wheelRadiu, SettingContact.edWheelRadiu);  //获取轮胎直径 dig
        poleNumberListDialog = new SelectNumberDialog(this, poleList, POLE_DIALOG, poledataIndex, this);
        wheelRadiuListDialog = new SelectNumberDialog(this, wheelRadiu, WHEEL_DIALOG, wheeleIndex, this);
        // Runs before the listeners below are attached, so these first check() calls reach no
        // listener.
        setCheckBoxSelect();

        rgSpeedUtil.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isCodeChanged) return;  //True:说明改变代码是code改变的不进入事件
                switch (checkedId) {
                    case R.id.ivSwitchKM:
                        // Kilometres are stored as 0 and miles as 1. util keeps the matching
                        // label.
                        SettingContact.userUtil = 0;
                        util = getString(R.string.distanceKM);
                        break;
                    case R.id.ivSwitchFeet:
                        SettingContact.userUtil = 1;
                        util = getString(R.string.distanceMile);
                        break;
                }
                // Saved before the Bluetooth check, so the choice is kept even when no service is
                // running.
                SPreferenceUtils.put("userUtil", SettingContact.userUtil);
                // With no BluetoothService instance the change stays local and nothing is sent.
                if (BluetoothService.Companion.getInstance() == null) return;
                BleControlTool.INSTANCE.writeSetChange(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice());
            }
        });
        rgsCruise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isCodeChanged) return;  //True:说明改变代码是code改变的不进入事件
                switch (checkedId) {
                    case R.id.ivDoSwitchCruise:
                        SettingContact.edCruise = 1;
                        break;
                    case R.id.ivNoSwitchCruise:
                        SettingContact.edCruise = 0;
                        break;
                }
                SPreferenceUtils.put("edCruise", SettingContact.edCruise);
                if (BluetoothService.Companion.getInstance() == null) return;
                BleControlTool.INSTANCE.writeSetChange(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice());
            }
        });
        rgsZeroStart.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isCodeChanged) return;  //True:说明改变代码是code改变的不进入事件
                switch (checkedId) {
                    case R.id.ivDoSwitchZeroStart:
                        // The mapping is inverted: the "Do" button stores 0 and the "No" button
                        // stores 1. setCheckBoxSelect reads it back the same way.
                        SettingContact.edZeroStart = 0;
                        break;
                    case R.id.ivNoSwitchZeroStart:
                        SettingContact.edZeroStart = 1;
                        break;
                }
                if (BluetoothService.Companion.getInstance() == null) return;
                BleControlTool.INSTANCE.writeSetChange(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice());
            }
        });
        rgLock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isCodeChanged) return;  //True:说明改变代码是code改变的不进入事件
                switch (checkedId) {
                    case R.id.ivSwitchDoLock:
                        SettingContact.edLock = 1;
                        break;
                    case R.id.ivSwitchUnlock:
                        SettingContact.edLock = 0;
                        break;
                }
                SPreferenceUtils.put("edLock", SettingContact.edLock);
                if (BluetoothService.Companion.getInstance() == null) return;
                BleControlTool.INSTANCE.writeSetChange(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice());
            }
        });

        // The bar starts at the stored limit speed.
        bbsSpeed.setProgress(SettingContact.edLimitSpeed);
        bbsSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            // The value is taken only when the finger lifts, so dragging across many steps
            // produces one save and one Bluetooth write.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                SettingContact.edLimitSpeed = progress;
                SPreferenceUtils.put("edLimitSpeed", SettingContact.edLimitSpeed);
                if (BluetoothService.Companion.getInstance() == null) return;
                BleControlTool.INSTANCE.writeSetChange(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice());
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    /**
     * The three ids are wired to this method by the binding class, which installs one listener per
     * view.
     */
    @OnClick({cn.dranoro.ebike.ach.R.id.ivLeftIcon, R.id.rlWheelRadius, R.id.rlPoleNumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.dranoro.ebike.ach.R.id.ivLeftIcon:
                this.finish();
                break;
            case R.id.rlPoleNumber:            //电机极对数
                // The dialogs exist only after initView, which BaseActivity runs before any click
                // can arrive.
                poleNumberListDialog.show();
                break;
            case R.id.rlWheelRadius:           //轮胎尺寸
                wheelRadiuListDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);  //事件接收
    }

    /**
     * 数据变化事件接收
     */
    @Subscribe
    public void onEventMainThread(NotifyDataChangedEvent event) {
        // While BleControlTool.isDontNotify() is true, the radio groups are left as they are. The
        // event data still reaches the presenter.
        if (!BleControlTool.INSTANCE.isDontNotify())
            setCheckBoxSelect();
        // getPresenter is never null here, because initPresenter always returns a new instance.
        getPresenter().setBatteryVoltage(event.getData());
    }

    //几伏电
    @Override
    public void setBatteryVoltageText(final double value) {
        //电压显示
        TextTools.threadToUiText(this, tvElectricity, fnum.format(value) + "V");
    }


    /**
     * Handles a confirmed pick from either dialog, chosen by dialogType. The value is written to
     * SettingContact, shown, saved and then sent. A null service returns early, which skips only
     * the send.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onDialogEnter(Float value, int dialogType) {
        switch (dialogType) {
            case WHEEL_DIALOG:          //轮子
                SettingContact.edWheelRadiu = value;
                // Float's own toString is used here, so 10f shows as "10.0" and 25.5f as "25.5",
                // each followed by the unit.
                tvWheelDiameter.setText(value + getString(R.string.wheelUtil));
                SPreferenceUtils.put("edWheelRadiu", SettingContact.edWheelRadiu);
                //向蓝牙发送
                if (BluetoothService.Companion.getInstance() == null) return;
                BleControlTool.INSTANCE.writeSetChange(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice());
                break;
            case POLE_DIALOG:           //极对数
                SettingContact.edPoleNumber = value;
                tvPoleNumber.setText(String.valueOf((int) SettingContact.edPoleNumber));
                SPreferenceUtils.put("edPoleNumber", SettingContact.edPoleNumber);
                //向蓝牙发送
                if (BluetoothService.Companion.getInstance() == null) return;
                BleControlTool.INSTANCE.writeSetChange(BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice());
                break;
        }
    }

    //得到当前数组指针
    private int getDataIndex(List<Float> datas, Float value) {
        // Returns the first index whose entry equals value under Float.equals, which compares
        // exact float values. For example, 5.5f in the wheel list gives 1, and 7f gives -1 because
        // 7 is not listed.
        int index = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).equals(value)) {
                index = i;
                break;
            }
        }
        return index;
    }


    @Override
    public void setCheckBoxSelect() {
        // RadioGroup.check fires the group's OnCheckedChangeListener, so the flag is raised before
        // the first check and lowered only after all four groups are set.
        isCodeChanged = true;
        //码表单位切换
        if (SettingContact.userUtil == 0) {
            // util is refreshed together with the radio button, so it matches userUtil after every
            // refresh.
            util = getString(R.string.distanceKM);
            rgSpeedUtil.check(R.id.ivSwitchKM);
        } else {
            util = getString(R.string.distanceMile);
            rgSpeedUtil.check(R.id.ivSwitchFeet);
        }
        //巡航
        if (SettingContact.edCruise == 0) {
            rgsCruise.check(R.id.ivNoSwitchCruise);
        } else {
            rgsCruise.check(R.id.ivDoSwitchCruise);
        }
        // Here 0 selects the "Do" button, which matches the inverted mapping in the zero-start
        // listener.
        if (SettingContact.edZeroStart == 0)
            rgsZeroStart.check(R.id.ivDoSwitchZeroStart); //零起动,true:开启零起动
        else {
            rgsZeroStart.check(R.id.ivNoSwitchZeroStart);  //零起动,false:关闭零起动
        }
        // Here 0 selects unlock and any other value selects lock.
        if (SettingContact.edLock == 0)
            rgLock.check(R.id.ivSwitchUnlock);           //解锁
        else {
            rgLock.check(R.id.ivSwitchDoLock);         //上锁
        }
        isCodeChanged = false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_function;
    }
}
