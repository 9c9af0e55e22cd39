/*
 * Checks the 10-byte frames that NotifyDataSetTool.getValue builds for its four value kinds from
 * SettingContact flags and saved preferences. frame() builds each expected array. tearDown puts
 * the static SettingContact fields back to the values set there, because they are shared by every
 * test in the run.
 */
package cn.dranoro.ebike.tool;

import static org.junit.Assert.assertArrayEquals;

import cn.dranoro.ebike.remote.SettingContact;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyDataSetToolTest {

    @After
    public void tearDown() {
        SettingContact.edGear = SettingContact.edLight = SettingContact.edZeroStart = SettingContact.userUtil = 0;
        SettingContact.edCruise = SettingContact.edLock = 0;
        SettingContact.edLimitSpeed = 60;
        SettingContact.edWheelRadiu = 8.5f;
        SettingContact.edPoleNumber = 30f;
    }

    private static byte[] frame(int... bytes) {
        byte[] f = new byte[10];
        for (int i = 0; i < 9; i++) {
            f[i] = (byte) bytes[i];
            // The tenth byte is the XOR of the first nine. For example, 0xbb then 0xab gives 0x10
            // before the remaining bytes.
            f[9] ^= f[i];
        }
        return f;
    }

    @Test
    public void settingsFrameAndChecksum() {
        SPreferenceUtils.init(RuntimeEnvironment.getApplication());
        // With these preferences, the test expects bytes 5 and 6 of every frame to be 65 and 12.
        SPreferenceUtils.put("edLimitSpeed", 25);
        SPreferenceUtils.put("edWheelRadiu", 6.5f);
        SPreferenceUtils.put("edPoleNumber", 12f);
        SettingContact.edLock = SettingContact.userUtil = SettingContact.edLight = 1;
        SettingContact.edGear = 3;
        NotifyDataSetTool t = NotifyDataSetTool.INSTANCE;
        // Byte 2 picks the kind: 0x64, 0x65, 0x66 or 0x67. With kind 0x64 the password "1234" is
        // not sent, and bytes 3 and 4 stay 0.
        assertArrayEquals(frame(0xbb, 0xab, 0x64, 0, 0, 65, 12, 0, 0), t.getValue(t.getNOSP_VALUE(), "1234", null));
        // The password "1234" is expected as the two bytes 0x12 and 0x34.
        assertArrayEquals(frame(0xbb, 0xab, 0x65, 0x12, 0x34, 65, 12, 0, 0), t.getValue(t.getLOGIN_VALUE(), "1234", null));
        assertArrayEquals(frame(0xbb, 0xab, 0x67, 0, 0, 65, 12, 0x77, 0x77), t.getValue(t.getCONNECT_VALUE(), null, null));
        // The new password "5678" fills bytes 7 and 8 as 0x56 and 0x78.
        assertArrayEquals(frame(0xbb, 0xab, 0x66, 0x12, 0x34, 65, 12, 0x56, 0x78), t.getValue(t.getCHANGE_PSD_VALUE(), "1234", "5678"));
        SettingContact.edLock = SettingContact.userUtil = SettingContact.edLight = 0;
        SettingContact.edCruise = SettingContact.edZeroStart = 1;
        SettingContact.edGear = 2;
        // With the changed flags and gear, byte 1 is expected to change from 0xab to 0x52.
        assertArrayEquals(frame(0xbb, 0x52, 0x64, 0, 0, 65, 12, 0, 0), t.getValue(t.getNOSP_VALUE(), null, null));
    }
}
