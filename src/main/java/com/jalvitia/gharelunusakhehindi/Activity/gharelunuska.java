/*
 * Shows bundled HTML pages from the app's assets in a WebView, kept hidden behind a progress bar
 * until a page finishes loading. Every link loads inside the same WebView. Following any link
 * other than the index page also asks Utils to show an interstitial ad. Back, from either the key
 * listener or onKeyDown, and the toolbar Up button step back through the WebView's history first.
 * They close the activity only when no earlier page remains.
 */
package com.jalvitia.gharelunusakhehindi.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalvitia.gharelunusakhehindi.R;
import com.jalvitia.gharelunusakhehindi.Utils;
import com.google.android.gms.ads.InterstitialAd;

public class gharelunuska extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    WebView webv;
    ProgressBar progressBar;
    boolean check = false;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kahani);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        Utils.ShowBanner(findViewById(R.id.banner1), context);
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        webv = findViewById(R.id.webV);
        webv.setVisibility(View.GONE);

        // JavaScript is turned on so that the scripts in the asset pages run.
        webv.getSettings().setJavaScriptEnabled(true);
        webv.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, so the first load reveals the WebView and hides
                // the spinner; later loads don't bring the spinner back.
                webv.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation inside this WebView
                // rather than handing it to a browser.
                view.loadUrl(url);
                if (!url.equals("file:///android_asset/www/index.html")) {
                    check = false;

                    Utils.showInterstitial(context);

                }
                return true;
            }
        });
        webv.loadUrl("file:///android_asset/www/index.html");
        // Set soft key back
        webv.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webv.canGoBack()) {
                    webv.goBack();
                    check = true;
                    return true;
                }
                return false;
            }
        });
    }

    public boolean onSupportNavigateUp() {
        // Up goes back one page when there is history; otherwise it acts like Back and closes the
        // screen.
        if (webv.canGoBack()) {
            webv.goBack();

        } else {
            onBackPressed();
        }
        return super.onSupportNavigateUp();
    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history; otherwise Back finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webv.canGoBack()) {
            webv.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

}
