// Stand-in for the e-bike controller: a BLE peripheral that obeys the app's 10-byte command frames and notifies 19-byte status frames.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;

/**
 * The host makes one with a name, an upper-case MAC such as "00:11:22:33:AA:BB" and its password
 * as the hex-digit text the app sends ("1234"), then calls putInRange(). Status frames go out on
 * the main looper every PERIOD_MS while the app listens.
 */
public class EBikeController {

    public static final long PERIOD_MS = 500;
    /** Battery reference sent in byte 2. */
    private static final int REF = 100;

    private final String name;
    private final String mac;
    private final int rssi = -60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private byte[] password;

    // Settings as the app last applied them.
    private int gear = 1;
    private int light;
    private int zeroStart;
    private int unit;
    private int cruise;
    private int lock;
    private int speedLimit = 60;
    private float wheel = 8.5f;
    private int poles = 30;

    // Status the host sets.
    private float speed;
    private int trip;
    private int battery = 100;
    private int faults;
    private int reply;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (BleManager.deviceSent(EBikeController.this, statusFrame())) {
                handler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public EBikeController(String name, String mac, String password) {
        this.name = name;
        this.mac = mac;
        this.password = HexUtil.hexStringToBytes(password);
    }

    public void putInRange() {
        BleManager.deviceInRange(this);
    }

    public void leaveRange() {
        BleManager.deviceOutOfRange(this);
    }

    /** Called by BleManager once the app has enabled notifications; runs until no one listens. */
    public void startNotify() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PERIOD_MS);
    }

    /** Called by BleManager, on the main looper, with each write of the app. */
    public void receive(byte[] f) {
        if (f.length != 10 || (f[0] & 0xFF) != 0xbb || xor(f, 9) != f[9]) return;
        switch (f[2] & 3) {
            case 1:
                reply = f[3] == password[0] && f[4] == password[1] ? 1 : 2;
                break;
            case 2:
                if (f[3] == password[0] && f[4] == password[1]) {
                    password = new byte[]{f[7], f[8]};
                    reply = 3;
                } else {
                    reply = 4;
                }
                break;
            default:
                // A NOSP frame (mode 0) tells the controller that its password reply was seen.
                if ((f[2] & 3) == 0) reply = 0;
                lock = (f[1] >> 7) & 1;
                cruise = (f[1] >> 6) & 1;
                unit = (f[1] >> 5) & 1;
                zeroStart = (f[1] >> 4) & 1;
                light = (f[1] >> 3) & 1;
                gear = f[1] & 7;
                speedLimit = (f[2] & 0xFF) >> 2;
                wheel = (f[5] & 0xFF) / 10f;
                poles = f[6] & 0xFF;
        }
    }

    byte[] statusFrame() {
        byte[] s = new byte[19];
        s[0] = (byte) 0xbb;
        s[1] = (byte) faults;
        s[2] = (byte) REF;
        // Smallest AD for which ((AD / (0.85 * REF)) / REF * 5.3 - 4.3) * 100 exceeds battery, in
        // whole numbers so the app's truncation gives battery back.
        put16(s, 3, (battery + 430) * 85 * REF * REF / 53000 + 1);
        // Wheel turn period: the app reads speed as wheel * 288 / period. Rounded down, so the
        // app's truncation above 10 km/h shows the set speed.
        put16(s, 5, speed <= 0 ? 0xFFFF : (int) Math.max(1, Math.min(0xFFFF, Math.floor(wheel * 288.0 / speed))));
        put16(s, 7, trip);
        s[9] = (byte) ((gear & 3) | light << 3 | zeroStart << 4 | unit << 5 | cruise << 6 | lock << 7);
        s[17] = (byte) reply;
        s[18] = xor(s, 18);
        return s;
    }

    private static void put16(byte[] b, int at, int value) {
        b[at] = (byte) (value >> 8);
        b[at + 1] = (byte) value;
    }

    private static byte xor(byte[] b, int count) {
        byte x = 0;
        for (int i = 0; i < count; i++) x ^= b[i];
        return x;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    /** km/h; 0 is standing still. */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTrip(int trip) {
        this.trip = trip;
    }

    /** 0 to 100. */
    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** Bit 0 controller, 1 motor, 2 undervoltage, 3 brake, 4 handlebar, 5 cruise. */
    public void setFaults(int faults) {
        this.faults = faults;
    }

    public int getGear() {
        return gear;
    }

    public int getLight() {
        return light;
    }

    public int getUnit() {
        return unit;
    }

    public int getCruise() {
        return cruise;
    }

    public int getZeroStart() {
        return zeroStart;
    }

    public int getLock() {
        return lock;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public float getWheel() {
        return wheel;
    }

    public int getPoles() {
        return poles;
    }

    /** Hex-digit text, as the app sends it: "1234". */
    public String getPassword() {
        return HexUtil.formatHexString(password);
    }
}
