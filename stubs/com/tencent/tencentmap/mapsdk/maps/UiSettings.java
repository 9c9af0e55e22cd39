// Stand-in for the Tencent map SDK's UiSettings: the map's on-screen control switches (the stand-in map draws none).
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled = false;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
