// Stand-in for FastBle's BleScanRuleConfig: which devices a scan reports and how long it runs.
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {

    private UUID[] serviceUuids;
    private String deviceMac;
    private boolean autoConnect;
    /** Milliseconds; 0 or less scans until cancelled. */
    private long scanTimeOut;

    /** Null means no filter on service UUIDs. */
    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    /** Null means no filter on the MAC. */
    public String getDeviceMac() {
        return deviceMac;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {

        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        // int, because the Kotlin caller passes an Int and Kotlin does not widen it to long.
        public Builder setScanTimeOut(int timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
