package quarozo.moviepostermaker;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the classes that have none of their own.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext() gives null until this has run.
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
