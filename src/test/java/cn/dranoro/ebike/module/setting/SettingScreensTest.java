/*
 * Drives the setting screens under Robolectric and checks where each tap leads and what each
 * screen shows. open() builds an activity and keeps its controller in the shared screen field.
 * tearDown destroys that controller and restores the default locale. click() performs a click,
 * drains the main looper so posted work runs, and then takes the next activity the screen started.
 * The introduce test opens nine screens in turn and destroys each one itself, because each open()
 * overwrites screen.
 */
package cn.dranoro.ebike.module.setting;

import static cn.dranoro.ebike.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.TestHost;
import cn.dranoro.ebike.module.fsetting.MapActivity;

import com.youth.banner.Banner;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * JUnit makes a new instance for each test, so this default locale is captured before any test
     * changes it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();
    /**
     * Holds only the controller from the latest open(), so earlier screens are not torn down here.
     */
    private ActivityController<? extends Activity> screen;

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        // Skips a screen that is already destroyed, which is how the introduce test leaves its
        // last screen at the end of its loop.
        if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        Activity a = open(SettingActivity.class, null);
        // The index of each row is the "type" extra it must send: rlProblem gives 0, rlIntroduce 1
        // and rlFunction 2.
        int[] rows = {R.id.rlProblem, R.id.rlIntroduce, R.id.rlFunction};
        for (int type = 0; type < 3; type++) {
            Intent intent = click(a, rows[type]);
            assertEquals(IntroduceActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
        }
        assertEquals(ChangePasswordActivity.class.getName(), click(a, R.id.rlChangePassword).getComponent().getClassName());
        assertEquals(MapActivity.class.getName(), click(a, R.id.rlMap).getComponent().getClassName());
        // The test expects no activity from this row, and getNextStartedActivity gives null when
        // nothing was started.
        assertNull(click(a, R.id.rlGiveMoney));
        assertFalse(a.isFinishing());
        click(a, R.id.ivLeftIcon);
        // isFinishing turns true only after the ivLeftIcon click, so that click is what closes the
        // screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void introduceShowsThePageOfTypeAndLanguage() throws Exception {
        int[] titles = {R.string.common_problem, R.string.introduce, R.string.function_more};
        String[] pages = {"APP_CommonProblem", "APP_Use", "APP_SpecialFunctions"};
        // Each pair holds a locale language and the file suffix the test expects for it; the test
        // expects fr to use the _English page, and zh to use no suffix.
        String[][] languages = {{"zh", ""}, {"de", "_German"}, {"fr", "_English"}};
        for (int type = 0; type < 3; type++) {
            for (String[] language : languages) {
                Locale.setDefault(new Locale(language[0]));
                Activity a = open(IntroduceActivity.class, new Intent(app, IntroduceActivity.class).putExtra("type", type));
                // For example, type 1 under the de locale gives "APP_Use_German.html".
                String page = pages[type] + language[1] + ".html";
                assertEquals("file:///android_asset/" + page, shadowOf((WebView) a.findViewById(R.id.wvBack)).getLastLoadedUrl());
                // Opening the asset throws if no such file is packaged, which fails the test; the
                // URL check alone would pass for a missing page.
                app.getAssets().open(page).close();
                assertEquals(app.getString(titles[type]), text(a, R.id.tvTitle));
                // Destroyed here because the next open() replaces screen and tearDown would never
                // reach this controller.
                screen.pause().stop().destroy();
            }
        }
    }

    @Test
    public void languageTapMovesTheCheck() {
        RecyclerView list = open(LanguageActivity.class, null).findViewById(R.id.rvLanguage);
        // Each row is its label followed by "+" when checked and "-" otherwise, so at first only
        // English is checked.
        assertEquals("简体中文+ English- 한국어- 日本語-", rows(list));
        // Row 2 is 한국어. After the tap, idle() lets the list redraw before the rows are read again.
        list.getChildAt(2).performClick();
        idle();
        assertEquals("简体中文- English- 한국어+ 日本語-", rows(list));
    }

    @Test
    public void aboutShowsTitleAndBannerAndCloses() {
        Activity a = open(AboutActivity.class, null);
        assertEquals("About", text(a, R.id.tvTitle));
        assertTrue(a.findViewById(R.id.banner).isShown());
        click(a, R.id.ivLeftIcon);
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpPagesTheFiveImagesInOrder() {
        Activity a = open(HelpActivity.class, null);
        assertEquals("Help", text(a, R.id.tvTitle));
        Banner banner = a.findViewById(R.id.banner);
        // The test takes the banner's first child as its pager and counts its five pages through
        // the adapter.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        int[] images = {R.mipmap.about_intro_page_1, R.mipmap.about_intro_page_2, R.mipmap.about_intro_page_3,
                R.mipmap.about_intro_page_4, R.mipmap.about_intro_page_5};
        for (int i = 0; i < 5; i++) {
            banner.setCurrentItem(i);
            ImageView page = null;
            // Polls up to 100 rounds of TestHost.run(100), until a child whose left edge sits at i
            // page widths holds a drawable.
            for (int t = 0; t < 100 && (page == null || page.getDrawable() == null); t++) {
                TestHost.run(100);
                for (int k = 0; k < pager.getChildCount(); k++) {
                    if (pager.getChildAt(k).getLeft() == i * pager.getWidth()) page = (ImageView) pager.getChildAt(k);
                }
            }
            // Compares a single pixel of the decoded resource with a single pixel of the bitmap
            // that is shown.
            int expected = BitmapFactory.decodeResource(app.getResources(), images[i]).getPixel(120, 200);
            assertEquals(expected, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(100, 200));
        }
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        screen = Robolectric.buildActivity(type, intent).setup();
        return screen.get();
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // Gives null when the click started nothing, and removes the intent it returns, so each
        // call sees only what its own click started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String rows(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView icon = row.findViewById(R.id.ivLanguageSelect);
            // A row counts as checked when its icon was inflated from set_select_yes.
            boolean on = shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.set_select_yes;
            s.append(i > 0 ? " " : "").append(((TextView) row.findViewById(R.id.tvLanguage)).getText()).append(on ? "+" : "-");
        }
        return s.toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including the clicks' posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
