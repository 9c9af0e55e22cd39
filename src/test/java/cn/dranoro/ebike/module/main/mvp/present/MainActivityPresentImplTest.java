/*
 * Tests the presenter against a view built with java.lang.reflect.Proxy. The proxy records every
 * call as its method name plus Arrays.toString of its arguments and returns null, so the order and
 * values of view updates compare as strings. The presenter writes decoded settings into static
 * SettingContact fields, which tearDown puts back to zero.
 */
package cn.dranoro.ebike.module.main.mvp.present;

import static org.junit.Assert.assertEquals;

import cn.dranoro.ebike.module.main.mvp.contract.MainActivityContract;
import cn.dranoro.ebike.remote.SettingContact;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class MainActivityPresentImplTest {

    private final List<String> calls = new ArrayList<>();
    private final MainActivityPresentImpl presenter = new MainActivityPresentImpl();

    {
        // Runs for each test instance, so every test gets a fresh presenter and an empty call
        // record.
        presenter.attachView((MainActivityContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainActivityContract.View.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                }));
    }

    @After
    public void tearDown() {
        SettingContact.edGear = SettingContact.edLight = SettingContact.edZeroStart = SettingContact.userUtil = 0;
        SettingContact.edCruise = SettingContact.edLock = 0;
    }

    private static String flags() {
        // Concatenates the zero-start, cruise and lock values into a string, such as "011".
        return "" + SettingContact.edZeroStart + SettingContact.edCruise + SettingContact.edLock;
    }

    @Test
    public void faultsAndBatteryLevels() {
        // The fault bits go in byte 1. 0x0C must select fault text 2 and 0xC0 must select -1.
        for (int bits : new int[]{0x0C, 0xC0}) {
            byte[] frame = new byte[19];
            frame[1] = (byte) bits;
            presenter.setFalutState(frame);
        }
        assertEquals(Arrays.asList("setFaultStateText[2]", "setFaultStateText[-1]"), calls);
        int[] levels = {10, 20, 40, 60, 80, 99, 100};
        // Levels 10, 20, 40, 60, 80, 99 and 100 must map in turn to indexes 0 through 6.
        for (int i = 0; i < levels.length; i++) assertEquals(i, presenter.setBatteryLevel(levels[i]));
    }

    @Test
    public void settingInfo() {
        // 0xEB (1110 1011) must give gear 3, light 1 and unit 1, with zero-start 0, cruise 1 and
        // lock 1. 0x12 (0001 0010) must give gear 2, light 0 and unit 0, with flags 1, 0 and 0.
        presenter.getSettingInfo((byte) 0xEB);
        assertEquals("011", flags());
        presenter.getSettingInfo((byte) 0x12);
        assertEquals("100", flags());
        assertEquals(Arrays.asList("setGear[3]", "setLightView[1]", "setUtil[1]", "setGear[2]", "setLightView[0]",
                "setUtil[0]"), calls);
    }
}
