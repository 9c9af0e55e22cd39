/*
 * Single EventBus message for scan and connection state. type holds one of the 880–887 codes
 * below, msg a text label, and device, rssi or deviceList whatever that event carries.
 */
package cn.dranoro.ebike.event

import com.clj.fastble.data.BleDevice

data class ScanEvent(
        var msg: String,
        var type: Int,
        var device: BleDevice? = null,
        var rssi: Int = device?.rssi ?: 0,
        var deviceList: List<BleDevice>? = null
) {
    companion object {
        val start_scan = "开启扫描"
        val START_SCAN = 880

        val scan_is_saved = "扫描到已保存的设备"

        val scan_one_device = "扫描到设备"
        val SCANNING = 881

        val SCAN_COMPLETED = 882

        val connect_fail = "连接错误,通信到一半通信失败"
        val CONNECT_FAIL = 883

        val connect_dis = "连接断开"
        val DISCONNECTED = 884

        val RSSI_CONNECTED = 886

        val SERVICES_DISCOVERED = 885

        val CONNECT_NOTIFY_SUCCESS = 887

    }
}
