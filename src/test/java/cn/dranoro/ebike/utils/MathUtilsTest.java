/*
 * Checks both conversions: mode 0 gives kilometres (5000 to 5 for kmOrMile, 25 to 25 for
 * kmOrMile1000), mode 1 gives miles (3.106856 and 15.53428), and mode 2 gives 0.
 */
package cn.dranoro.ebike.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void convertsToKmOrMiles() {
        MathUtils m = MathUtils.INSTANCE;
        assertEquals(5f, m.kmOrMile(0, 5000), 1e-6f);
        assertEquals(3.106856f, m.kmOrMile(1, 5000), 1e-5f);
        assertEquals(0f, m.kmOrMile(2, 5000), 0);
        assertEquals(25f, m.kmOrMile1000(0, 25), 0);
        assertEquals(15.53428f, m.kmOrMile1000(1, 25), 1e-5f);
        assertEquals(0f, m.kmOrMile1000(2, 25), 0);
    }
}
