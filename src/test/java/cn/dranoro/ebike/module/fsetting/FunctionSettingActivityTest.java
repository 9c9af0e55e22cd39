/*
 * Tests the function settings screen against the bike. The first test connects with the matching
 * password. It then changes each switch, the speed limit, the wheel size and the pole count, and
 * checks the screen, SettingContact, the preferences and the bike. The second test starts with no
 * main screen or service and shows that stored values pick the buttons. It also shows that a wheel
 * size matching no row leaves the list unchecked and blocks Enter. Dialog steps idle the main
 * looper. Steps that wait on the bike go through until.
 */
package cn.dranoro.ebike.module.fsetting;

import static cn.dranoro.ebike.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.TestHost;
import cn.dranoro.ebike.module.main.mvp.model.MainActivityModelImpl;
import cn.dranoro.ebike.module.main.mvp.present.MainActivityPresentImpl;
import cn.dranoro.ebike.remote.SettingContact;
import cn.dranoro.ebike.tool.BleControlTool;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.EBikeController;

@RunWith(RobolectricTestRunner.class)
public class FunctionSettingActivityTest {

    private final TestHost host = new TestHost();
    private ActivityController<FunctionSettingActivity> screen;

    @After
    public void tearDown() {
        // The screen is torn down before TestHost stops the main screen, service and bike.
        if (screen != null) screen.pause().stop().destroy();
        host.stop();
        // These static fields outlive the test, so they are set back to the values SettingContact
        // starts with.
        SettingContact.edGear = SettingContact.edLight = SettingContact.userUtil = 0;
        SettingContact.edCruise = SettingContact.edZeroStart = SettingContact.edLock = 0;
        SettingContact.edLimitSpeed = 60;
        SettingContact.edWheelRadiu = 8.5f;
        SettingContact.edPoleNumber = 30f;
        MainActivityModelImpl.isInitDistance = true;
        BleControlTool.INSTANCE.setDontNotify(false);
    }

    @Test
    public void settingsAreShownKeptAndAppliedByTheBike() {
        SPreferenceUtils.init(RuntimeEnvironment.getApplication());
        // The stored password matches the bike's, so verification can succeed without the dialog.
        SPreferenceUtils.put("DevicePassword", "1234");
        host.startMain(null, "1234");
        EBikeController bike = host.bike;
        bike.setBattery(76);
        // The settings screen is opened only after verification, so its sends reach a connected
        // bike.
        until(() -> MainActivityPresentImpl.isVerificationSuccese);
        FunctionSettingActivity a = open();
        assertChecked(a, R.id.ivSwitchKM, R.id.ivNoSwitchCruise, R.id.ivDoSwitchZeroStart, R.id.ivSwitchUnlock);
        // The shown text follows the bike's battery value; the second wait proves it changes while
        // the screen is open.
        until(() -> text(a, R.id.tvElectricity).equals("95.5V"));
        bike.setBattery(20);
        until(() -> text(a, R.id.tvElectricity).equals("84.9V"));

        for (int id : new int[]{R.id.ivSwitchFeet, R.id.ivDoSwitchCruise, R.id.ivNoSwitchZeroStart, R.id.ivSwitchDoLock}) {
            a.findViewById(id).performClick();
        }
        // SettingContact changes on the click itself; three of the four values are also read back
        // from the preferences.
        assertEquals("1111", "" + SettingContact.userUtil + SettingContact.edCruise + SettingContact.edZeroStart + SettingContact.edLock);
        assertEquals("111", "" + SPreferenceUtils.getInt("userUtil", 0) + SPreferenceUtils.getInt("edCruise", 0) + SPreferenceUtils.getInt("edLock", 0));
        // Passes once the four values the bike reports add up to 4.
        until(() -> bike.getUnit() + bike.getCruise() + bike.getZeroStart() + bike.getLock() == 4);

        SeekBar bar = a.findViewById(R.id.bbsSpeed);
        // x is a quarter of the way along the track between the paddings.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 4f;
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_MOVE, x);
        // After DOWN and MOVE the limit is still 60; only the release below stores it.
        assertEquals(60, SettingContact.edLimitSpeed);
        touch(bar, MotionEvent.ACTION_UP, x);
        int limit = bar.getProgress();
        // The quarter-way release is expected to land strictly between 20 and 30.
        assertTrue(limit > 20 && limit < 30);
        assertEquals(limit, SPreferenceUtils.getInt("edLimitSpeed", 0));
        until(() -> bike.getSpeedLimit() == limit);

        RecyclerView wheels = list(a, R.id.rlWheelRadius);
        // Row 5 is checked for the starting wheel size of 8.5.
        assertTrue(checked(row(wheels, 5)));
        row(wheels, 6).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tvEnter);
        // The test expects row 6 to give 10.0 on screen and on the bike.
        assertEquals("10.0" + a.getString(R.string.wheelUtil), text(a, R.id.tvWheelDiameter));
        until(() -> bike.getWheel() == 10f);

        RecyclerView poles = list(a, R.id.rlPoleNumber);
        // Row 14 is checked for the starting pole count of 30.
        assertTrue(checked(row(poles, 14)));
        row(poles, 19).performClick();
        // Cancel closes the dialog and leaves the pole count at 30.
        assertFalse(click(ShadowDialog.getLatestDialog(), R.id.tvCancel).isShowing());
        assertEquals(30f, SettingContact.edPoleNumber, 0);
        // The list is opened again because Cancel dismissed the first dialog.
        row(list(a, R.id.rlPoleNumber), 19).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tvEnter);
        assertEquals("40", text(a, R.id.tvPoleNumber));
        until(() -> bike.getPoles() == 40);
    }

    @Test
    public void storedValuesPickButtonsAndRowsWithoutAService() {
        // Set before the screen opens, so the buttons must come from these values, not from a
        // service.
        SettingContact.userUtil = SettingContact.edCruise = SettingContact.edZeroStart = SettingContact.edLock = 1;
        SettingContact.edWheelRadiu = 7f;
        FunctionSettingActivity a = open();
        assertChecked(a, R.id.ivSwitchFeet, R.id.ivDoSwitchCruise, R.id.ivNoSwitchZeroStart, R.id.ivSwitchDoLock);
        a.findViewById(R.id.ivDoSwitchZeroStart).performClick();
        // One tap switches zero start back to 0 with no service running.
        assertEquals(0, SettingContact.edZeroStart);

        RecyclerView wheels = list(a, R.id.rlWheelRadius);
        // 7 matches no row, so every icon is unchecked.
        for (int i = 0; i < wheels.getAdapter().getItemCount(); i++) assertFalse(checked(row(wheels, i)));
        Dialog dialog = click(ShadowDialog.getLatestDialog(), R.id.tvEnter);
        // With no row chosen, Enter keeps the dialog open and leaves the wheel size at 7.
        assertTrue(dialog.isShowing());
        assertEquals(7f, SettingContact.edWheelRadiu, 0);
    }

    private FunctionSettingActivity open() {
        screen = Robolectric.buildActivity(FunctionSettingActivity.class).setup();
        return screen.get();
    }

    private static void until(BooleanSupplier condition) {
        // Checks the condition before each round, so it may not run at all. It runs up to 100
        // rounds of 100 ms, then asserts once more, so a timeout fails here.
        for (int t = 0; t < 100 && !condition.getAsBoolean(); t++) TestHost.run(100);
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        // Runs only tasks already due, without advancing the clock, so a click's posted work such
        // as opening or closing a dialog is done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertChecked(FunctionSettingActivity a, int... ids) {
        for (int id : ids) assertTrue(((RadioButton) a.findViewById(id)).isChecked());
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // The touch is placed at the view's vertical middle.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    private static RecyclerView list(FunctionSettingActivity a, int rowId) {
        a.findViewById(rowId).performClick();
        idle();
        // Returns the list inside the dialog that the clicked row opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.rvNumberList);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling first lays the row out; findViewHolderForAdapterPosition finds only
        // rows that are attached.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(View row) {
        ImageView icon = row.findViewById(R.id.ivSelect);
        // A row counts as checked when its icon came from set_select_yes.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.set_select_yes;
    }

    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        // The same dialog is returned so a caller can check isShowing after the click.
        return dialog;
    }
}
