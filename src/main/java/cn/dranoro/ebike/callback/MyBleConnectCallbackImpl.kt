/*
 * Turns BLE scan, connect, RSSI and notification callbacks into ScanEvent or
 * NotifyDataChangedEvent posts on the default EventBus, and drives the scan-connect cycle through
 * bleUtils. A scanned device named "EBIKE" whose MAC is not in the skip list is connected after
 * 100 ms. Connect failures retry by MAC until the shared againConnectFail counter passes 4, then
 * fall back to a rescan. Service discovery cancels scanning and resets that counter. Notification
 * frames go on only when they are 19 bytes long and their check byte matches.
 */
package cn.dranoro.ebike.callback

import android.os.Handler
import android.util.Log

import cn.dranoro.ebike.event.NotifyDataChangedEvent
import cn.dranoro.ebike.event.ScanEvent
import cn.dranoro.ebike.module.main.mvp.model.MainActivityModelImpl
import cn.dranoro.ebike.module.main.mvp.present.MainActivityPresentImpl
import cn.dranoro.ebike.remote.SettingContact
import cn.dranoro.ebike.service.BluetoothService
import cn.dranoro.ebike.utils.BleUtils

import com.clj.fastble.callback.BleRssiCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

import org.greenrobot.eventbus.EventBus

class MyBleConnectCallbackImpl(var bleUtils: BleUtils) : BleRssiCallback(), MyBleScanCallback {

    val TAG = "ConnectCallBack"

    /**
     * Incremented only in onConnectFail's retry branch and set back to 0 only in
     * onServicesDiscovered, so it counts failures across the whole series of reconnects to one
     * device.
     */
    var againConnectFail = 0            //重连失败的次数

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so every
     * delayed scan, connect and rescan below runs on that thread.
     */
    var delayHandler = Handler()

    //开始扫描
    override fun onStartScan() {
        Log.i(TAG, "onScanStarted: 扫描开启")
        EventBus.getDefault().post(ScanEvent(ScanEvent.start_scan, ScanEvent.START_SCAN))
    }

    //扫描到一台设备
    override fun onScanning(scanResult: BleDevice) {
        Log.i(TAG, "onScanning: 扫描到了一个设备")
        // The filter runs inside the delayed task, 100 ms after the scan result. Its return value
        // is used only as a null check, and the connect uses scanResult.mac.
        delayHandler.postDelayed(object : Runnable {
            override fun run() {
                val device = filterScanDevice(scanResult)
                if (device != null) {
                    bleUtils.connect(scanResult.mac)
                    EventBus.getDefault().post(ScanEvent(ScanEvent.scan_one_device, ScanEvent.SCANNING, scanResult))
                }
            }
        }, 100)
    }

    //一轮扫描结束
    override fun onScanComplete(scanResultList: List<BleDevice>) {
        Log.i(TAG, "onScanComplete: 扫描结束")
        EventBus.getDefault().post(ScanEvent("一轮扫描完成", ScanEvent.SCAN_COMPLETED, deviceList = scanResultList))
    }

    //RSSI 成功 , 上报当前RSSI 信号强度
    override fun onRssiSuccess(rssi: Int) {
        // No device is passed here, so rssi must be given explicitly or it would default to 0.
        EventBus.getDefault().post(ScanEvent("获取RSSI信号", ScanEvent.RSSI_CONNECTED, rssi = rssi))
    }

    override fun onRssiFailure(exception: BleException?) {
    }

    //连接设备失败，自动重连，多次失败后重新扫描
    override fun onConnectFail(scanResult: BleDevice) {
        // The timer is paused here but not stopped; onNotifySuccess restarts it after a later
        // successful connect.
        BluetoothService.instance?.myTimer?.onPause()
        if (BluetoothService.instance != null) {
            delayHandler.postDelayed(object : Runnable {
                override fun run() {
                    // Checked again because the service may have gone away during the 100 ms
                    // delay.
                    if (BluetoothService.instance != null) {
                        // The counter starts at 0 and a connect sets it back to 0, so five
                        // reconnect attempts are made before falling back to a rescan.
                        if (againConnectFail > 4) {
                            Log.i(TAG, "onConnectError: 多次重连失败，重新扫描")
                            setAgainScan()
                            EventBus.getDefault().post(ScanEvent("连接失败", ScanEvent.CONNECT_FAIL, scanResult))
                        } else {
                            // Worked example: failures with the counter at 0 through 4 reconnect
                            // and raise it to 5. The next failure sees 5 > 4 and rescans. The
                            // counter is not reset there, so later failures keep going straight to
                            // rescan until onServicesDiscovered zeroes it.
                            againConnectFail += 1
                            Log.i(TAG, "onConnectError: 连接错误，自动重连")
                            bleUtils.connect(scanResult.mac)
                        }
                    }

                }
            }, 100)
        }
    }

    //断开设备连接
    override fun onDisConnected(scanResult: BleDevice) {
        // A disconnect stops the timer and rescans at once, without the reconnect attempts used
        // for a failed connect.
        BluetoothService.instance?.myTimer?.onStop()
        setAgainScan()
        Log.i(TAG, "onDisConnected: 连接已断开")
        EventBus.getDefault().post(ScanEvent(ScanEvent.connect_dis, ScanEvent.DISCONNECTED, scanResult))
    }

    //连接成功、打开服务
    override fun onServicesDiscovered(scanResult: BleDevice) {
        Log.i(TAG, "onServicesDiscovered: 打开服务")
        bleUtils.cancelScan()
        // Resetting here gives the next connection's failures a fresh set of reconnect attempts.
        againConnectFail = 0
        MainActivityModelImpl.isInitDistance = true
        EventBus.getDefault().post(ScanEvent("打开服务成功", ScanEvent.SERVICES_DISCOVERED, scanResult))
    }

    override fun onNotifySuccess(bleDevice: BleDevice) {
        // Timer lifecycle: started once notifications are enabled, paused on a connect failure,
        // stopped on a disconnect.
        BluetoothService.instance?.myTimer?.onStart()
        EventBus.getDefault().post(ScanEvent("连接成功", ScanEvent.CONNECT_NOTIFY_SUCCESS, bleDevice))
    }

    override fun onGetNotifyDataChanged(bleDevice: BleDevice, data: ByteArray) {
        // Frames of any other length are dropped silently.
        if (data.size != 19) return

        // 最后一个字节是前面所有字节的异或校验
        var check = 0
        // Covers indexes 0 to 17, all bytes except the last. Both sides use sign-extended toInt(),
        // so the comparison stays consistent for bytes at or above 0x80. For example, leading
        // bytes 0x01 and 0x02 with zeros after give 0x03.
        for (index in 0..data.size - 2) {
            check = check xor data[index].toInt()
        }

        if (check != data[data.size - 1].toInt()) {
            return
        }
        EventBus.getDefault().post(NotifyDataChangedEvent(bleDevice, data))
    }

    /**
     * Returns the device only when its name is exactly "EBIKE" and its MAC matches no entry in
     * DontConnectDeviceMac; otherwise it returns null.
     */
    private fun filterScanDevice(device: BleDevice): BleDevice? {
        if (device.name == null || device.name.isBlank())
            return null
        if (device.name != "EBIKE") return null
        for (mac: String? in MainActivityPresentImpl.DontConnectDeviceMac) {
            if (device.mac == mac) return null
        }
        return device
    }

    private fun setAgainScan() {
        if (BluetoothService.instance != null)
            // Both the scheduling and the delayed run require a live BluetoothService.instance, so
            // a rescan queued after the service is gone does nothing.
            delayHandler.postDelayed(object : Runnable {
                override fun run() {
                    if (BluetoothService.instance != null)
                        bleUtils.againScan()
                }
            }, 100)
    }

    private fun getNotifyDataSetData(data: ByteArray) {
        // Each flag is one bit of byte 6, shifted down to 0 or 1. For example, 0x18 gives edLight
        // 1 and edZeroStart 1, with the rest 0. The masks also keep a negative byte like 0x80
        // correct, so edLock becomes 1.
        SettingContact.edLight = (data[6].toInt() and 0x08) shr 3
        SettingContact.edZeroStart = (data[6].toInt() and 0x10) shr 4
        SettingContact.userUtil = (data[6].toInt() and 0x20) shr 5
        SettingContact.edCruise = (data[6].toInt() and 0x40) shr 6
        SettingContact.edLock = (data[6].toInt() and 0x80) shr 7
    }
}
