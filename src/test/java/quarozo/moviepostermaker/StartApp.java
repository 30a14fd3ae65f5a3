package quarozo.moviepostermaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Paths;

/**
 * Not a test: starts the app as its launcher icon would, under Robolectric, answers the photo
 * picker with the file named by -Dphoto and prints where the poster went. The device's storage
 * is target/sdcard, so the poster stays after the run:
 * mvn -q test -Dtest=StartApp -Dphoto=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Set before the activity is built, since creationFolder() reads it when saving.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("target", "sdcard").toAbsolutePath());
        // The same intent the launcher icon sends.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ShadowActivity edit = shadowOf(Robolectric.buildActivity(EditActivity.class, launch).setup().get());
        // -Dphoto must be given; without it new File(null) throws NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        edit.receiveResult(edit.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Built from the intent EditActivity started, as the system would.
        Activity share = Robolectric.buildActivity(ShareImageActivity.class, edit.getNextStartedActivity()).setup().get();
        System.out.println("Saved poster: " + EditActivity._url);
        System.out.println("Share screen path line: " + ((TextView) share.findViewById(R.id.ic_path)).getText());
    }
}
