/*
 * Shows the splash layout, then asks a server whether a newer build exists before moving on to
 * StartActivity. onCreate starts ad loading and calls callUpdateAppAPI, which posts the package
 * name. The reply leads either straight to NextScreen or, when the server's version code is higher
 * than the installed one, to DisplayAlertMessage. Offline, a Volley error and a JSON parse failure
 * all continue through NextScreen, which waits two seconds before opening StartActivity and
 * finishing this screen. The update button and onResume share the flagUpdate field.
 */
package com.jalvitia.gharelunusakhehindi.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalvitia.gharelunusakhehindi.R;
import com.jalvitia.gharelunusakhehindi.Utils;
import com.jalvitia.gharelunusakhehindi.util.AppSingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
    Context context;

    /**
     * Set only by the update button and cleared by onResume, so the next-screen step it triggers
     * runs once per visit to the store.
     */
    public boolean flagUpdate = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        context = this;
        Utils.isOneTimeAds = true;
        Utils.LoadFullScreenAds(context);

        callUpdateAppAPI(SplashScreen.this);


    }


    private void callUpdateAppAPI(final Context ctx) {

        // With no connection the server check is skipped and the app continues after the usual
        // two-second delay.
        if (Utils.isOnline(ctx)) {

            StringRequest request = new StringRequest(Request.Method.POST, Utils.updateAndMoreAppAPI,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            if (result != null && result != "") {
                                try {
                                    JSONObject jObj = new JSONObject(result);

                                    // getString throws JSONException when "flag" or "message" is
                                    // absent, which lands in the catch below and still moves on to
                                    // the next screen.
                                    String flag = jObj.getString("flag");
                                    jObj.getString("message");


                                    // Any case counts, so "FALSE" is false too.
                                    if (flag.equalsIgnoreCase("false")) {
                                        NextScreen();
                                    } else {
                                        // "data" must hold version_code, hard_update, url and
                                        // bannerads; any missing key throws JSONException, and the
                                        // catch continues to the next screen instead of prompting.
                                        JSONObject jsonObjectData = jObj.getJSONObject("data");

                                        String version_code = jsonObjectData.getString("version_code");
                                        String isHardUpdate = jsonObjectData.getString("hard_update");
                                        String url = jsonObjectData.getString("url");

                                        int currentVersion = 0;
                                        try {
                                            // If the package lookup fails, currentVersion stays 0,
                                            // so any positive server version_code brings up the
                                            // update dialog.
                                            currentVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
                                        } catch (PackageManager.NameNotFoundException e1) {
                                            e1.printStackTrace();
                                        }
                                        JSONArray bannerAds = jsonObjectData.getJSONArray("bannerads");
                                        // The whole data object, not just the array, is stored as
                                        // a string in StartActivity.jsonAds, and only when at
                                        // least one banner entry exists.
                                        if (bannerAds != null && bannerAds.length() > 0) {
                                            StartActivity.jsonAds = jsonObjectData.toString();
                                        }

                                        // The int is widened for the comparison. For example,
                                        // installed 11 against server "12" gives 11 < 12.0, so the
                                        // dialog shows; against "11" it moves on.
                                        if (currentVersion < Double.valueOf(version_code)) {
                                            DisplayAlertMessage(ctx, isHardUpdate, url);
                                        } else {
                                            NextScreen();
                                        }


                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    NextScreen();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "AppList Error: " + error.getMessage());
                    // A network or server error is logged and treated like "no update", so startup
                    // does not wait on the server.
                    NextScreen();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The request goes out as a form POST whose only field, "package", is this
                    // app's package name.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("package", getPackageName());
                    return params;
                }
            };

            AppSingleton.getInstance(ctx).addToRequestQueue(request, "AsyncCallUpdate");
        } else {
            NextScreen();
        }
    }

    /**
     * Builds a dialog that can't be cancelled, so Back and outside taps don't close it and the
     * user must press one of its buttons. An isHardUpdate of "1" disables and dims Cancel; any
     * other value lets Cancel close the dialog and continue.
     */
    private void DisplayAlertMessage(final Context context, final String isHardUpdate, final String url) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update);
        TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        TextView btnUpdate = dialog.findViewById(R.id.btnUpdate);
        if (isHardUpdate.equals("1")) {
            btnCancel.setAlpha(0.5f);
            btnCancel.setEnabled(false);
        } else {
            btnCancel.setAlpha(1);
            btnCancel.setEnabled(true);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isHardUpdate.equals("1")) {
                    System.exit(0);
                } else {
                    dialog.dismiss();
                    NextScreen();
                }
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Set before leaving so that this screen's onResume, on return from the store,
                // continues to the next screen.
                flagUpdate = true;
                try {
                    // Opens the server-supplied url with ACTION_VIEW; if no app can handle it, the
                    // exception is only printed and the dialog still closes.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                if (isHardUpdate.equals("1")) {
                }
            }
        });
        dialog.show();
    }

    private void NextScreen() {
        // The Handler binds to the calling thread's looper; Volley delivers callbacks on the main
        // thread, so the Runnable runs there after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            public void run() {

                Intent i = new Intent(SplashScreen.this, StartActivity.class);
                startActivity(i);

                // Finishing keeps Back in StartActivity from returning to the splash.
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (flagUpdate) {
            // Clearing the flag before NextScreen stops a later resume from scheduling another
            // launch.
            flagUpdate = false;
            NextScreen();
        }
    }
}
