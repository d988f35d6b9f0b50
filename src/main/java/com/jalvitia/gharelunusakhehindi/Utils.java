package com.jalvitia.gharelunusakhehindi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shared helpers: the update server's address, the network check and the ads.
 */
public class Utils {
    // The update server; here the stand-in in stubs/ on this machine.
    public static String updateAndMoreAppAPI = "http://localhost:8765/update";

    // A one-time full-screen ad is not loaded again once it has been shown.
    public static boolean isOneTimeAds = false;

    public static InterstitialAd mInterstitialAd;

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null; a network that exists but is not connected also counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static void LoadFullScreenAds(Context context) {
        // Each call replaces the shared ad, so an ad loaded but not yet shown is dropped.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial(Context context) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Showing spends the ad; unless ads are one-time, a fresh one is loaded so the next
            // call can show again.
            if (!isOneTimeAds) {
                LoadFullScreenAds(context);
            }
        }
    }

    public static void ShowBanner(LinearLayout layout, Context context) {
        AdView adView = new AdView(context);
        // The banner is appended, so two calls on one layout add two banners.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
