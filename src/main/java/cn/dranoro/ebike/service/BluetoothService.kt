/*
 * Runs an Android service that owns BLE scanning and a ride timer. start() either runs a callback
 * against the existing instance or starts the service and leaves the callback for onCreate.
 * onCreate initializes BleManager, registers the adapter-state receiver, scans when BLE is
 * supported and on, starts two BleControlTool worker threads and loads persisted totals. The timer
 * adds its count to the persisted elapsedTime, posts it as a TimerEvent and saves it back.
 * closeServiceSelf releases the timer and BLE state before stopping the service.
 */
package cn.dranoro.ebike.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log

import cn.dranoro.ebike.event.TimerEvent
import cn.dranoro.ebike.receiver.BleSwitchStateBroadcast
import cn.dranoro.ebike.receiver.BleSwitchStateBroadcast.OnBleSwitchChangeListener
import cn.dranoro.ebike.tool.BleControlTool.dontNotifyMsgRunnable
import cn.dranoro.ebike.tool.BleControlTool.sendMsgRunnable
import cn.dranoro.ebike.utils.BleUtils
import cn.dranoro.ebike.utils.MyTimer
import cn.dranoro.ebike.utils.SPreferenceUtils
import cn.dranoro.ebike.utils.SPreferenceUtils.getFloat
import cn.dranoro.ebike.utils.SPreferenceUtils.getInt
import cn.dranoro.ebike.utils.SPreferenceUtils.init
import cn.dranoro.ebike.utils.SPreferenceUtils.put

import com.clj.fastble.BleManager

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startService

class BluetoothService : Service(), OnBleSwitchChangeListener {


    companion object {
        /**
         * 单例需要用到的instance
         */
        var instance: BluetoothService? = null
        /**
         * 连接超时时间:8秒
         */
        val Connected_TimeOut: Long = 1000L * 8
        /**
         * 服务开启继续回到的方法
         */
        private var started: () -> Unit = {}

        /**
         * @param context 上下文
         * @param started 服务启动后执行的方法
         */
        fun start(context: Context, started: () -> Unit = {}) {
            // With a live instance the callback runs at once. Otherwise it is kept in started and
            // run from onCreate once the system creates the service.
            if (instance != null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = BluetoothService()
                    }
                }
                started()
            } else {
                // Only the latest callback is kept, and it is not reset after it runs.
                this.started = started
                context.startService<BluetoothService>()
            }
        }
    }

    var saveAddress = ""
    /**
     * 绑定器
     */
    var mBinder = BluetoothBinder()
    /**
     * ble工具类
     */
    val bleUtils = BleUtils()
    /**
     * 蓝牙开关状态广播
     */
    var bleSwitchStateBroadcast: BleSwitchStateBroadcast? = null

    /**
     * Holds the elapsed total loaded from preferences; the timer's own count is added on top of
     * it.
     */
    var firstElapsedTime = 0

    var historyDistance = 0f//当前时间总运行距离
    var currentDistance = 0f
    var currentSpeed = 0f//当前速度

    /**
     * 计时器,累计时长保存在 elapsedTime 中
     */
    val myTimer: MyTimer by lazy {
        MyTimer(object : MyTimer.onTimerListener {
            internal var allTime = 0
            override fun onTimerRunner() {
                // For example, a stored total of 120 and a timer count of 30 post and save 150.
                allTime = firstElapsedTime + myTimer.getCurrentTime()
                EventBus.getDefault().post(TimerEvent(myTimer.getCurrentTime(), allTime))
                SPreferenceUtils.put("elapsedTime", allTime)
            }

            override fun onTimePause() {

            }

            override fun onTimerStart() {

            }

            override fun onTimerStop() {
                // Reloads the total last saved by onTimerRunner, so the posted value matches what
                // was persisted.
                firstElapsedTime = getInt("elapsedTime", 0)
                EventBus.getDefault().post(TimerEvent(myTimer.getCurrentTime(), firstElapsedTime))

            }

            override fun onTimerRelease() {
                // Saves the history total plus the current timer value, then reloads it.
                put("elapsedTime", firstElapsedTime + myTimer.getCurrentTime())
                firstElapsedTime = getInt("elapsedTime", 0)
            }
        })
    }


    /**
     * 当蓝牙状态改变回调
     */
    override fun onBleSwitchChange(changeCode: Int) {
        // Intermediate states such as turning on or turning off match neither branch and are
        // ignored.
        when (changeCode) {
            BluetoothAdapter.STATE_OFF -> {
                // 主动关闭时,停止扫描
                bleUtils.cancelScan()
            }
            BluetoothAdapter.STATE_ON -> {
                // 当蓝牙打开的时候自动搜索一次
                bleUtils.scan()
            }
        }
    }

    override fun onCreate() {
        // instance is set before started() so the callback can reach the service through it. The
        // callback still runs before BleManager and the preferences are initialized below.
        instance = this
        started()
        BleManager.getInstance().init(application)
        bleSwitchStateBroadcast = BleSwitchStateBroadcast.registerReceiver(this, this)
        if (bleUtils.isSupportBle() && bleUtils.isOpenAndopenBle(this)) {//支持蓝牙设备并且已经打开蓝牙
            val serviceUuids = arrayOf<UUID>(UUID.fromString("0000f001-0000-1000-8000-00805f9b34fb"))
            bleUtils.setting(null, null, serviceUuids, false, -1)
            bleUtils.scan()
        }
        // Each onCreate starts these two BleControlTool runnables on new threads.
        Thread(dontNotifyMsgRunnable).start()
        Thread(sendMsgRunnable).start()
        // The preferences are initialized before the reads that follow.
        init(this)
        firstElapsedTime = getInt("elapsedTime", 0)
        historyDistance = getFloat("historyDistance", 0f)
    }

    /**
     * 销毁服务
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i("service", "ondestroy")
        // Undoes the receiver registration made in onCreate. Clearing instance then makes the next
        // start() launch the service again.
        unregisterReceiver(bleSwitchStateBroadcast)
        instance = null
    }

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    override fun onUnbind(intent: Intent): Boolean {
        Log.i("service", "unbindService")
        return super.onUnbind(intent)
    }

    inner class BluetoothBinder : Binder() {
        fun getService(): BluetoothService {
            return this@BluetoothService
        }
    }

    fun closeServiceSelf() {
        instance = null
        myTimer.onRelease()
        bleUtils.cancelScan()
        bleUtils.closeAndClean()
        // getService() returns this same service, so this call is the service's own stopSelf.
        mBinder.getService().stopSelf()
    }

}
