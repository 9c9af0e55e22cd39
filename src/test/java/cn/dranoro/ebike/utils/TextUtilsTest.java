/*
 * checkPhoneAndPsw is expected to accept an 11-digit phone with a six-character password of any
 * characters, such as "abc12!". It must reject 10 or 12 digits, a letter in the phone, and five or
 * seven characters of password.
 */
package cn.dranoro.ebike.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextUtilsTest {

    @Test
    public void phoneIsElevenDigitsAndPasswordSixCharacters() {
        assertTrue(TextUtils.checkPhoneAndPsw("13800000001", "abc12!"));
        assertFalse(TextUtils.checkPhoneAndPsw("1380000000", "123456"));
        assertFalse(TextUtils.checkPhoneAndPsw("138000000012", "123456"));
        assertFalse(TextUtils.checkPhoneAndPsw("1380000000a", "123456"));
        assertFalse(TextUtils.checkPhoneAndPsw("13800000001", "12345"));
        assertFalse(TextUtils.checkPhoneAndPsw("13800000001", "1234567"));
    }
}
