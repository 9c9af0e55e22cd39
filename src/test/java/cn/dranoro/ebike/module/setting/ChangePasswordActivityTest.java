/*
 * Changes the bike's password through ChangePasswordActivity while MainActivity holds a verified
 * connection from TestHost. Each attempt fills the old, new and repeat fields and taps the title's
 * right icon. The checks read the latest toast, the stored DevicePassword and the simulated bike's
 * password. A second round reconnects, verifies again and shows that a wrong old password is
 * refused. tearDown clears the same static state as the main screen tests.
 */
package cn.dranoro.ebike.module.setting;

import static cn.dranoro.ebike.TestHost.run;
import static cn.dranoro.ebike.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.TestHost;
import cn.dranoro.ebike.module.main.mvp.present.MainActivityPresentImpl;
import cn.dranoro.ebike.remote.SettingContact;
import cn.dranoro.ebike.tool.BleControlTool;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private final TestHost host = new TestHost();
    private ActivityController<ChangePasswordActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        host.stop();
        SettingContact.edGear = SettingContact.edLight = SettingContact.edZeroStart = SettingContact.userUtil = 0;
        SettingContact.edCruise = SettingContact.edLock = 0;
        BleControlTool.INSTANCE.getSendMsgQueue$ebike().clear();
        BleControlTool.INSTANCE.setDontNotify(false);
    }

    /**
     * Waits until verification succeeds, then lets 1.5 s more pass so the exchange that follows
     * login can finish before the screen sends its own frames.
     */
    private static void verified() {
        until(() -> MainActivityPresentImpl.isVerificationSuccese);
        run(1500);
    }

    /**
     * Destroys any screen from an earlier call before building a new one, so only one is alive and
     * tearDown cleans up the last.
     */
    private ChangePasswordActivity open() {
        if (screen != null) screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        return screen.get();
    }

    /**
     * Fills the old, new and repeat fields, taps the right icon and drains the main looper.
     */
    private static void change(ChangePasswordActivity s, String old, String password, String again) {
        s.etOldPsw.setText(old);
        s.etNewPsw.setText(password);
        s.etAgainPsw.setText(again);
        s.tvRightIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesDevicePassword() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ebike", 0).edit().putString("DevicePassword", "1234").commit();
        host.startMain(null, "1234");
        verified();
        ChangePasswordActivity s = open();
        // A new password and a repeat that differ must give modify_pswErr. A three-digit password
        // must give psw_formatErr and send nothing, so isSend stays false.
        change(s, "1234", "5678", "5670");
        assertTrue(toast(R.string.modify_pswErr));
        change(s, "1234", "567", "567");
        assertTrue(toast(R.string.psw_formatErr));
        assertFalse(s.isSend);
        // Four matching digits must finish the screen with a success toast and set both the stored
        // and the bike's password to 5678.
        change(s, "1234", "5678", "5678");
        until(s::isFinishing);
        assertTrue(toast(R.string.Successfully_modified));
        assertEquals("5678", SPreferenceUtils.getString("DevicePassword"));
        assertEquals("5678", host.bike.getPassword());

        // After leaving and re-entering range, verification drops and is then regained with the
        // new password.
        host.bike.leaveRange();
        until(() -> !MainActivityPresentImpl.isVerificationSuccese);
        host.bike.putInRange();
        verified();
        ChangePasswordActivity again = open();
        // The old value 1234 no longer matches, so fail_to_edit must show, the screen must stay
        // open and the bike must keep 5678. The right old password then sets 4321 in both places.
        change(again, "1234", "4321", "4321");
        until(() -> toast(R.string.fail_to_edit));
        assertFalse(again.isFinishing());
        assertEquals("5678", host.bike.getPassword());
        change(again, "5678", "4321", "4321");
        until(again::isFinishing);
        assertEquals("4321", SPreferenceUtils.getString("DevicePassword"));
        assertEquals("4321", host.bike.getPassword());
    }
}
