/*
 * Fills the shared list Glob.IMAGEALLARY with the absolute paths of the files in EditActivity's
 * creation folder and shows them in a GridView, one cropped Glide thumbnail per file. The adapter
 * is backed by that same list, and the list is emptied first on each onCreate.
 */
package quarozo.moviepostermaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the posters saved in the creation folder in a grid.
 */
public class MyCreation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // Without this, paths from an earlier visit would stay in the grid; MyCreationTest seeds a
        // stale path to check that it is dropped.
        Glob.IMAGEALLARY.clear();
        // listFiles() gives null when the folder does not exist yet
        File[] posters = EditActivity.creationFolder().listFiles();
        if (posters != null) {
            for (File poster : posters) {
                Glob.IMAGEALLARY.add(poster.getAbsolutePath());
            }
        }
        GridView grid = findViewById(R.id.grid);
        // Resource id 0 is passed because getView builds its own ImageView instead of inflating a
        // layout.
        grid.setAdapter(new ArrayAdapter<String>(this, 0, Glob.IMAGEALLARY) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                // A recycled view is reused as it is; only a new view gets the 300-pixel row
                // height and the center crop.
                if (imageView == null) {
                    imageView = new ImageView(MyCreation.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                Glide.with(MyCreation.this).load(new File(getItem(position))).into(imageView);
                return imageView;
            }
        });
    }
}
