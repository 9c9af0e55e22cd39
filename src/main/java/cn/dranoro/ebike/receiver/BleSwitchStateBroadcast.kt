/*
 * Forwards Bluetooth adapter on/off changes to a listener. The companion's registerReceiver builds
 * the receiver, registers it for ACTION_STATE_CHANGED only and returns it. The caller must keep
 * that instance so it can unregister it later. onReceive then passes each new adapter state code
 * straight to the listener.
 */
package cn.dranoro.ebike.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BleSwitchStateBroadcast(internal var onBleSwitchChangeListener: OnBleSwitchChangeListener) : BroadcastReceiver() {

    interface OnBleSwitchChangeListener {
        /**
         * BluetoothAdapter.STATE_OFF: 10
         * BluetoothAdapter.STATE_ON:  12
         * @param changeCode 蓝牙状态码
         */
        fun onBleSwitchChange(changeCode: Int)
    }

    override fun onReceive(context: Context, intent: Intent) {
        assert(intent.action != null)
        if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            // EXTRA_STATE carries the new adapter state. A missing extra yields 0, which is
            // neither STATE_ON nor STATE_OFF.
            val code = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
            onBleSwitchChangeListener.onBleSwitchChange(code)
        }
    }

    companion object {
        fun registerReceiver(context: Context, onBleSwitchChangeListener: OnBleSwitchChangeListener): BleSwitchStateBroadcast {
            val intentFilter = IntentFilter()
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            val broadcast = BleSwitchStateBroadcast(onBleSwitchChangeListener)
            context.registerReceiver(broadcast, intentFilter)
            return broadcast
        }
    }
}
