package cn.dranoro.ebike.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * An 11-digit phone number and a 6-character password.
     */
    public static boolean checkPhoneAndPsw(String phone, String psw) {
        return phone != null && phone.matches("\\d{11}") && psw != null && psw.length() == 6;
    }
}
