/*
 * Checks what WelcomeActivity does at startup with Bluetooth switched on. Without location
 * permission it asks for it and opens MainActivity once the grant result comes in. With permission
 * but GPS off, it opens location settings for a result and checks again when that result arrives.
 */
package cn.dranoro.ebike.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;

import cn.dranoro.ebike.TestHost;
import cn.dranoro.ebike.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * These are the permissions granted to the application through Robolectric in both tests.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void launcherAsksForLocationAndOpensTheDashboardOnceGranted() {
        TestHost.bluetoothOn();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(WelcomeActivity.MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION, request.requestCode);
        // requestPermissions starts the system permission intent, so the request also shows up as
        // the next started activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(welcome).getNextStartedActivity().getAction());

        // The grant is made before the result is delivered by hand, so a recheck of the permission
        // inside the callback sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void gpsOffOpensLocationSettingsAndTheirResultChecksAgain() {
        TestHost.bluetoothOn();
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Permission is granted in advance, so startup goes straight to the GPS check and makes no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is switched on before this result is delivered, so the recheck passes and
        // MainActivity starts.
        shadowOf(welcome).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
