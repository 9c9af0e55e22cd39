package cn.dranoro.ebike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import cn.dranoro.ebike.module.main.MainActivity;
import cn.dranoro.ebike.service.BluetoothService;

import com.clj.fastble.BleManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import standin.EBikeController;

/**
 * The host's part for the start and the tests: Bluetooth on, the dashboard with the service it
 * starts, an e-bike stand-in in range, and the clocks run together.
 */
public class TestHost {

    public static final String MAC = "00:11:22:33:AA:BB";

    public ActivityController<MainActivity> main;
    public ServiceController<BluetoothService> service;
    public EBikeController bike;

    public static void bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Starts MainActivity (from the given intent, or a plain one) and creates the service it starts. */
    public MainActivity startMain(Intent intent, String bikePassword) {
        bluetoothOn();
        if (bikePassword != null) {
            bike = new EBikeController("EBIKE", MAC, bikePassword);
            bike.putInRange();
        }
        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class,
                intent != null ? intent : new Intent(app, MainActivity.class)).setup();
        service = Robolectric.buildService(BluetoothService.class, shadowOf(app).getNextStartedService()).create();
        return main.get();
    }

    /** Lets the sender thread's real time and the main looper's clock run together. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the clocks until the condition holds; fails after 10 s. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 100) throw new AssertionError("not reached in 10 s");
            run(100);
        }
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Ends what was started, so that no static state or thread reaches the next test. */
    public void stop() {
        if (main != null && !main.get().isDestroyed()) main.pause().stop().destroy();
        if (BluetoothService.Companion.getInstance() != null) service.destroy();
        if (bike != null) bike.leaveRange();
        BleManager.getInstance().destroy();
        run(600);
    }
}
