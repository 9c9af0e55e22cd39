// Stand-in for FastBle's BleException: why a BLE operation of the replacement BleManager failed.
package com.clj.fastble.exception;

public class BleException extends Exception {

    public BleException(String description) {
        super(description);
    }
}
