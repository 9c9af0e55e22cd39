/*
 * Pairs a device with its notification bytes for EventBus subscribers.
 */
package cn.dranoro.ebike.event

import com.clj.fastble.data.BleDevice

data class NotifyDataChangedEvent(var bleDevice: BleDevice, var data: ByteArray) {}
