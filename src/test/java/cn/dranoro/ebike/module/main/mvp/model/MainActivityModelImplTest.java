/*
 * Checks how the model turns raw 19-byte frames into speed, odometer, trip distance and battery
 * percent. frame() puts the given bytes at an offset in an otherwise zero frame. isInitDistance is
 * static, so tearDown sets it back to true.
 */
package cn.dranoro.ebike.module.main.mvp.model;

import static org.junit.Assert.assertEquals;

import cn.dranoro.ebike.remote.SettingContact;

import org.junit.After;
import org.junit.Test;

public class MainActivityModelImplTest {

    private final MainActivityModelImpl model = new MainActivityModelImpl();

    @After
    public void tearDown() {
        MainActivityModelImpl.isInitDistance = true;
    }

    private static byte[] frame(int at, int... bytes) {
        byte[] f = new byte[19];
        for (int i = 0; i < bytes.length; i++) f[at + i] = (byte) bytes[i];
        return f;
    }

    @Test
    public void decodesSpeedDistanceAndBattery() {
        SettingContact.edWheelRadiu = 8.5f;
        // Speed is read from the bytes at offsets 5 and 6 with the wheel radius at 8.5. 0x00C8
        // must read as 12, 0x0100 as 9.5625 and 0xFFFF as 0.
        assertEquals(12f, model.getSpeed(frame(5, 0x00, 0xC8)), 0);
        assertEquals(9.5625f, model.getSpeed(frame(5, 0x01, 0x00)), 1e-4f);
        assertEquals(0f, model.getSpeed(frame(5, 0xFF, 0xFF)), 0);
        assertEquals(3191.84f, model.getCurrentDistance(frame(7, 0x9C, 0x40)), 0.01f);

        // With isInitDistance true, the first reading of 0x03E8 = 1000 sets the base and gives 0.
        // 0x07D0 = 2000 then gives 79.796, about 0.0798 per count. A drop to 0x0010 gives 0 and
        // becomes the new base, so 0x0011 gives one count.
        MainActivityModelImpl.isInitDistance = true;
        assertEquals(0f, model.getMoveDistance(frame(7, 0x03, 0xE8)), 0);
        assertEquals(79.796f, model.getMoveDistance(frame(7, 0x07, 0xD0)), 0.01f);
        assertEquals(0f, model.getMoveDistance(frame(7, 0x00, 0x10)), 0);
        assertEquals(0.0798f, model.getMoveDistance(frame(7, 0x00, 0x11)), 1e-4f);

        // The battery figure uses the byte at offset 2 and the two after it. 0x2328 must yield the
        // top value of 100 and 0x1388 the bottom value of 0.
        assertEquals(76, model.geBattery(frame(2, 100, 0x1F, 0xB4)));
        assertEquals(50, model.geBattery(frame(2, 200, 0x78, 0x82)));
        assertEquals(100, model.geBattery(frame(2, 100, 0x23, 0x28)));
        assertEquals(0, model.geBattery(frame(2, 100, 0x13, 0x88)));
    }
}
