// Stand-in for FastBle's BleManager: an in-process BLE central whose peripherals are standin.EBikeController objects in range.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.EBikeController;

/**
 * State is guarded by this object's lock; every callback is posted to the main looper, so write()
 * may be called from any thread.
 */
public class BleManager {

    private static final String SERVICE = "0000f001-0000-1000-8000-00805f9b34fb";
    private static final String WRITE = "0000f002-0000-1000-8000-00805f9b34fb";
    private static final String NOTIFY = "0000f003-0000-1000-8000-00805f9b34fb";
    private static final BleManager instance = new BleManager();

    private Context context;
    private Handler main;
    private final List<EBikeController> inRange = new ArrayList<>();
    private final Map<String, Link> links = new HashMap<>();
    private BleScanRuleConfig rule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;

    /** One connected controller with the app's callbacks for it. */
    private static class Link {
        final EBikeController controller;
        final BleDevice device;
        final BluetoothGatt gatt;
        final BleGattCallback gattCallback;
        BleNotifyCallback notifyCallback;

        Link(EBikeController controller, BleDevice device, BluetoothGatt gatt, BleGattCallback gattCallback) {
            this.controller = controller;
            this.device = device;
            this.gatt = gatt;
            this.gattCallback = gattCallback;
        }
    }

    public static BleManager getInstance() {
        return instance;
    }

    public synchronized void init(Application app) {
        context = app;
        main = new Handler(Looper.getMainLooper());
    }

    public boolean isSupportBle() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    public synchronized BleScanState getScanSate() {
        return scanState;
    }

    public synchronized void scan(final BleScanCallback callback) {
        scanCallback = callback;
        scanState = BleScanState.STATE_SCANNING;
        scanResults.clear();
        // Start is always reported as successful here, even with Bluetooth off, unlike FastBle,
        // which calls onScanStarted(false) and does not scan when the adapter is disabled.
        main.post(() -> callback.onScanStarted(true));
        for (EBikeController c : inRange) {
            report(c);
        }
        if (rule.getScanTimeOut() > 0) {
            main.postDelayed(scanTimeout, rule.getScanTimeOut());
        }
    }

    public synchronized void cancelScan() {
        if (scanState == BleScanState.STATE_IDLE) return;
        scanState = BleScanState.STATE_IDLE;
        main.removeCallbacks(scanTimeout);
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> found = new ArrayList<>(scanResults);
        scanCallback = null;
        main.post(() -> callback.onScanFinished(found));
    }

    public synchronized void connect(String mac, final BleGattCallback callback) {
        main.post(callback::onStartConnect);
        final EBikeController c = find(mac);
        if (c == null) {
            final BleDevice unknown = new BleDevice(null, mac, 0);
            // A device that is not in range fails at once here, unlike FastBle, which starts a
            // real GATT connection to the address and reports failure only when that attempt
            // fails.
            main.post(() -> callback.onConnectFail(unknown, new BleException("device " + mac + " is not in range")));
            return;
        }
        final BleDevice device = new BleDevice(c.getName(), mac, c.getRssi());
        final BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                .connectGatt(context, false, new BluetoothGattCallback() {});
        links.put(mac, new Link(c, device, gatt, callback));
        main.post(() -> callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS));
    }

    public synchronized void readRssi(BleDevice bleDevice, final BleRssiCallback callback) {
        final Link link = links.get(bleDevice.getMac());
        if (link == null) {
            main.post(() -> callback.onRssiFailure(new BleException("not connected")));
        } else {
            final int rssi = link.controller.getRssi();
            main.post(() -> callback.onRssiSuccess(rssi));
        }
    }

    public synchronized void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, final BleWriteCallback callback) {
        final Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        if (link == null || !SERVICE.equalsIgnoreCase(uuidService) || !WRITE.equalsIgnoreCase(uuidWrite)) {
            main.post(() -> callback.onWriteFailure(new BleException("write failed: not connected or no such characteristic")));
            return;
        }
        final byte[] sent = data.clone();
        main.post(() -> {
            link.controller.receive(sent);
            // Every write is reported as packet 1 of 1 carrying the whole array. FastBle, by
            // default, splits data longer than 20 bytes and reports each packet.
            callback.onWriteSuccess(1, 1, sent);
        });
    }

    public synchronized void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        final Link link = links.get(bleDevice.getMac());
        if (link == null || !SERVICE.equalsIgnoreCase(uuidService) || !NOTIFY.equalsIgnoreCase(uuidNotify)) {
            main.post(() -> callback.onNotifyFailure(new BleException("notify failed: not connected or no such characteristic")));
            return;
        }
        link.notifyCallback = callback;
        main.post(() -> {
            callback.onNotifySuccess();
            link.controller.startNotify();
        });
    }

    public synchronized void disconnect(BleDevice bleDevice) {
        drop(links.remove(bleDevice.getMac()), true);
    }

    public synchronized void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            drop(links.remove(link.device.getMac()), true);
        }
    }

    public synchronized void destroy() {
        links.clear();
        scanCallback = null;
        scanResults.clear();
        scanState = BleScanState.STATE_IDLE;
        rule = new BleScanRuleConfig.Builder().build();
        if (main != null) main.removeCallbacks(scanTimeout);
    }

    /** Host hook: the controller starts advertising; a running scan reports it. */
    public static void deviceInRange(EBikeController c) {
        synchronized (instance) {
            if (!instance.inRange.contains(c)) instance.inRange.add(c);
            instance.report(c);
        }
    }

    /** Host hook: the controller goes away; a link to it drops. */
    public static void deviceOutOfRange(EBikeController c) {
        synchronized (instance) {
            instance.inRange.remove(c);
            for (Link link : new ArrayList<>(instance.links.values())) {
                if (link.controller == c) instance.drop(instance.links.remove(link.device.getMac()), false);
            }
        }
    }

    /** Host hook: the controller notifies a frame; false when no app listens to it any more. */
    public static boolean deviceSent(EBikeController c, final byte[] frame) {
        synchronized (instance) {
            for (Link link : instance.links.values()) {
                final BleNotifyCallback callback = link.notifyCallback;
                if (link.controller == c && callback != null) {
                    instance.main.post(() -> callback.onCharacteristicChanged(frame));
                    return true;
                }
            }
            return false;
        }
    }

    private EBikeController find(String mac) {
        for (EBikeController c : inRange) {
            if (c.getMac().equalsIgnoreCase(mac)) return c;
        }
        return null;
    }

    /** Reports an advertising controller once per scan if it fits the rule; linked ones don't advertise. */
    private void report(EBikeController c) {
        if (scanState != BleScanState.STATE_SCANNING || links.containsKey(c.getMac())) return;
        UUID[] uuids = rule.getServiceUuids();
        if (uuids != null && uuids.length > 0 && !Arrays.asList(uuids).contains(UUID.fromString(SERVICE))) return;
        if (rule.getDeviceMac() != null && !rule.getDeviceMac().equalsIgnoreCase(c.getMac())) return;
        for (BleDevice d : scanResults) {
            if (d.getMac().equals(c.getMac())) return;
        }
        final BleDevice device = new BleDevice(c.getName(), c.getMac(), c.getRssi());
        scanResults.add(device);
        final BleScanCallback callback = scanCallback;
        main.post(() -> callback.onScanning(device));
    }

    private void drop(final Link link, final boolean active) {
        if (link == null) return;
        main.post(() -> link.gattCallback.onDisConnected(active, link.device, link.gatt, 0));
    }
}
