// Stand-in for the Tencent location SDK's TencentLocationRequest: how often fixes are wanted.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    final long interval = 5000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
