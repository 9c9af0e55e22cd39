// Stand-in for the Tencent location SDK's TencentLocationManager: hands requests on to Android's GPS provider, no network or key.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context appContext;
    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        appContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One manager per application. */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) instance = new TencentLocationManager(context.getApplicationContext());
        return instance;
    }

    /** Returns 0 when registered, 1 when the device can't give GPS fixes (no provider or no permission). */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener wrapper = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "OK");
            }
        };
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0,
                    wrapper, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            return 1;
        }
        listeners.put(listener, wrapper);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener wrapper = listeners.remove(listener);
        if (wrapper != null) locationManager.removeUpdates(wrapper);
    }
}
