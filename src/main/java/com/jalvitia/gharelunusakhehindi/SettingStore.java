/*
 * Wraps the app's default SharedPreferences with typed getters and setters for four keys: a
 * first-run flag, a date string, and rate and download flags. getInstance builds one shared store
 * from the first context passed in, and later contexts are ignored.
 */
package com.jalvitia.gharelunusakhehindi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingStore {
    public static SettingStore store;
    private SharedPreferences pref;
    private String PRE_Date = "date";
    private String PRE_FirstTime = "firsttime";
    private String PRE_Rate = "rate";
    private String PRE_Download = "download";


    public SettingStore(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SettingStore getInstance(Context context) {
        if (store == null) {
            store = new SettingStore(context);
        }
        return store;
    }


    /**
     * The booleans read false and the date reads an empty string until they are set.
     */
    public boolean getPRE_FirstTime() {
        return pref.getBoolean(PRE_FirstTime, false);
    }

    public void setPRE_FirstTime(boolean firstTime) {
        // commit writes synchronously on the calling thread, so the value is on disk when the
        // setter returns.
        pref.edit().putBoolean(PRE_FirstTime, firstTime).commit();
    }


    public String getPRE_currDate() {
        return pref.getString(PRE_Date, "");
    }

    public void setPRE_currDate(String date) {
        pref.edit().putString(PRE_Date, date).commit();
    }


    public boolean getPRE_Rate() {
        return pref.getBoolean(PRE_Rate, false);
    }

    public void setPRE_Rate(boolean rate) {
        pref.edit().putBoolean(PRE_Rate, rate).commit();
    }




    public boolean getPRE_Download() {
        return pref.getBoolean(PRE_Download, false);
    }

    public void setPRE_Download(boolean download) {
        pref.edit().putBoolean(PRE_Download, download).commit();
    }
}
