/*
 * Connects BleUtils to two EBikeController devices through BleManager and watches its ScanEvents
 * on EventBus. It records, by MAC, each connect-notify success and each disconnect. The test
 * expects two queued connect calls to both succeed in call order. It then expects one device
 * leaving range to leave the other as the connected device. Finally, closeAndClean issued right
 * after two more connect calls must bring no new connection and drop both devices.
 */
package cn.dranoro.ebike.utils;

import static cn.dranoro.ebike.TestHost.MAC;
import static cn.dranoro.ebike.TestHost.run;
import static cn.dranoro.ebike.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.dranoro.ebike.TestHost;
import cn.dranoro.ebike.event.ScanEvent;

import com.clj.fastble.BleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.EBikeController;

@RunWith(RobolectricTestRunner.class)
public class BleUtilsTest {

    private static final String MAC2 = "00:11:22:33:AA:CC";
    /**
     * The two devices share name and password and differ only in MAC.
     */
    private final EBikeController first = new EBikeController("EBIKE", MAC, "1234");
    private final EBikeController second = new EBikeController("EBIKE", MAC2, "1234");
    private final List<String> connected = new ArrayList<>();
    private final List<String> dropped = new ArrayList<>();

    @Subscribe
    public void onScan(ScanEvent event) {
        if (event.getType() == ScanEvent.Companion.getCONNECT_NOTIFY_SUCCESS()) connected.add(event.getDevice().getMac());
        if (event.getType() == ScanEvent.Companion.getDISCONNECTED()) dropped.add(event.getDevice().getMac());
    }

    @After
    public void tearDown() {
        // Unregistering, taking both devices out of range and calling destroy clear the state the
        // BleManager singleton and EventBus would otherwise carry into the next test.
        EventBus.getDefault().unregister(this);
        first.leaveRange();
        second.leaveRange();
        BleManager.getInstance().destroy();
    }

    @Test
    public void queuesConnectsAndCleansUp() {
        TestHost.bluetoothOn();
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        first.putInRange();
        dropped.clear();
        second.putInRange();
        BleUtils ble = new BleUtils();
        ble.connect(MAC);
        ble.connect(MAC2);
        until(() -> connected.size() == 2);
        // Order matters here: MAC must connect before MAC2, as the calls were made.
        assertEquals(Arrays.asList(MAC, MAC2), connected);
        first.leaveRange();
        until(() -> dropped.size() == 1);
        // Only the dropped device is disconnected, so MAC2 stays the connected one.
        assertEquals(MAC2, ble.getConnectedDevice().getMac());
        first.putInRange();
        dropped.clear();

        ble.connect(MAC);
        ble.connect(MAC2);
        ble.closeAndClean();
        run(1000);
        // Still two, meaning neither connect queued just before closeAndClean got through.
        assertEquals(2, connected.size());
        // Sorted because the two disconnects may arrive in either order.
        Collections.sort(dropped);
        assertEquals(Arrays.asList(MAC, MAC2), dropped);
        assertNull(ble.getConnectedDevice());
    }
}
