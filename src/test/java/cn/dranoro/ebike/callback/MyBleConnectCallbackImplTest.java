/*
 * Checks that the BLE notify callback forwards only well-formed frames to EventBus. Four arrays
 * are fed in, and only one should come out on the bus. With EventBus's default posting thread
 * mode, the subscriber runs inside onGetNotifyDataChanged. So the assertions can follow the loop
 * directly.
 */
package cn.dranoro.ebike.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.dranoro.ebike.TestHost;
import cn.dranoro.ebike.event.NotifyDataChangedEvent;
import cn.dranoro.ebike.utils.BleUtils;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBleConnectCallbackImplTest {

    /**
     * Filled by onData with each array the callback posts.
     */
    private final List<byte[]> posted = new ArrayList<>();

    @Subscribe
    public void onData(NotifyDataChangedEvent event) {
        posted.add(event.getData());
    }

    @After
    public void tearDown() {
        // Unregistered after each test, so the default bus does not keep this instance or call it
        // later.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void passesOnlyChecked19ByteFrames() {
        EventBus.getDefault().register(this);
        MyBleConnectCallbackImpl callback = new MyBleConnectCallbackImpl(new BleUtils());
        BleDevice device = new BleDevice("EBIKE", TestHost.MAC, -60);
        byte[] frame = new byte[19];
        frame[0] = (byte) 0xbb;
        frame[1] = 0x01;
        frame[18] = (byte) 0xba;
        // badCheck differs from frame only in its last byte.
        byte[] badCheck = frame.clone();
        badCheck[18] = 0x3a;
        // short18 keeps frame's last byte value but is one byte short; the 20-byte copy is one
        // byte long.
        byte[] short18 = Arrays.copyOf(frame, 18);
        short18[17] = (byte) 0xba;
        for (byte[] data : new byte[][]{frame, badCheck, short18, Arrays.copyOf(frame, 20)}) {
            callback.onGetNotifyDataChanged(device, data);
        }
        assertEquals(1, posted.size());
        // assertSame shows the posted array is the very one passed in, not a copy.
        assertSame(frame, posted.get(0));
    }
}
