/*
 * Holds one BLE write request: the target device, the payload bytes and the write callback.
 */
package cn.dranoro.ebike.module.main.bean

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice

data class SendMsgBean(var device: BleDevice?,
                       var data: ByteArray,
                       var wirteCallback: BleWriteCallback?)
