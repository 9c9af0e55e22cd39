/*
 * Steps of the scan, connect and notify cycle, which MyBleConnectCallbackImpl implements by
 * posting EventBus events and scheduling reconnects or rescans.
 */
package cn.dranoro.ebike.callback

import com.clj.fastble.data.BleDevice

interface MyBleScanCallback {

    //开启扫描
    fun onStartScan()

    //扫描到一台设备
    fun onScanning(scanResult: BleDevice)


    fun onScanComplete(scanResultList: List<BleDevice>)

    //连接设备失败
    fun onConnectFail(scanResult: BleDevice)

    //断开设备连接
    fun onDisConnected(scanResult: BleDevice)

    //连接成功、打开服务
    fun onServicesDiscovered(scanResult: BleDevice)

    fun onNotifySuccess(bleDevice: BleDevice)

    fun onGetNotifyDataChanged(bleDevice: BleDevice, data: ByteArray)
}
