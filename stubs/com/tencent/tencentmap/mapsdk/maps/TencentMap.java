// Stand-in for the Tencent map SDK's TencentMap: a map that only keeps its centre, shown as text, and follows its location source.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.widget.TextView;

import java.util.Locale;

public class TencentMap {
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location centre;
    private TextView view;

    private final LocationSource.OnLocationChangedListener recentre = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            centre = location;
            show();
        }
    };

    /** Called by SupportMapFragment once its view exists. */
    void setView(TextView view) {
        this.view = view;
        show();
    }

    private void show() {
        if (view == null) return;
        view.setText(centre == null ? "Map centre: unknown" : String.format(Locale.US,
                "Map centre: %.5f, %.5f", centre.getLatitude(), centre.getLongitude()));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(recentre);
        } else {
            locationSource.deactivate();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
}
