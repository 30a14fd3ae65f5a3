package quarozo.moviepostermaker.gcm_notification;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import quarozo.moviepostermaker.MyApplication;

/**
 * Reads the app's shared preferences.
 */
public class PreferencesUtils {
    /**
     * Built from MyApplication's context, so create this only after the application's onCreate.
     */
    private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());

    /**
     * Returns the string stored under key, or "" when there is none.
     */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }
}
