/*
 * Wraps the FastBle BleManager singleton to check and enable Bluetooth, set scan rules, scan,
 * connect, subscribe to notifications, write and disconnect, and passes every scan, connection and
 * data event to mBleScanCallback. Only one connection attempt runs at a time: while isConnecting
 * is true, further MACs wait in connectDeviceQueue, and queueConnect starts the next one after a
 * failure, a disconnect or a successful notify subscription. A successful connection leads
 * straight into setNotifyCharacteristic, and connectedDevice is set only once that subscription
 * succeeds. setting stores the rules through initScanRule, so it belongs before scan.
 */
package cn.dranoro.ebike.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import cn.dranoro.ebike.callback.MyBleConnectCallbackImpl
import cn.dranoro.ebike.callback.MyBleScanCallback

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleRssiCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.clj.fastble.utils.HexUtil

import java.util.ArrayDeque
import java.util.Queue
import java.util.UUID

class BleUtils{
    private val TAG = "BleUtils"
    var mGatt:BluetoothGatt? = null
    private val threadHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * True from the start of an attempt until it fails, succeeds or disconnects; while it is true,
     * connect queues the MAC instead of starting.
     */
    var isConnecting = false
    /**
     * FIFO of MACs waiting for their turn; a MAC requested twice is queued twice and connected
     * twice.
     */
    private var connectDeviceQueue: Queue<String> = ArrayDeque()
    /**
     * Set only after notification subscription succeeds, and cleared only when that same MAC
     * disconnects.
     */
    var connectedDevice: BleDevice? = null

    /**
     * Receives all forwarded events; the default implementation is given this instance.
     */
    var mBleScanCallback:MyBleScanCallback = MyBleConnectCallbackImpl(this)

    /**
     * 是否支持蓝牙
     * @return
     */
    fun isSupportBle(): Boolean {
        return BleManager.getInstance().isSupportBle
    }

    /**
     * 是否开启蓝牙
     * @param context
     * @return
     */
    fun isOpenAndopenBle(context: Context): Boolean {
        // Returns false as soon as the enable prompt is launched, without waiting for the user's
        // answer, so a caller has to check again later; the new-task flag lets a non-Activity
        // context start it.
        return if (!BleManager.getInstance().isBlueEnable) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            false
        } else {
            true
        }
    }
    /**
     * mac and uuids narrow which devices the scan reports, isAuto is the autoConnect value used
     * when connecting, and timeOutMS bounds how long a scan runs.
     */
    fun setting(names: Array<String>?, mac: String?, uuids: Array<UUID>?, isAuto: Boolean, timeOutMS: Int){
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setServiceUuids(uuids) // 只扫描指定的服务的设备，可选
            .setDeviceMac(mac) // 只扫描指定mac的设备，可选
            .setAutoConnect(isAuto) // 连接时的autoConnect参数
            .setScanTimeOut(timeOutMS) // 扫描超时时间
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    /**
     * 判断是否在扫描中
     * @return
     */
    fun isScanning(): Boolean {
        // Any state other than idle counts as scanning.
        return BleManager.getInstance().scanSate != BleScanState.STATE_IDLE
    }

    /**
     * 扫描
     */
    fun scan() {
        // Does nothing, and fires no callback, when a scan is already running or Bluetooth is off.
        if(!isScanning() && BleManager.getInstance().isBlueEnable ) {
            BleManager.getInstance().scan(object : BleScanCallback() {
                override fun onScanStarted(success: Boolean) {
                    mBleScanCallback.onStartScan()
                }

                override fun onScanning(result: BleDevice) {
                    mBleScanCallback.onScanning(result)
                }

                override fun onScanFinished(scanResultList: List<BleDevice>) {
                    mBleScanCallback.onScanComplete(scanResultList)
                }
            })
        }
    }

    /**
     * 取消搜索
     */
    fun cancelScan() {
        if(this.isScanning()) {
            BleManager.getInstance().cancelScan()
        }
    }

    /**
     * 连接设备
     * @param scanResultMac
     */
    fun connect(scanResultMac: String) {
        // A queued MAC gets no callback now; queueConnect starts it once the current attempt ends.
        if (isConnecting) {
            connectDeviceQueue.offer(scanResultMac)
            return
        }
        isConnecting = true
        BleManager.getInstance().connect(scanResultMac, object : BleGattCallback() {
            override fun onStartConnect() {
                Log.i(TAG, "onStartConnect: 开始连接")
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException?) {
                Log.i(TAG, "onConnectFail: 连接失败$exception")
                isConnecting = false
                mBleScanCallback.onConnectFail(bleDevice)
                // The slot is free again, so the next queued MAC starts right away.
                queueConnect()
            }

            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                Log.i(TAG, "onConnectSuccess: 连接成功,fastBle已经打开服务")
                // The queue is not drained here but in onNotifySuccess, so the next device waits
                // until this one is subscribed.
                isConnecting = false
                mGatt = gatt
                mBleScanCallback.onServicesDiscovered(bleDevice)
                setNotifyCharacteristic(bleDevice)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice,
                gatt: BluetoothGatt,
                status: Int
            ) {
                Log.i(TAG, "onDisConnected: 断开连接")
                // Also reached after closeConnect, so a failed notify still frees the slot and
                // drains the queue.
                isConnecting = false
                // Another device connected later stays tracked when an older one drops.
                if (connectedDevice?.mac == device.mac) connectedDevice = null
                mBleScanCallback.onDisConnected(device)
                queueConnect()
            }
        })
    }

    /**
     * 获取RSSI
     * @param bleDevice
     * @param callback
     */
    fun readRSSI(bleDevice: BleDevice, callback: BleRssiCallback) {
        BleManager.getInstance().readRssi(bleDevice, callback)
    }

    /**
     * 写入数据
     * @param bleDevice
     * @param uuid_service
     * @param uuid_write
     * @param data
     * @param callbackImpl
     */
    fun write(bleDevice: BleDevice?, uuid_service: String, uuid_write: String, data: ByteArray, callbackImpl: BleWriteCallback) {
        BleManager.getInstance().write(bleDevice, uuid_service, uuid_write, data, callbackImpl)
    }

    /**
     * 通知notification
     */
    fun setNotifyCharacteristic(bleDevice: BleDevice) {
        // The service and characteristic UUIDs are fixed, so every device connected here must
        // expose them.
        BleManager.getInstance().notify(
            bleDevice,
            "0000f001-0000-1000-8000-00805f9b34fb",
            "0000f003-0000-1000-8000-00805f9b34fb",
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    connectedDevice = bleDevice
                    mBleScanCallback.onNotifySuccess(bleDevice)
                    queueConnect()
                }

                override fun onNotifyFailure(exception: BleException) {
                    Log.e(TAG, "notify过程中失败: $exception")
                    // Disconnect is delayed by 100 ms instead of being called from inside the
                    // failure callback.
                    val handler = Handler()

                    handler.postDelayed(Runnable {
                        closeConnect(bleDevice)
                    }, 100)

                }

                override fun onCharacteristicChanged(data: ByteArray) {
                    // The payload is logged as hex, then passed raw along with its device.
                    Log.i(TAG, "notify的设备 十六进制内容为：" + HexUtil.formatHexString(data))
                    mBleScanCallback.onGetNotifyDataChanged(bleDevice,data)
                }
            })
    }

    /**
     * 重新扫描
     */
    fun againScan() {
        // Cancelling first is needed because scan ignores calls while a scan is running.
        cancelScan()
        scan()
    }

    //关闭连接
    fun closeConnect(device: BleDevice) {
        BleManager.getInstance().disconnect(device)
    }

    internal fun queueConnect() {
        // Starts at most one queued MAC, and the chain continues as each attempt ends; an empty
        // queue gives null and nothing happens.
        connectDeviceQueue.poll()?.let { connect(it) }
    }

    //清除所有连接
    fun closeAndClean() {
        // The queue is emptied first so that disconnect callbacks triggered by disconnectAllDevice
        // find nothing left to connect.
        connectDeviceQueue.clear()
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
    }

    private fun runOnMainThread(runnable: Runnable) {
        // Runs inline when already on the main thread, otherwise posts to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            threadHandler.post(runnable)
        }
    }
}
