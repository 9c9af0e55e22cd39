/*
 * Runs the app's start from the welcome screen to a dashboard fed by the bike. It prints what the
 * screens show and asserts nothing. The main looper only moves when TestHost.run idles it, so each
 * wait is written as a run of the clocks. Every value read at the end comes from the bike's
 * notifications after the password is accepted.
 */
package cn.dranoro.ebike;

import static cn.dranoro.ebike.TestHost.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dranoro.ebike.module.main.MainActivity;
import cn.dranoro.ebike.module.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): does the host's part only. It starts WelcomeActivity, grants the
 * location permission, follows to MainActivity, creates the BluetoothService it starts, puts one
 * e-bike stand-in in range, answers the password dialog as a rider would and prints the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Turned on before the welcome screen is built, so its checks find BLE, Bluetooth and GPS
        // on.
        TestHost.bluetoothOn();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(app).grantPermissions(location);
        // The grant is first recorded and then delivered as the system would deliver it, so the
        // screen goes on to start its next activity.
        welcome.onRequestPermissionsResult(WelcomeActivity.MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("Welcome -> " + next.getComponent().getShortClassName());

        TestHost host = new TestHost();
        // The bike is made with password "1234", the same one the rider types below.
        MainActivity activity = host.startMain(next, "1234");
        // Two seconds let the connection come up and the password dialog appear.
        TestHost.run(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etDevicePassword)).setText("1234");
        dialog.findViewById(R.id.btPasswordOK).performClick();
        // Set after the password is sent. The four-second run below lets these values reach the
        // dashboard through notifications.
        host.bike.setSpeed(25);
        host.bike.setTrip(1200);
        host.bike.setBattery(76);
        TestHost.run(4000);

        System.out.println("Dashboard:");
        System.out.println("  Bluetooth: " + text(activity, R.id.tvBLEstate) + ", password dialog showing: " + dialog.isShowing());
        System.out.println("  Speed: " + text(activity, R.id.tvSpeedNumber) + " " + text(activity, R.id.tvSpeedUtil));
        System.out.println("  " + text(activity, R.id.tvDistanceUtil) + ": " + text(activity, R.id.tvDistance)
                + "   " + text(activity, R.id.tvAllDistanceUtil) + ": " + text(activity, R.id.tvAllDistance));
        System.out.println("  Battery: " + text(activity, R.id.tvElectricity) + "   Fault: '" + text(activity, R.id.tvFaultState) + "'");
        RadioButton rb1 = activity.findViewById(R.id.rb1);
        RadioButton rb2 = activity.findViewById(R.id.rb2);
        // The gear shown is read from the checked radio button: rb1 gives 1, rb2 gives 2, anything
        // else gives 3.
        System.out.println("  Gear: " + (rb1.isChecked() ? 1 : rb2.isChecked() ? 2 : 3)
                + " (the bike has applied gear " + host.bike.getGear() + ", speed limit " + host.bike.getSpeedLimit() + ")");
        // Ends the activity, service and bike so nothing carries into another test.
        host.stop();
    }
}
