package com.jalvitia.gharelunusakhehindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start: opens the app as a phone's launcher does, against the update server on this
 * machine, and prints each screen it reaches. Kept out of the test run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Starts at the manifest's launcher activity; the loop ends when a screen opens no other.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            settle(screen);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                System.out.println("Dialog:" + texts(dialog.getWindow().getDecorView()));
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    /** Runs the main looper, for 5 s at most, until the screen shows a dialog or opens another. */
    static void settle(Activity screen) throws InterruptedException {
        // 250 rounds of 20 ms sleep cap it at 5 s of real time (25 s of looper time). Once any
        // dialog has been shown in the run, later screens return at once.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null
                && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            // The real sleep lets the HTTP reply arrive on its own thread; looper time alone does
            // not wait for the network.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        String texts = "";
        // Depth-first, so texts come in layout order; a plain View adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
