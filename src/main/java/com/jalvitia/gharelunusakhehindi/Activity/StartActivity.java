package com.jalvitia.gharelunusakhehindi.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvitia.gharelunusakhehindi.R;

/**
 * The screen after the splash: its button opens the remedies reader.
 */
public class StartActivity extends Activity {
    // The update server's data, kept when it lists banner ads.
    public static String jsonAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btnRead).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This screen is not finished, so leaving the reader returns here.
                startActivity(new Intent(StartActivity.this, gharelunuska.class));
            }
        });
    }
}
