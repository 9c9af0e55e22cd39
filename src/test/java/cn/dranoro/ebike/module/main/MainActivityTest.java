/*
 * Runs MainActivity against a simulated bike through TestHost and checks scanning, connecting,
 * password checks, ride data, settings, the ride timer and logout. Tests wait with until() for a
 * condition, or with run() for a span of time, while the Bluetooth service and the bike exchange
 * frames. Much of the state is static and outlives a test: SettingContact values, the
 * BleControlTool send queue and its notify flag, and MainActivityPresentImpl flags. tearDown
 * therefore resets what the tests change. The test object can also subscribe itself to EventBus
 * and record each TimerEvent in ticks.
 */
package cn.dranoro.ebike.module.main;

import static cn.dranoro.ebike.TestHost.MAC;
import static cn.dranoro.ebike.TestHost.run;
import static cn.dranoro.ebike.TestHost.text;
import static cn.dranoro.ebike.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.TestHost;
import cn.dranoro.ebike.event.TimerEvent;
import cn.dranoro.ebike.module.main.mvp.present.MainActivityPresentImpl;
import cn.dranoro.ebike.module.welcome.LoginActivity;
import cn.dranoro.ebike.remote.SettingContact;
import cn.dranoro.ebike.service.BluetoothService;
import cn.dranoro.ebike.tool.BleControlTool;
import cn.dranoro.ebike.tool.PasswordDialog;
import cn.dranoro.ebike.utils.BleUtils;
import cn.dranoro.ebike.utils.MyTimer;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.EBikeController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final TestHost host = new TestHost();
    /**
     * Holds every TimerEvent posted while this test object is registered, in order of arrival;
     * only rideTimer registers.
     */
    private final List<TimerEvent> ticks = new ArrayList<>();

    @Subscribe
    public void onTimer(TimerEvent event) {
        ticks.add(event);
    }

    @After
    public void tearDown() {
        // Unregisters only if a test registered this object, then stops the host. It also zeroes
        // the shared settings, restores the speed limit to 60, empties the send queue and clears
        // the notify flag, so no frame or flag leaks into the next test.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        host.stop();
        SettingContact.edGear = SettingContact.edLight = SettingContact.edZeroStart = SettingContact.userUtil = 0;
        SettingContact.edCruise = SettingContact.edLock = 0;
        SettingContact.edLimitSpeed = 60;
        BleControlTool.INSTANCE.getSendMsgQueue$ebike().clear();
        BleControlTool.INSTANCE.setDontNotify(false);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ebike", 0);
    }

    private static BleUtils ble() {
        return BluetoothService.Companion.getInstance().getBleUtils();
    }

    /**
     * Joins the text of each view with a '|' after every entry, so three views give "a|b|c|".
     */
    private static String texts(MainActivity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(text(a, id)).append('|');
        return b.toString();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so tests can compare
     * icons by id.
     */
    private static int image(MainActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sets the shadow adapter's enabled flag and broadcasts the matching state change. It then
     * drains the looper so the app's receiver has acted before the caller asserts.
     */
    private static void bluetooth(int state) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(state == BluetoothAdapter.STATE_ON);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsRescansAndSkipsBlockedMac() {
        MainActivity a = host.startMain(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The list starts with the label shown now. The watcher appends a new text only when it
        // differs from the last entry, so a label set several times in a row is recorded once.
        List<String> states = new ArrayList<>(Arrays.asList(text(a, R.id.tvBLEstate)));
        ((TextView) a.findViewById(R.id.tvBLEstate)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(states.get(states.size() - 1))) states.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Scanning runs on launch, stops when Bluetooth goes off and resumes when it comes back
        // on.
        assertTrue(ble().isScanning());
        bluetooth(BluetoothAdapter.STATE_OFF);
        assertFalse(ble().isScanning());
        bluetooth(BluetoothAdapter.STATE_ON);
        assertTrue(ble().isScanning());
        // The bike is created only now, so the first connection comes after the rescan; a speed of
        // 25 shows as "25.0".
        host.bike = new EBikeController("EBIKE", MAC, "1234");
        host.bike.setSpeed(25);
        host.bike.setTrip(1000);
        host.bike.setBattery(76);
        host.bike.putInRange();
        until(() -> text(a, R.id.tvSpeedNumber).equals("25.0"));
        assertEquals(MAC, ble().getConnectedDevice().getMac());
        // Leaving range makes the app scan again and reset speed, trip and battery to zeros.
        host.bike.leaveRange();
        until(ble()::isScanning);
        assertEquals("0.0|0.0|0%|", texts(a, R.id.tvSpeedNumber, R.id.tvDistance, R.id.tvElectricity));
        // With the MAC on the blocked list, two seconds with the bike in range must bring no
        // connection. The state label must also not move past the final Scanning.
        MainActivityPresentImpl.DontConnectDeviceMac.add(MAC);
        host.bike.putInRange();
        run(2000);
        assertNull(ble().getConnectedDevice());
        assertEquals(Arrays.asList("Scanning", "Connecting", "Connected", "Disconnected", "Scanning"), states);
    }

    /**
     * Types a password into the device password dialog and taps its OK button.
     */
    private static void enter(Dialog dialog, String password) {
        ((TextView) dialog.findViewById(R.id.etDevicePassword)).setText(password);
        dialog.findViewById(R.id.btPasswordOK).performClick();
    }

    @Test
    public void devicePassword() {
        // A stored speed limit of 25 must reach the bike after a successful login.
        prefs().edit().putInt("edLimitSpeed", 25).commit();
        host.startMain(null, "1234");
        until(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A wrong password keeps the dialog open and leaves verification false. Dismissing the
        // dialog by hand brings it back, and the right password then closes it.
        enter(dialog, "9999");
        run(1500);
        assertTrue(dialog.isShowing());
        assertFalse(MainActivityPresentImpl.isVerificationSuccese);
        dialog.dismiss();
        until(dialog::isShowing);
        enter(dialog, "1234");
        until(() -> !dialog.isShowing());
        assertTrue(MainActivityPresentImpl.isVerificationSuccese);
        // The frames queued after the login reach the bike before it leaves, so none clears the next reply.
        until(() -> host.bike.getSpeedLimit() == 25 && BleControlTool.INSTANCE.getSendMsgQueue$ebike().isEmpty());

        // The stored password now differs from the bike's 1234, so the dialog returns on
        // reconnect. After it is dismissed four times, the MAC ends up blocked and the device
        // disconnected, with no dialog left showing.
        prefs().edit().putString("DevicePassword", "9999").commit();
        host.bike.leaveRange();
        host.bike.putInRange();
        for (int i = 0; i < 4; i++) {
            until(dialog::isShowing);
            dialog.dismiss();
        }
        until(() -> MainActivityPresentImpl.DontConnectDeviceMac.contains(MAC) && ble().getConnectedDevice() == null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rideDataInKmAndMiles() {
        MainActivity a = host.startMain(null, "1234");
        host.bike.setSpeed(25);
        host.bike.setBattery(76);
        // Fault bits 0x0C are expected to read as Undervoltage.
        host.bike.setFaults(0x0C);
        until(() -> text(a, R.id.tvSpeedNumber).equals("25.0"));
        host.bike.setTrip(3000);
        until(() -> text(a, R.id.tvDistance).equals("2.0"));
        int[] ids = {R.id.tvSpeedNumber, R.id.tvSpeedUtil, R.id.tvDistance, R.id.tvDistanceUtil, R.id.tvAllDistance,
                R.id.tvAllDistanceUtil, R.id.tvElectricity, R.id.tvFaultState};
        assertEquals("25.0|km/h|2.0|TRIP(km)|2|ODO(km)|76%|Undervoltage|", texts(a, ids));
        // A battery of 76% is expected to use the bat67 icon, and the stored history distance to
        // be about 239.39.
        assertEquals(R.mipmap.bat67, image(a, R.id.ivElectricity));
        assertEquals(239.39f, prefs().getFloat("historyDistance", 0), 0.01f);
        // Setting userUtil to 1 and sending the settings change switches the speed, trip and
        // odometer to miles: 25 km/h shows as 15.5 mph and the labels change to mi. Battery and
        // fault text stay the same.
        SettingContact.userUtil = 1;
        BleControlTool.INSTANCE.writeSetChange(ble().getConnectedDevice());
        until(() -> text(a, R.id.tvSpeedUtil).equals("mph"));
        assertEquals("15.5|mph|1.3|TRIP(mi)|1|ODO(mi)|76%|Undervoltage|", texts(a, ids));
    }

    @Test
    public void gearAndLightButtonsAndReportedSettings() {
        MainActivity a = host.startMain(null, "1234");
        until(() -> ble().getConnectedDevice() != null);
        // Picking gear 3 and tapping the light must reach the bike as gear 3 and light 1.
        a.findViewById(R.id.rb3).performClick();
        a.findViewById(R.id.ivLight).performClick();
        until(() -> host.bike.getGear() == 3 && host.bike.getLight() == 1);
        // The loop fills the last byte with an XOR over the first nine. Once the bike reports this
        // frame, the screen follows it: gear 2 is checked, the light is off and units are mph,
        // overriding what was tapped.
        byte[] handlebar = {(byte) 0xbb, 0x22, (byte) 0xf0, 0, 0, 85, 30, 0, 0, 0};
        for (int i = 0; i < 9; i++) handlebar[9] ^= handlebar[i];
        host.bike.receive(handlebar);
        until(((RadioButton) a.findViewById(R.id.rb2))::isChecked);
        assertEquals(R.drawable.set_light_off, image(a, R.id.ivLight));
        assertEquals("mph", text(a, R.id.tvSpeedUtil));
    }

    @Test
    public void rideTimer() {
        // With 100000 ms already stored, the second tick reports 2000 ms of current ride and
        // 100000 + 2000 = 102000 in total.
        prefs().edit().putInt("elapsedTime", 100000).commit();
        EventBus.getDefault().register(this);
        host.startMain(null, "1234");
        until(() -> ticks.size() >= 2);
        assertEquals(2000, ticks.get(1).getCurrentTime());
        assertEquals(102000, ticks.get(1).getAllTime());
        MyTimer timer = BluetoothService.Companion.getInstance().getMyTimer();
        // Connecting to another address pauses the timer. No ticks arrive for two seconds, the
        // current time stays put and the paused time is added to the stored total.
        ble().connect("00:11:22:33:AA:CC");
        run(300);
        int paused = timer.getCurrentTime();
        int count = ticks.size();
        run(2000);
        assertEquals(count, ticks.size());
        assertEquals(paused, timer.getCurrentTime());
        assertEquals(100000 + paused, prefs().getInt("elapsedTime", 0));
        // When the bike leaves range the current time goes back to 0. The last tick's total still
        // holds 100000 plus the paused time.
        host.bike.leaveRange();
        until(() -> timer.getCurrentTime() == 0);
        assertEquals(100000 + paused, ticks.get(ticks.size() - 1).getAllTime());
        host.bike.putInRange();
        until(() -> timer.getCurrentTime() >= 2000);
        int ride = timer.getCurrentTime();
        // Finishing and destroying MainActivity stores the new ride on top, giving 100000 + paused
        // + ride.
        host.main.get().finish();
        host.main.pause().stop().destroy();
        assertEquals(100000 + paused + ride, prefs().getInt("elapsedTime", 0));
    }

    /**
     * Counts log lines from the presenter whose message ends in hex digits forming an ASCII space
     * followed by a two-digit:two-digit:two-digit time, that is, each time frame it logged.
     */
    private static long timeWrites() {
        return ShadowLog.getLogsForTag("MainActivityPresentImpl").stream()
                .filter(log -> log.msg.matches(".*20(3\\d){2}3a(3\\d){2}3a(3\\d){2}")).count();
    }

    @Test
    public void callsNoScreenMakes() {
        prefs().edit().putString("phoneNumber", "13800000000").putString("password", "secret").commit();
        MainActivity a = host.startMain(null, "1234");
        until(() -> ble().getConnectedDevice() != null);
        // Time writes must start and repeat at least twice before the error and logout checks.
        a.writeTimeStart();
        until(() -> timeWrites() >= 2);
        MainActivityPresentImpl presenter = a.getPresenter();
        // setError must show a MaterialDialog and vibrate with an 8-entry pattern.
        presenter.setError(a);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(8, shadowOf(a.getSystemService(Vibrator.class)).getPattern().length);
        // Logging out must clear the stored phone number and password, so both read back as null.
        // It must also open LoginActivity and finish MainActivity.
        presenter.exitLogin(a, BluetoothService.Companion.getInstance());
        assertEquals("||", "|" + prefs().getString("phoneNumber", null) + "|" + prefs().getString("password", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // After the timer is released, a 1.5 s settle and then 2 s more must add no time writes,
        // showing the periodic write ended with the screen.
        until(() -> a.getTimer() == null);
        run(1500);
        long writes = timeWrites();
        run(2000);
        assertEquals(writes, timeWrites());
    }
}
