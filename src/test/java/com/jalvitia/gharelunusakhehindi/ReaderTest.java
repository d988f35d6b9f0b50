/*
 * Checks the remedies reader. Its WebView loads the bundled index page while a progress view
 * covers it, and links open inside the reader and show full-screen ads. Back and up walk the page
 * history before closing the screen. Ads are counted from the log line that the stub full-screen
 * ad writes each time it is shown.
 */
package com.jalvitia.gharelunusakhehindi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.jalvitia.gharelunusakhehindi.Activity.gharelunuska;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private static final String ASSETS = "file:///android_asset/";
    private static final String INDEX = ASSETS + "www/index.html";

    private gharelunuska reader;
    private WebView web;

    @Before
    public void open() {
        // Each test gets a freshly set-up reader, with the WebView taken from its layout.
        reader = Robolectric.buildActivity(gharelunuska.class).setup().get();
        web = reader.findViewById(R.id.webV);
    }

    /** The first link of a bundled page, as the WebView resolves it. */
    private String firstLink(String url) throws Exception {
        String path = url.substring(ASSETS.length());
        try (InputStream in = reader.getAssets().open(path)) {
            String html = new String(in.readAllBytes(), UTF_8);
            int at = html.indexOf("href=\"") + 6;
            return ASSETS + path.substring(0, path.lastIndexOf('/') + 1) + html.substring(at, html.indexOf('"', at));
        }
    }

    private int interstitialsShown() {
        // The stub's show() logs once under this tag, so the number of log entries equals the
        // number of ads shown in this test.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void showsIndexBehindProgressUntilLoaded() {
        // The banner holder gets an AdView as its first child, and the up arrow is enabled.
        assertTrue((reader.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(((LinearLayout) reader.findViewById(R.id.banner1)).getChildAt(0) instanceof AdView);
        assertEquals(INDEX, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.progress).getVisibility());
        // Until the client reports the page finished, the WebView stays GONE and the progress view
        // stays VISIBLE; after that the two swap.
        shadowOf(web).getWebViewClient().onPageFinished(web, INDEX);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void linksStayInReaderAndShowInterstitial() throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        String remedy = firstLink(INDEX);
        Utils.isOneTimeAds = true;
        Utils.LoadFullScreenAds(reader);
        // Returning true means the reader loads the link in its own WebView instead of handing it
        // off.
        assertTrue(client.shouldOverrideUrlLoading(web, remedy));
        assertEquals(remedy, shadowOf(web).getLastLoadedUrl());
        // A one-time ad is not reloaded after it shows, so the next two link loads add no more
        // ads.
        assertEquals(1, interstitialsShown());
        String back = firstLink(remedy);
        // The remedy page's first link leads back to the index.
        assertEquals(INDEX, back);
        client.shouldOverrideUrlLoading(web, back);
        client.shouldOverrideUrlLoading(web, remedy);
        assertEquals(1, interstitialsShown());
        // Not one-time: a new ad is loaded after each one shown.
        Utils.isOneTimeAds = false;
        Utils.LoadFullScreenAds(reader);
        client.shouldOverrideUrlLoading(web, remedy);
        client.shouldOverrideUrlLoading(web, remedy);
        // Each show now reloads the ad, so both links show one: 1 + 2 = 3.
        assertEquals(3, interstitialsShown());
    }

    @Test
    public void backAndUpGoBackThenClose() {
        String remedy = ASSETS + "www/khansi.html";
        // Two history entries make canGoBack true; each goBack on the shadow drops one entry.
        shadowOf(web).pushEntryToHistory(INDEX);
        shadowOf(web).pushEntryToHistory(remedy);
        // Up with history goes back in the WebView and keeps the reader open.
        shadowOf(reader).clickMenuItem(android.R.id.home);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(reader.isFinishing());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // One entry is pushed again, so the back key below goes back a second time, leaving one
        // entry.
        shadowOf(web).pushEntryToHistory(remedy);
        reader.dispatchKeyEvent(back);
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        // Keys other than back do not close the reader.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(reader.isFinishing());
        // With only one entry left there is nothing to go back to, so back closes the reader.
        reader.dispatchKeyEvent(back);
        assertTrue(reader.isFinishing());
        // A reader with no history closes at once on up.
        gharelunuska other = Robolectric.buildActivity(gharelunuska.class).setup().get();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
