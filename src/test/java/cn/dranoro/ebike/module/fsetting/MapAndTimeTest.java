/*
 * Drives the map and elapsed-time screens under Robolectric and checks what they show. Location
 * fixes and EventBus timer events are fed in from the test. idle() then drains the main looper so
 * the screens' queued updates land before each assertion. Each test builds its own activity
 * controller and takes it through pause, stop and destroy at the end.
 */
package cn.dranoro.ebike.module.fsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.TestHost;
import cn.dranoro.ebike.event.TimerEvent;
import cn.iwgang.countdownview.CountdownView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapAndTimeTest {

    @Test
    public void mapFollowsGpsFixesAndAsksForGpsWhenOff() {
        // Bluetooth is switched on through TestHost and both location permissions are granted
        // before setup, so the activity is built with them in place.
        TestHost.bluetoothOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class).setup();
        // The map fragment's root view is itself a TextView holding the centre text, so the cast
        // reads that text directly.
        TextView view = (TextView) map.get().getSupportFragmentManager().findFragmentById(R.id.map_frag).getView();
        assertEquals("Map centre: unknown", view.getText().toString());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        LocationManager locations = map.get().getSystemService(LocationManager.class);
        // A GPS fix at 31.2304, 121.4737 is shown with five decimals, so the expected text pads
        // the two values to 31.23040 and 121.47370.
        shadowOf(locations).simulateLocation(fix);
        idle();
        assertEquals("Map centre: 31.23040, 121.47370", view.getText().toString());
        // While GPS is on, no dialog asking to enable it may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        map.pause().stop().destroy();

        // GPS is turned off before a second map activity is built, so setup should raise the
        // enable-GPS prompt. Pressing its negative button must finish the activity.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        map = Robolectric.buildActivity(MapActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS is disabled, do you want to change it?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(map.get().isFinishing());
        map.pause().stop().destroy();
    }

    @Test
    public void elapsedTimeShowsEachTimerEvent() {
        ActivityController<ElapsedTimeActivity> screen = Robolectric.buildActivity(ElapsedTimeActivity.class).setup();
        CountdownView timer = screen.get().findViewById(R.id.cvTimer);
        // 3723000 ms is 3723 s, which splits into 1 h, 2 min and 3 s. The hour, minute and second
        // fields are joined so all three are compared at once.
        EventBus.getDefault().post(new TimerEvent(3723000, 0));
        idle();
        assertEquals("1:2:3", timer.getHour() + ":" + timer.getMinute() + ":" + timer.getSecond());
        // A second event replaces the first, and 65000 ms reads as 0 h, 1 min, 5 s.
        EventBus.getDefault().post(new TimerEvent(65000, 0));
        idle();
        assertEquals("0:1:5", timer.getHour() + ":" + timer.getMinute() + ":" + timer.getSecond());
        // The left title icon acts as back and finishes the screen.
        screen.get().findViewById(R.id.ivLeftIcon).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void timeDialogShowsMinutesAndClosesOnlyOnOk() {
        ActivityController<ElapsedTimeActivity> host = Robolectric.buildActivity(ElapsedTimeActivity.class).setup();
        TimeDialog dialog = new TimeDialog(host.get(), R.style.MyDialog);
        dialog.show();
        // The dialog takes timer events while it is shown. 180000 ms is 3 minutes of current ride
        // and 7200000 ms is 120 minutes in total.
        EventBus.getDefault().post(new TimerEvent(180000, 7200000));
        idle();
        assertEquals("3分钟 120分钟", text(dialog, R.id.tvCurrentTime) + " " + text(dialog, R.id.tvAllTime));
        // Back must not close the dialog. Only the OK button dismisses it, and that also removes
        // it from EventBus.
        dialog.onBackPressed();
        idle();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btOK).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(EventBus.getDefault().isRegistered(dialog));
        host.pause().stop().destroy();
    }

    /**
     * Reads the text of a TextView inside a dialog as a String.
     */
    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Runs every task queued on the main looper, so posted events and view updates apply before
     * the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
