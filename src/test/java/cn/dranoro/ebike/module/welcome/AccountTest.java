/*
 * Runs the login, register and password-change screens against an AccountServer on port 8088.
 * setUp starts the server and initialises SPreferenceUtils, and tearDown stops the server.
 * tearDown also destroys every activity made through build(). post() acts as a second client that
 * seeds accounts or reads them back. tap() fills a screen's fields and presses its button. toast()
 * waits until the latest toast matches a string resource, so each step sees the server's answer to
 * its own tap before the next tap.
 */
package cn.dranoro.ebike.module.welcome;

import static cn.dranoro.ebike.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import accountserver.AccountServer;
import cn.dranoro.ebike.R;
import cn.dranoro.ebike.module.main.MainActivity;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, register and password change against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Field ids are paired with tap()'s values by index, so values must have at least as many
     * entries as the array.
     */
    private static final int[] LOGIN = {R.id.etLoginPhone, R.id.etLoginPsw};
    private static final int[] REGISTER = {R.id.etRegPhone, R.id.etRegPsw};
    private static final int[] MODIFY = {R.id.etOldPsw, R.id.etNewPsw, R.id.etAgainPsw};

    private AccountServer server;
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        // The port must match the one in post()'s URL.
        server = AccountServer.start(8088);
        SPreferenceUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) c.pause().stop().destroy();
        server.stop();
    }

    private <T extends Activity> T build(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        built.add(c);
        return c.get();
    }

    /** Another client's request: "register" makes an account, "login" reads one back. */
    private static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8088/" + path).openConnection();
        c.setDoOutput(true);
        // Writing to the output stream with doOutput set sends the form as a POST.
        c.getOutputStream().write(form.getBytes());
        try (Scanner s = new Scanner(c.getInputStream())) {
            // Reads only the first line of the reply, for example "2,other" for a good login.
            return s.nextLine();
        }
    }

    private static void tap(Activity a, int button, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) ((TextView) a.findViewById(fields[i])).setText(values[i]);
        a.findViewById(button).performClick();
    }

    private static void toast(int id) {
        // The string is compared against the toast text, so while no toast has been shown this
        // stays false rather than throwing.
        until(() -> RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void opensMain(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void login() throws IOException {
        post("register", "phone=13800000001&password=123456&manufacturer=other");
        // An empty saved password keeps this LoginActivity open. The last line shows that once a
        // login is stored, a new LoginActivity goes straight to MainActivity.
        SPreferenceUtils.put("password", "");
        LoginActivity a = build(LoginActivity.class);
        // Ten digits fail the format check before any request is made, and no dialog appears.
        tap(a, R.id.tvLogin, LOGIN, "1380000000", "123456");
        toast(R.string.phonePsw_formatErr);
        assertNull(ShadowDialog.getLatestDialog());
        // An unregistered phone gives phone_NullErr.
        tap(a, R.id.tvLogin, LOGIN, "13800000002", "123456");
        toast(R.string.phone_NullErr);
        // A registered phone with the wrong password gives psw_nullErr.
        tap(a, R.id.tvLogin, LOGIN, "13800000001", "654321");
        toast(R.string.psw_nullErr);
        tap(a, R.id.tvLogin, LOGIN, "13800000001", "123456");
        until(a::isFinishing);
        opensMain(a);
        // The saved password is checked against a fixed hex string rather than the "123456" typed.
        // The factory comes from the account made with manufacturer=other.
        assertEquals("13800000001 8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92 other",
                SPreferenceUtils.getString("phoneNumber") + " "
                + SPreferenceUtils.getString("password") + " " + SPreferenceUtils.getString("factory"));
        // A second LoginActivity, with the login now saved, must finish and open MainActivity
        // without any input.
        opensMain(build(LoginActivity.class));
    }

    @Test
    public void register() throws IOException {
        // Registers 13800000001 in advance, so registering that phone again must give reg_err.
        post("register", "phone=13800000001&password=123456&manufacturer=czachdz");
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class);
        // Keeps the array the screen holds before setup. The wait below then detects the fetched
        // list by a change of reference.
        String[] shown = c.get().changjiaInfo;
        built.add(c.setup());
        RegisterActivity a = c.get();
        RecyclerView rv = a.rvManufacturer;
        until(() -> a.changjiaInfo != shown && !rv.hasPendingAdapterUpdates());
        // Row 1 is "other" because the server lists manufacturers as "czachdz,other".
        assertEquals("other", ((TextView) rv.getChildAt(1).findViewById(R.id.tvManufacturer)).getText().toString());
        rv.getChildAt(1).performClick();
        // A five-character password fails the format check.
        tap(a, R.id.tvDoRegister, REGISTER, "13800000002", "12345");
        toast(R.string.phonePsw_formatErr);
        tap(a, R.id.tvDoRegister, REGISTER, "13800000001", "123456");
        toast(R.string.reg_err);
        tap(a, R.id.tvDoRegister, REGISTER, "13800000002", "123456");
        toast(R.string.reg_ok);
        assertTrue(a.isFinishing());
        // The new account logs in and carries the manufacturer picked at row 1.
        assertEquals("2,other", post("login", "phone=13800000002&password=123456"));
    }

    @Test
    public void modify() throws IOException {
        post("register", "phone=13800000001&password=123456&manufacturer=other");
        SPreferenceUtils.put("phoneNumber", "13800000001");
        ModifyActivity a = build(ModifyActivity.class);
        // The new and repeated passwords differ, which gives modify_pswErr.
        tap(a, R.id.tvDoRegister, MODIFY, "123456", "654321", "654320");
        toast(R.string.modify_pswErr);
        tap(a, R.id.tvDoRegister, MODIFY, "123456", "65432", "65432");
        toast(R.string.psw_formatErr);
        // A wrong old password gives modify_err.
        tap(a, R.id.tvDoRegister, MODIFY, "111111", "654321", "654321");
        toast(R.string.modify_err);
        tap(a, R.id.tvDoRegister, MODIFY, "123456", "654321", "654321");
        toast(R.string.modify_ok);
        assertTrue(a.isFinishing());
        // After the change, only the new password logs in.
        assertEquals("2,other", post("login", "phone=13800000001&password=654321"));
    }
}
