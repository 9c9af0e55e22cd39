/*
 * Sends feedback from FeedbackActvity to a local AccountServer on port 8088 and checks how the
 * screen responds. setUp starts the server, prepares the toast and preference helpers, stores the
 * phone number sent along with each message and builds the activity. The test checks the empty
 * case and a stored submission first. It then swaps in a server that answers every request with an
 * HTML 502 page.
 */
package cn.dranoro.ebike.module.setting;

import static cn.dranoro.ebike.TestHost.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import accountserver.AccountServer;
import cn.dranoro.ebike.R;
import cn.dranoro.ebike.utils.SPreferenceUtils;
import cn.dranoro.ebike.utils.ToastUtil;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
public class FeedbackActvityTest {

    private AccountServer server;
    private ActivityController<FeedbackActvity> screen;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start(8088);
        ToastUtil.init(RuntimeEnvironment.getApplication());
        SPreferenceUtils.init(RuntimeEnvironment.getApplication());
        SPreferenceUtils.put("phoneNumber", "13800000001");
        screen = Robolectric.buildActivity(FeedbackActvity.class).setup();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedback() throws Exception {
        FeedbackActvity a = screen.get();
        // With no text entered, a tap must not open any dialog.
        a.findViewById(R.id.tvOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        a.etFeedback.setText("Brakes squeak");
        a.findViewById(R.id.tvOK).performClick();
        // On success the toast must show, the field must empty and the progress dialog must be
        // closed.
        until(() -> a.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", a.etFeedback.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server keeps submissions in a private list field, read here by reflection; the first
        // entry pairs the phone number with the text.
        Field kept = AccountServer.class.getDeclaredField("feedback");
        kept.setAccessible(true);
        assertArrayEquals(new String[]{"13800000001", "Brakes squeak"}, ((List<String[]>) kept.get(server)).get(0));

        // The account server is stopped so a bare HttpServer can take port 8088 on the loopback
        // address. Each request gets status 502 and a short HTML body, and then the exchange
        // closes.
        server.stop();
        HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8088), 0);
        errorPage.createContext("/", exchange -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes();
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        errorPage.start();
        try {
            a.etFeedback.setText("Lights flicker");
            a.findViewById(R.id.tvOK).performClick();
            // The error page must end in the netErr toast, keep the typed text and close the
            // dialog.
            until(() -> a.getString(R.string.netErr).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Lights flicker", a.etFeedback.getText().toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopped with no delay in finally, so a failed assertion does not leave the port
            // bound.
            errorPage.stop(0);
        }
    }
}
