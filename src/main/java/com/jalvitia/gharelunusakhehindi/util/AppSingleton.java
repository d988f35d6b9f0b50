/*
 * Builds one Volley request queue on the first getInstance call and returns that same holder on
 * every later call, whatever context is passed then; addToRequestQueue tags each request and
 * enqueues it there.
 */
package com.jalvitia.gharelunusakhehindi.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class AppSingleton {
    private static AppSingleton instance;
    private final RequestQueue requestQueue;

    private AppSingleton(Context context) {
        // The application context is used rather than the caller's, so the queue keeps no activity
        // alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized AppSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new AppSingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
