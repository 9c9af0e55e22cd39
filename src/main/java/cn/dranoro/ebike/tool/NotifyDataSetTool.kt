/*
 * Builds the 10-byte settings and command frame sent to the bike. Each call first reloads limit
 * speed, wheel radius and pole number from preferences into SettingContact. It then packs those
 * values, the other SettingContact fields, a type code and optional password bytes into fixed
 * positions, and ends with a checksum byte.
 */
package cn.dranoro.ebike.tool

import cn.dranoro.ebike.remote.SettingContact
import cn.dranoro.ebike.utils.SPreferenceUtils
import com.clj.fastble.utils.HexUtil
import kotlin.experimental.and
import kotlin.experimental.or
import kotlin.experimental.xor

object NotifyDataSetTool{

    val NOSP_VALUE =  0
    val LOGIN_VALUE = 1
    val CONNECT_VALUE = 3
    val CHANGE_PSD_VALUE = 4

    /**
     * Defaults apply when a key is absent: 60 for limit speed, 8.5 for wheel radius and 30 for
     * pole number.
     */
    private fun getAllData(){
        SettingContact.edLimitSpeed = SPreferenceUtils.getInt("edLimitSpeed", 60)
        SettingContact.edWheelRadiu = SPreferenceUtils.getFloat("edWheelRadiu", 8.5f)
        SettingContact.edPoleNumber = SPreferenceUtils.getFloat("edPoleNumber", 30f)
    }

    fun getValue(valueType:Int,oldPassword:String?,newPassword:String?): ByteArray {
        getAllData()
        val value = ByteArray(10)
        value[ 0] = 0xbb.toByte()
        // Byte 1 is a bitfield with lock in bit 7, cruise in bit 6, userUtil in bit 5, zero start
        // in bit 4, light in bit 3 and gear in bits 0–2, so gear 5 with lock on gives 0x85.
        value[ 1] = value[1] or ((SettingContact.edLock and 1) shl 7).toByte()
        value[ 1] = value[1] or ((SettingContact.edCruise and 1) shl 6).toByte()
        value[ 1] = value[1] or ((SettingContact.userUtil and 1) shl 5).toByte()
        value[ 1] = value[1] or ((SettingContact.edZeroStart and 1) shl 4).toByte()
        value[ 1] = value[1] or ((SettingContact.edLight and 1) shl 3).toByte()
        value[ 1] = value[1] or (SettingContact.edGear and 7).toByte()
        // Type codes fill the low two bits of byte 2; CHANGE_PSD_VALUE (4) is sent as 2, and an
        // unlisted type leaves 0 from the zeroed array.
        when (valueType) {
            NOSP_VALUE -> {
                value[ 2] = 0x00.toByte()
            }
            LOGIN_VALUE -> {
                value[ 2] = 0x01.toByte()
            }
            CONNECT_VALUE -> {
                value[ 2] = 0x03.toByte()
            }
            CHANGE_PSD_VALUE -> {
                value[ 2] = 0x02.toByte()
            }
        }
        // The limit speed sits above the type code and is cut to 8 bits, so 60 with login gives
        // 0xF1, and values above 63 lose their high bits.
        value[ 2] = value[2] or (SettingContact.edLimitSpeed shl 2).toByte()

        // Password arguments are hex strings that must yield at least two bytes, and only the
        // first two are used; a null old password leaves bytes 3–4 at zero.
        if (valueType == LOGIN_VALUE || valueType == CHANGE_PSD_VALUE) {
            if (oldPassword != null) {
                value[3] = HexUtil.hexStringToBytes(oldPassword)[0]
                value[4] = HexUtil.hexStringToBytes(oldPassword)[1]
            }
        } else {
            value[3] = 0x00.toByte()
            value[4] = 0x00.toByte()
        }
        // Wheel radius is sent in tenths, so 8.5 becomes 85.
        value[ 5] = (SettingContact.edWheelRadiu * 10).toInt().toByte()
        value[ 6] = SettingContact.edPoleNumber.toInt().toByte()
        if (valueType == CONNECT_VALUE) {
            value[ 7] = 0x77.toByte()
            value[ 8] = 0x77.toByte()
        } else if (valueType == CHANGE_PSD_VALUE) {
            value[ 7] = HexUtil.hexStringToBytes(newPassword)[0]
            value[ 8] = HexUtil.hexStringToBytes(newPassword)[1]
        } else {
            value[7] = 0x00.toByte()
            value[8] = 0x00.toByte()
        }
        // Infix operators evaluate left to right here, so this is the XOR of bytes 0–8 masked with
        // 0xff, which keeps every bit.
        value[ 9] =
            (value[0] xor value[1] xor value[2] xor value[3] xor value[4] xor value[5] xor value[6] xor value[7] xor value[8] and 0xff.toByte())
        return value
    }
}
