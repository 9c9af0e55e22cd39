/*
 * Runs the e-bike dashboard screen. It starts the Bluetooth service and listens on EventBus for
 * scan and connection events and for notified data frames, handing each frame to the presenter. It
 * implements the View contract methods that draw speed, trip, odometer, battery, fault text, gear
 * and light state. A connection that reaches notify success leads either to the password dialog or
 * to two delayed password sends. Taps on the light and gear buttons change SettingContact values
 * and write them to the connected device. A one-second Timer feeds time info to the presenter
 * until doFinish stops it and resets the presenter's shared verification state.
 */
package cn.dranoro.ebike.module.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.AppCompatRadioButton
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.dranoro.ebike.R
import cn.dranoro.ebike.base.mvp.BaseActivity
import cn.dranoro.ebike.event.NotifyDataChangedEvent
import cn.dranoro.ebike.event.ScanEvent
import cn.dranoro.ebike.module.fsetting.FunctionSettingActivity
import cn.dranoro.ebike.module.main.bean.DialogBean
import cn.dranoro.ebike.module.main.mvp.contract.MainActivityContract
import cn.dranoro.ebike.module.main.mvp.present.MainActivityPresentImpl
import cn.dranoro.ebike.module.setting.SettingActivity
import cn.dranoro.ebike.remote.SettingContact
import cn.dranoro.ebike.service.BluetoothService
import cn.dranoro.ebike.tool.BleControlTool
import cn.dranoro.ebike.tool.PasswordDialog
import cn.dranoro.ebike.tool.TextTools
import cn.dranoro.ebike.utils.MathUtils
import cn.dranoro.ebike.utils.SPreferenceUtils
import cn.dranoro.ebike.utils.ToastUtil
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.clj.fastble.data.BleDevice
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer

@SuppressLint("SimpleDateFormat")
class MainActivity : BaseActivity<MainActivityPresentImpl>(), MainActivityContract.View {

    internal var tempDevice: BleDevice? = null
    /**
     * Null means no periodic time write is running; writeTimeStart creates a timer only when this
     * is null, and cancelWriteTime sets it back to null so it can be started again.
     */
    var timer: Timer? = null
    var delayNum = 0
    /**
     * Created on the first showPasswordDialog and reused afterwards; it is also passed to the
     * presenter with every data frame, and may still be null then.
     */
    private var passwordDialog: PasswordDialog? = null
    private var phoneName: String? = null
    private var requestCode: Int = 0
    /**
     * Written by the Timer thread and read later on the UI thread by writeTimeInfoRunnable, so it
     * holds the most recent formatted time.
     */
    private var wirteTime: String? = null

    companion object {
        private val TAG = "MainActivity"
        val UESER_INFO_REQUEST = 520
    }


    override fun onPause() {
        super.onPause()
        // The teardown runs early only when the activity is really closing; onDestroy calls
        // doFinish again.
        if (isFinishing) {
            doFinish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws unit labels and values on return, so a unit change made on the settings screens
        // shows here.
        setUtil(SettingContact.userUtil)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Teardown comes before unregistering from EventBus, and the service is closed last.
        doFinish()
        EventBus.getDefault().unregister(this)
        BluetoothService.instance?.closeServiceSelf()
    }

    protected fun doFinish() {
        // Saves the service's history total plus the timer's current reading as "elapsedTime", so the
        // value keeps growing across sessions and a second call saves the same total.
        BluetoothService.instance?.let { SPreferenceUtils.put("elapsedTime", it.firstElapsedTime + it.myTimer.getCurrentTime()) }
        cancelWriteTime()
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // These presenter statics outlive the activity, so they are reset to let the next launch
        // start password verification from scratch.
        MainActivityPresentImpl.DontConnectDeviceMac.clear()
        MainActivityPresentImpl.verificationFailureNub = 0
        MainActivityPresentImpl.isVerificationSuccese = false
    }


    override fun initPresenter(): MainActivityPresentImpl {
        return MainActivityPresentImpl()
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun init() {
        super.init()
        ToastUtil.init(this)
        // Registering here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        BluetoothService.start(this) {
        }
        // The screen stays on while the dashboard is shown; doFinish clears the flag.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initView() {
        super.initView()
        ivLeftIcon.visibility = View.VISIBLE
        ivRightIcon.visibility = View.VISIBLE
        ivLeftIcon.setOnClickListener { onViewClicked(it) }
        ivRightIcon.setOnClickListener { onViewClicked(it) }
        ivLight.setOnClickListener { onViewClicked(it) }
        rb1.setOnClickListener { onViewClicked(it) }
        rb2.setOnClickListener { onViewClicked(it) }
        rb3.setOnClickListener { onViewClicked(it) }
        // The icon starts from the stored edLight value, so it matches the last saved state.
        setLightView(SettingContact.edLight)
    }

    override fun initData() {
        super.initData()
        presenter.setInitData()
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ivLeftIcon -> startActivity(Intent(this, SettingActivity::class.java))
            R.id.ivRightIcon -> startActivity(Intent(this, FunctionSettingActivity::class.java))
            R.id.ivLight -> {
                // Toggles between 0 and 1; any value other than 0 becomes 0.
                if (SettingContact.edLight == 0) {
                    SettingContact.edLight = 1
                } else {
                    SettingContact.edLight = 0
                }
                setLightView(SettingContact.edLight)
                // The new light value is sent to the device returned by the service's
                // bleUtils.connectedDevice.
                BleControlTool.writeSetChange(BluetoothService.instance!!.bleUtils.connectedDevice)
            }
            R.id.rb1 ->sendGearMsg(1)
            R.id.rb2 ->sendGearMsg(2)
            R.id.rb3 ->sendGearMsg(3)
        }
    }

    private val dialogList: ArrayList<DialogBean> = ArrayList<DialogBean>()

    /**
     * The no-argument Handler binds to the Looper of the thread that first uses it, which is the
     * thread delivering the first CONNECT_NOTIFY_SUCCESS event.
     */
    private val handler: Handler by lazy {
        Handler()
    }


    /**
     * With the default thread mode the event arrives on the posting thread, which is why the state
     * texts go through threadToUiText.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onEventMainThread(scanEvent: ScanEvent) {
        when (scanEvent.type) {
            ScanEvent.START_SCAN -> TextTools.threadToUiText(this@MainActivity, tvBLEstate, R.string.bleScanning)
            ScanEvent.SCANNING -> TextTools.threadToUiText(this@MainActivity, tvBLEstate, R.string.connecting)
            ScanEvent.CONNECT_FAIL -> TextTools.threadToUiText(this@MainActivity, tvBLEstate, R.string.bleDisconnect)
            // Stops the time writes, clears the verified flag and resets every readout and unit
            // label to zero and km. It also zeroes the service's stored speed and distance, so a
            // later setUtil redraws zeros.
            ScanEvent.DISCONNECTED -> {
                if (isDestroyed) {
                    return
                }
                cancelWriteTime()
                MainActivityPresentImpl.isVerificationSuccese = false
                ivElectricity.setImageResource(batteryResources[0])
                tvElectricity.text = "0%"
                tvBLEstate.setText(R.string.bleDisconnect)
                ivBleState.setImageResource(R.mipmap.icon_ble_dis)
                tvFaultState.setText("")
                tvSpeedNumber.text = (0.0).toString()
                BluetoothService.instance?.currentDistance = 0F
                BluetoothService.instance?.currentSpeed = 0F
                tvDistance.setText("0.0")
                tvAllDistance.setText("0")
                tvSpeedUtil.setText(R.string.utilKM)
                tvDistanceUtil.text = "TRIP(km)"
                tvAllDistanceUtil.text = "ODO(km)"
            }

            ScanEvent.CONNECT_NOTIFY_SUCCESS -> {
                val password = SPreferenceUtils.getString("DevicePassword")
                // An empty saved password means none was entered yet, so the user is asked for one
                // instead.
                if (password.length == 0) {
                    showPasswordDialog()
                } else {
                    // The saved password is sent twice, at 1 s and at 2 s, and each send happens
                    // only if a device is still connected at that moment.
                    handler.postDelayed({
                        if (BluetoothService.instance?.bleUtils?.connectedDevice != null) {
                            Log.i(TAG, "验证密码" + password)
                            presenter.sendVerificationPasswrod(password)
                        }
                    }, 1000)
                    handler.postDelayed({
                        if (BluetoothService.instance?.bleUtils?.connectedDevice != null) {
                            Log.i(TAG, "验证密码" + password)
                            presenter.sendVerificationPasswrod(password)
                        }
                    }, 2000)
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the views below can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(dataEvent: NotifyDataChangedEvent) {
        if (isDestroyed) {
            return
        }
        val data = dataEvent.data
        TextTools.threadToUiText(this@MainActivity, tvBLEstate, R.string.bleConnected)
        ivBleState.setImageResource(R.mipmap.icon_ble_connect)
        // Byte 9 of the frame is passed for settings only while BleControlTool.isDontNotify is
        // false; the other presenter steps run for every frame in this order.
        if (!BleControlTool.isDontNotify) {
            presenter.getSettingInfo(data[9])
        }
        presenter.setFalutState(data)
        presenter.setRealSpeed(data)
        presenter.setCurrentMileage(data)
        presenter.saveHistoryDistance(data)
        presenter.setBattery(data)
        presenter.getVerificationPassword(data, passwordDialog, BluetoothService.instance)
        presenter.setAllMileage()
    }

    override fun setSpeedText(speed: Float) {
        // The 100 threshold is checked on the raw speed before unit conversion. Below it the value
        // gets one decimal through fnum; at or above it the fraction is cut off by toInt.
        if (speed < 100) {
            TextTools.threadToUiText(this, tvSpeedNumber, fnum.format(MathUtils.kmOrMile1000(SettingContact.userUtil, speed)))
        } else {
            TextTools.threadToUiText(this, tvSpeedNumber, MathUtils.kmOrMile1000(SettingContact.userUtil, speed).toInt())
        }
    }

    override fun setCurrentMileageText(mileage: Float) {
        //刷新当前里程
        BluetoothService.instance?.currentDistance=mileage
        TextTools.threadToUiText(this, tvDistance, fnum.format(MathUtils.kmOrMile(SettingContact.userUtil,mileage * SettingContact.edWheelRadiu)))
    }

    override fun setAllMileageText(data: Float) {
        // The odometer is scaled by edWheelRadiu and converted the same way as the trip, then
        // truncated to a whole number.
        TextTools.threadToUiText(this, tvAllDistance, MathUtils.kmOrMile(SettingContact.userUtil, data * SettingContact.edWheelRadiu).toInt().toString())
    }

    @SuppressLint("SetTextI18n")
    override fun notifyBattery(batteryInt: Int) {
        tvElectricity.text = "$batteryInt%"
        // setBatteryLevel must return an index from 0 to 6 into batteryResources.
        ivElectricity.setImageResource(batteryResources[presenter.setBatteryLevel(batteryInt)])
    }

    /**
     * Seven icons from empty to full; index 0 is also used when the connection drops.
     */
    internal var batteryResources = intArrayOf(R.mipmap.bat0, R.mipmap.bat17, R.mipmap.bat34, R.mipmap.bat50, R.mipmap.bat67, R.mipmap.bat84, R.mipmap.bat100)

    /**
     * "##0.0" prints at least one integer digit and one decimal, for example 0 as "0.0" and 12.34
     * as "12.3".
     */
    private val fnum: DecimalFormat by lazy { DecimalFormat("##0.0") }

    @SuppressLint("SimpleDateFormat")
    override fun showErrorDialog() {
        val calendar = Calendar.getInstance()
        val errorTime = errorSDF.format(calendar.time)
        MaterialDialog.Builder(this)
                .canceledOnTouchOutside(false)
                .title("连接已经断开")
                .titleGravity(GravityEnum.CENTER)
                .content("注:android断开会有3秒延迟$errorTime")
                .alwaysCallSingleChoiceCallback()
                .onPositive { dialog, _ -> dialog.dismiss() }
                .positiveText("ok")
                .positiveColor(resources.getColor(R.color.leftIconColor))
                .show()
    }

    /**
     * errorSDF stamps the disconnect dialog; writeSDF, with its leading space, formats the time
     * for the periodic writes.
     */
    private val errorSDF: SimpleDateFormat by lazy { SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss") }
    private val writeSDF: SimpleDateFormat by lazy { SimpleDateFormat(" HH:mm:ss") }


    override fun setFaultStateText(faultStateMode: Int) {
        // -1 clears the text and 5 leaves the current text unchanged; any other value is used as
        // an index into faultList.
        if(faultStateMode==-1){
            tvFaultState.text=""
        }else if(faultStateMode==5){
        }else{
            tvFaultState.text = faultList[faultStateMode]
        }

    }

    /**
     * Order matters because setFaultStateText indexes this array: Controller_failure at 0 through
     * Cruise at 5.
     */
    val faultList: Array<String> by lazy { arrayOf(getString(R.string.Controller_failure), getString(R.string.Motor_failure), getString(R.string.Undervoltage), getString(R.string.Brake_failure), getString(R.string.Handlebar_failure), getString(R.string.Cruise)) }

    override fun showPasswordDialog() {
        // A single dialog instance is built once and shown again on later calls.
        if (passwordDialog == null) {
            passwordDialog = PasswordDialog(this, R.style.MyDialog, BluetoothService.instance, presenter)
        }
        if (passwordDialog != null) {
            passwordDialog!!.show()
        }
    }

    override fun dismissPasswordDialog() {
        // Dismisses only a dialog that is currently showing, so it is a no-op before the first
        // showPasswordDialog.
        if (passwordDialog != null && passwordDialog!!.isShowing) {
            passwordDialog!!.dismiss()
        }
    }

    override fun setGear(gear: Int) {
        // Values other than 1, 2 and 3 leave the current selection unchanged.
        when (gear) {
            1 -> rb1.isChecked = true
            2 -> rb2.isChecked = true
            3 -> rb3.isChecked = true
        }
    }

    override fun setUtil(allUtil: Int) {
        // The argument is not read; SettingContact.userUtil decides, with 0 giving km labels and
        // any other value miles.
        if (SettingContact.userUtil == 0) {
            tvSpeedUtil.setText(R.string.utilKM)
            tvDistanceUtil.text = "TRIP(km)"
            tvAllDistanceUtil.text = "ODO(km)"
        } else {
            tvSpeedUtil.setText(R.string.utilMph)
            tvDistanceUtil.text = "TRIP(mi)"
            tvAllDistanceUtil.text = "ODO(mi)"
        }
        var currentSpeed = BluetoothService.instance?.currentSpeed
        if (currentSpeed != null) {
            // Unlike setSpeedText, the redrawn speed always gets one decimal, even at 100 or
            // above.
            tvSpeedNumber.text = fnum.format(MathUtils.kmOrMile1000(SettingContact.userUtil, currentSpeed))
        }
        var currentDistance = BluetoothService.instance?.currentDistance
        if (currentDistance != null) {
            tvDistance.text = fnum.format(MathUtils.kmOrMile(SettingContact.userUtil, currentDistance * SettingContact.edWheelRadiu))
        }
    }

    fun writeTimeStart() {
        if (timer == null) {
            timer = Timer()
            // The task first runs after one second and then every second on the Timer thread,
            // posting the runnable to the UI thread. A call while a timer already exists does
            // nothing.
            timer?.schedule(object : java.util.TimerTask() {
                @SuppressLint("SimpleDateFormat")
                override fun run() {
                    val calendar = Calendar.getInstance()
                    wirteTime = writeSDF.format(calendar.time)
                    runOnUiThread(writeTimeInfoRunnable)
                }
            }, 1000, 1000)
        }
    }

    /**
     * It reads wirteTime when it runs, so it sends whatever the latest tick stored.
     */
    internal var writeTimeInfoRunnable: Runnable = Runnable { presenter.writeTimeInfo(this, BluetoothService.instance, wirteTime) }


    private fun cancelWriteTime() {
        if (timer != null) {
            // The service's own timer is stopped together with this one, but only when a timer was
            // running.
            BluetoothService.instance?.myTimer?.onStop()
            timer!!.cancel()
            timer = null
        }
    }

    override fun setLightView(lightLevel: Int) {
        // 1 shows the light as on; any other value shows it as off.
        if (lightLevel == 1) {
            ivLight.setImageResource(R.drawable.set_light_on)
        } else {
            ivLight.setImageResource(R.drawable.set_light_off)
        }
    }
    //发送档位数据
    private fun sendGearMsg(gear:Int) {
        // Stores the gear, checks the matching radio button, then sends the settings to the
        // connected device, which is null when nothing is connected.
        SettingContact.edGear= gear
        setGear(gear)
        val device = BluetoothService.instance?.bleUtils?.connectedDevice
        BleControlTool.writeSetChange(device)
    }
}
