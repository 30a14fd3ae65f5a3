/*
 * Stand-in for the support library's AppCompatActivity, which the registries here do not serve:
 * a plain android.app.Activity.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Extends Activity here; the real class extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
