/*
 * Builds MyCreation under Robolectric and compares the grid's item count with the files placed in
 * the creation folder. The second case starts from a stale entry in the shared list to show that
 * onCreate clears it.
 */
package quarozo.moviepostermaker;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    private static int gridCount() {
        MyCreation activity = Robolectric.buildActivity(MyCreation.class).setup().get();
        return ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount();
    }

    @Test
    public void listsEachSavedPoster() throws Exception {
        File folder = EditActivity.creationFolder();
        folder.mkdirs();
        // Empty files are enough, because only the names are listed; nothing is decoded for the
        // count.
        new File(folder, "Poster_1.jpg").createNewFile();
        new File(folder, "Poster_2.jpg").createNewFile();
        assertEquals(2, gridCount());
        assertEquals(2, Glob.IMAGEALLARY.size());
    }

    @Test
    public void noCreationFolderGivesEmptyGrid() {
        Glob.IMAGEALLARY.add("/left/from/before.jpg");
        assertEquals(0, gridCount());
        assertEquals(0, Glob.IMAGEALLARY.size());
    }
}
