/*
 * Checks the user info screen: the phone number and stored head photo on launch, picking a new
 * photo, the error toast for an empty result, and the links to change password and to go back.
 * Preferences and the toast helper are set up on the test application before the activity is
 * built, so it finds the phone number and the old photo path when it starts. The picker is never
 * shown; results go straight to the shadow activity instead.
 */
package cn.dranoro.ebike.module.main;

import static cn.dranoro.ebike.TestHost.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.module.welcome.ModifyActivity;
import cn.dranoro.ebike.utils.SPreferenceUtils;
import cn.dranoro.ebike.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Assigned inside the test and taken through pause, stop and destroy after it.
     */
    private ActivityController<UserInfoActivity> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /**
     * Writes a blank square ARGB_8888 bitmap of the given side as a PNG into the app's files
     * directory. The two sizes used, 8 and 16, give files with different bytes.
     */
    private static File png(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Clicks the view, then drains the main looper so whatever the click posted has run.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userInfo() throws IOException {
        File old = png("old.png", 8);
        File picked = png("new.png", 16);
        ToastUtil.init(RuntimeEnvironment.getApplication());
        SPreferenceUtils.init(RuntimeEnvironment.getApplication());
        SPreferenceUtils.put("phoneNumber", "13800000001");
        SPreferenceUtils.put("photo", old.getPath());
        screen = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity a = screen.get();
        assertEquals("13800000001", a.tvUserPhoneNumer.getText().toString());
        // The head image is set after launch, so the test waits for a drawable and keeps it to
        // detect the swap later.
        until(() -> a.ivUserHead.getDrawable() != null);
        Drawable before = a.ivUserHead.getDrawable();

        tap(a.ivUserHead);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A result carrying the new file's Uri must copy its bytes to the path now stored under
        // "photo" and to a file of the same name in the cache directory. It must then show a
        // different drawable.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File kept = new File(SPreferenceUtils.getString("photo"));
        byte[] image = Files.readAllBytes(picked.toPath());
        assertArrayEquals(image, Files.readAllBytes(kept.toPath()));
        assertArrayEquals(image, Files.readAllBytes(new File(a.getCacheDir(), kept.getName()).toPath()));
        until(() -> a.ivUserHead.getDrawable() != null && a.ivUserHead.getDrawable() != before);
        tap(a.ivUserHead);
        // A result with no data must show the pic_selectErr toast instead.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(a.getString(R.string.pic_selectErr), ShadowToast.getTextOfLatestToast());

        // The change-password row must open ModifyActivity, and the left icon must finish the
        // screen.
        tap(a.findViewById(R.id.rlChangePassword));
        assertEquals(ModifyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.ivLeftIcon);
        assertTrue(a.isFinishing());
    }
}
