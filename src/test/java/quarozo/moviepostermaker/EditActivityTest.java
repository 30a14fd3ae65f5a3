/*
 * Drives EditActivity under Robolectric without a real picker. Each test reads the pick intent
 * that the activity started and feeds a result back with receiveResult, which calls
 * onActivityResult. The success case checks the saved poster's folder, JPEG encoding and size, and
 * that the share screen is started. The cancel case checks that nothing is written.
 */
package quarozo.moviepostermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void pickedPhotoIsSavedAndShared() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        // Width 8 and height 6 differ, so the asserts below can tell width from height.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // setup() runs onCreate, which starts the picker, so the pick intent is already waiting on
        // the shadow.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        File poster = new File(EditActivity._url);
        assertEquals(EditActivity.creationFolder(), poster.getParentFile());
        InputStream in = new FileInputStream(poster);
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, which shows the PNG was
        // re-encoded as JPEG.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        assertEquals(8, BitmapFactory.decodeFile(EditActivity._url).getWidth());
        assertEquals(6, EditActivity.finalEditedBitmapImage.getHeight());
        assertEquals(ShareImageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickFinishesWithNoPoster() {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Null data with RESULT_CANCELED fails the guard in onActivityResult and leads only to
        // finish().
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertFalse(EditActivity.creationFolder().exists());
    }
}
