/*
 * Queues outgoing BLE frames and writes them to a device from a background loop, while a second
 * loop manages a flag marking a quiet period after writes. Callers enqueue through writeSetData or
 * writeSetChange, and sendMsgRunnable takes one frame per 500 ms and hands it to writeData.
 * isDontNotify and timeNum are shared by the enqueuing caller and both loops: every enqueue or
 * send raises the flag, every send resets the counter, and dontNotifyMsgRunnable clears the flag
 * after enough ticks. Both runnables loop while BluetoothService.instance is non-null, so each
 * needs its own thread.
 */
package cn.dranoro.ebike.tool

import android.util.Log
import cn.dranoro.ebike.module.main.bean.SendMsgBean
import cn.dranoro.ebike.service.BluetoothService
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

object BleControlTool {

    /**
     * Counts 100 ms ticks since the last frame was written; the sender sets it to 0 and the
     * quiet-period loop increments it.
     */
    @Volatile
    var timeNum = 0

    @Volatile
    var isDontNotify = false

    // UI code offers frames while the sender thread polls them.
    internal var sendMsgQueue: Queue<SendMsgBean> = ConcurrentLinkedQueue<SendMsgBean>()

    fun writeSetChange(device: BleDevice?) {
        if(device == null){
            return
        }
        // Builds the plain settings frame (type 0, no password bytes) from current settings and
        // queues it.
        writeSetData(device, NotifyDataSetTool.getValue(NotifyDataSetTool.NOSP_VALUE,null,null), null)
    }

    fun writeSetData(
        device: BleDevice?,
        data: ByteArray,
        wirteCallback: BleWriteCallback?
    ){
        writePoolAdd(device,data,wirteCallback)
    }

    internal fun writeData(
        device: BleDevice,
        data: ByteArray,
        wirteCallback: BleWriteCallback?
    ) {
        // With no caller callback, a local one logs the written bytes in hex on success and does
        // nothing on failure.
        if (wirteCallback == null) {
            BluetoothService.instance?.bleUtils?.write(
                device,
                "0000f001-0000-1000-8000-00805f9b34fb",
                "0000f002-0000-1000-8000-00805f9b34fb",
                data,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        Log.i("BleControl", "onSuccess: 写入成功" + HexUtil.formatHexString(justWrite))
                    }

                    override fun onWriteFailure(exception: BleException) {

                    }
                }
            )
        } else {
            BluetoothService.instance?.bleUtils?.write(
                device,
                "0000f001-0000-1000-8000-00805f9b34fb",
                "0000f002-0000-1000-8000-00805f9b34fb",
                data,
                wirteCallback
            )
        }
    }

    private fun writePoolAdd(
        device:BleDevice?,
        data: ByteArray,
        wirteCallback: BleWriteCallback?
    ){
        isDontNotify = true
        sendMsgQueue.offer(SendMsgBean(device,data,wirteCallback))
    }

    val sendMsgRunnable = Runnable {
        while (BluetoothService.instance != null) {
            if (sendMsgQueue.size != 0) {
                isDontNotify = true
                val bean = sendMsgQueue.poll()
                bean?.let {
                    // A polled frame whose device is null is discarded without any write.
                    bean.device?.let {
                        writeData(it, bean.data, bean.wirteCallback)
                        timeNum = 0
                    }
                }
            }
            Thread.sleep(500)
        }
    }

    val dontNotifyMsgRunnable = Runnable {
        while (BluetoothService.instance != null) {
            if (isDontNotify) {
                Thread.sleep(100)
                // The flag clears when the counter reaches 21, about 2.1 s of ticks after the last
                // write.
                timeNum++
                if (timeNum == 21) {
                    isDontNotify = false
                }
            }
        }
    }
}
