/*
 * Runs the app under Robolectric against a small HTTP server on a free local port, whose reply the
 * test sets before launching the splash screen. Each launch lets the main looper settle until a
 * dialog or a new screen appears. The tests then check which came: the start screen, a soft-update
 * dialog that can be cancelled, or a hard update whose only button opens the link. Other tests
 * cover the start screen's button and settings that persist across SettingStore instances.
 */
package com.jalvitia.gharelunusakhehindi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalvitia.gharelunusakhehindi.Activity.SplashScreen;
import com.jalvitia.gharelunusakhehindi.Activity.StartActivity;
import com.jalvitia.gharelunusakhehindi.Activity.gharelunuska;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The link each built update reply carries; the hard-update test expects the opened view
     * intent to hold exactly this.
     */
    private static final String URL = "market://details?id=com.jalvitia.gharelunusakhehindi";

    private HttpServer server;
    /**
     * Volatile because the server's handler thread writes form and reads reply while the test
     * thread sets reply and reads form.
     */
    private volatile String reply;
    private volatile String form;

    @Before
    public void startServer() throws Exception {
        // A static field survives from test to test, so it is cleared here; the soft-update test
        // asserts that a launch fills it.
        StartActivity.jsonAds = null;
        // Port 0 lets the system pick a free port, which is then read back for the app's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            form = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] body = String.valueOf(reply).getBytes(UTF_8);
            // A null reply gives status 500 with the body "null", which stands for a server error
            // in failedUpdateCheckStillGoesOn.
            exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points the app's static update address at this server, so the splash screen's request
        // lands in the handler above.
        Utils.updateAndMoreAppAPI = "http://127.0.0.1:" + server.getAddress().getPort() + "/update";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds a reply with flag "true" and one banner ad. With version "1" the app goes straight
     * on, while "2" or "2.0" brings up the update dialog; hard_update "1" leaves only the update
     * button usable.
     */
    private static String update(String versionCode, String hardUpdate) {
        return "{\"flag\":\"true\",\"message\":\"\",\"data\":{\"version_code\":\"" + versionCode + "\",\"hard_update\":\""
                + hardUpdate + "\",\"url\":\"" + URL + "\",\"bannerads\":[\"home_banner\"]}}";
    }

    /** Starts the splash screen and runs it until it shows a dialog or opens a screen. */
    private SplashScreen launch(String body) throws InterruptedException {
        reply = body;
        // setup() runs the activity through create, start and resume; settle then idles the looper
        // for up to 5 s.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Launch.settle(splash);
        return splash;
    }

    private static void assertOpened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launchWithoutNewerVersionOpensStartScreen() throws Exception {
        EarNoseApplication app = (EarNoseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, EarNoseApplication.getInstance());
        assertSame(app, EarNoseApplication.getApp());
        assertSame(app, EarNoseApplication.getAppContext());
        // A reply with flag "false" and an update whose version is "1" must both lead straight to
        // the start screen.
        for (String body : new String[] {"{\"flag\":\"false\",\"message\":\"\"}", update("1", "0")}) {
            SplashScreen splash = launch(body);
            // After a plain launch, the splash screen has set up a one-time full-screen ad that is
            // already loaded.
            assertTrue(Utils.isOneTimeAds && Utils.mInterstitialAd.isLoaded());
            // The posted form is just the package field, with a trailing "&".
            assertEquals("package=com.jalvitia.gharelunusakhehindi&", form);
            assertOpened(StartActivity.class, shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void softUpdateCancelGoesOn() throws Exception {
        SplashScreen splash = launch(update("2", "0"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(StartActivity.jsonAds.contains("home_banner"));
        dialog.findViewById(R.id.btnCancel).performClick();
        // Moves the main looper's clock 2 s ahead, so anything that the cancel posted with a delay
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertOpened(StartActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void hardUpdateOnlyOffersUpdate() throws Exception {
        SplashScreen splash = launch(update("2.0", "1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.btnCancel).isEnabled());
        dialog.findViewById(R.id.btnUpdate).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateWithNoAppForLinkStillCloses() throws Exception {
        // With this set, Robolectric throws ActivityNotFoundException for an intent that no
        // activity resolves, as the market link here does; the splash screen must still finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SplashScreen splash = launch(update("2", "1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedUpdateCheckStillGoesOn() throws Exception {
        // A server error, then a reply without data.
        for (String body : new String[] {null, "{\"flag\":\"true\",\"message\":\"\"}"}) {
            // A 500 reply and a reply with flag "true" but no data both still lead to the start
            // screen.
            assertOpened(StartActivity.class, shadowOf(launch(body)).getNextStartedActivity());
        }
        // Offline, the update on the server is never asked for.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, even a newer version ("2") brings no dialog, because the request
        // is never sent.
        assertOpened(StartActivity.class, shadowOf(launch(update("2", "0"))).getNextStartedActivity());
    }

    @Test
    public void startScreenOpensReader() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnRead).performClick();
        assertOpened(gharelunuska.class, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void settingsOutliveTheirStore() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh store reads false for each flag and "" for the date; values written through one
        // instance are read back through a second one.
        SettingStore first = new SettingStore(context);
        assertFalse(first.getPRE_FirstTime() || first.getPRE_Rate() || first.getPRE_Download());
        assertEquals("", first.getPRE_currDate());
        first.setPRE_FirstTime(true);
        first.setPRE_currDate("12-12-2026");
        first.setPRE_Rate(true);
        first.setPRE_Download(true);
        SettingStore second = new SettingStore(context);
        assertTrue(second.getPRE_FirstTime() && second.getPRE_Rate() && second.getPRE_Download());
        assertEquals("12-12-2026", second.getPRE_currDate());
    }
}
