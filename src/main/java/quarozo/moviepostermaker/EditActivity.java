/*
 * Runs the pick, save and hand-off in two callbacks. onCreate only launches the gallery picker.
 * onActivityResult decodes the chosen image, writes it as a JPEG into creationFolder() and starts
 * the share screen. The bitmap and the saved file's path are passed on through two static fields
 * rather than the intent, so both are set before startActivity.
 */
package quarozo.moviepostermaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's start: it asks the system's picker for a photo, saves it as a poster in the creation
 * folder and opens ShareImageActivity on it.
 */
public class EditActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult so that only the picker's reply is handled.
     */
    private static final int PICK_IMAGE = 1;

    public static Bitmap finalEditedBitmapImage;
    /**
     * Absolute path of the last saved poster, set only after the file is written and closed.
     */
    public static String _url;

    /**
     * The creation folder: Glob.Edit_Folder_name in the device's public Pictures directory.
     */
    public static File creationFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Glob.Edit_Folder_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives as RESULT_CANCELED with null data, so it goes straight to
        // finish() and no folder is created.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                finalEditedBitmapImage = BitmapFactory.decodeStream(in);
                in.close();
                File folder = creationFolder();
                // On the first save this creates the Pictures subfolder and any missing parents;
                // on later saves it does nothing.
                folder.mkdirs();
                File poster = new File(folder, "Poster_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(poster);
                finalEditedBitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                _url = poster.getAbsolutePath();
                startActivity(new Intent(this, ShareImageActivity.class));
            } catch (IOException e) {
                // On a read or write failure the share screen is not started, but the activity
                // still finishes below.
                e.printStackTrace();
            }
        }
        // Reached after success, failure or cancel, so this blank activity does not stay on the
        // back stack once the picker returns.
        finish();
    }
}
