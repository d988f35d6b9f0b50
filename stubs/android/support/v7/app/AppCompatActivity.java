package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * Stand-in for the support library's AppCompatActivity (Google's Maven repository is not reached
 * here): a plain Activity on the framework's action bar.
 */
public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /**
     * Goes to the parent activity declared in the manifest; false when there is none.
     */
    public boolean onSupportNavigateUp() {
        Intent upIntent = getParentActivityIntent();
        if (upIntent == null) {
            return false;
        }
        navigateUpTo(upIntent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike AppCompat, Home is taken as Up here whatever the action bar's display flags.
        return item.getItemId() == android.R.id.home ? onSupportNavigateUp() : super.onOptionsItemSelected(item);
    }
}
