/*
 * Checks ShareImageActivity through its views and the intents it starts. setUp fills the two
 * static fields that EditActivity leaves for this screen. open() can first store a JSON list of
 * promoted apps under "splash1_json" in the default shared preferences, and apps() builds that
 * list. The tests pin down which list entries fill the four app slots, what each share button
 * sends, the toasts shown when the target app is missing, and the back, my-creation and offline
 * paths.
 */
package quarozo.moviepostermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareImageActivityTest {

    @Before
    public void setUp() {
        // Static fields outlive a single test, so each test resets them before onCreate reads
        // them.
        EditActivity._url = "/posters/poster.jpg";
        EditActivity.finalEditedBitmapImage = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    }

    /** Opens the screen with the given cached "splash1_json" value, or with none. */
    private ShareImageActivity open(String splash) {
        // Null writes nothing, so the screen finds no cached list.
        if (splash != null) {
            // commit() writes synchronously, so the value is stored before setup() runs onCreate.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("splash1_json", splash).commit();
        }
        return Robolectric.buildActivity(ShareImageActivity.class).setup().get();
    }

    /**
     * Produces an object whose "data" array holds count entries; entry i has the name "App" plus
     * i, a store link and an icon name.
     */
    private static String apps(int count) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < count; i++) {
            data.put(new JSONObject().put("application_name", "App" + i)
                    .put("application_link", "market://details?id=app" + i).put("icon", i + ".png"));
        }
        return new JSONObject().put("data", data).toString();
    }

    private static String text(ShareImageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePosterAndItsPath() {
        ShareImageActivity activity = open(null);
        ImageView poster = activity.findViewById(R.id.finalimg);
        // assertSame shows the ImageView holds the very bitmap object from the static field.
        assertSame(EditActivity.finalEditedBitmapImage, ((BitmapDrawable) poster.getDrawable()).getBitmap());
        assertEquals("/posters/poster.jpg", text(activity, R.id.ic_path));
    }

    @Test
    public void promotedAppsComeFromIndexSix() throws Exception {
        // With 9 entries, indices 6, 7 and 8 fill slots 1 to 3, so slot 4 has no entry and is
        // hidden.
        ShareImageActivity activity = open(apps(9));
        assertEquals("App6", text(activity, R.id.appname1));
        assertEquals("App7", text(activity, R.id.appname2));
        assertEquals("App8", text(activity, R.id.appname3));
        assertEquals(View.GONE, activity.findViewById(R.id.app4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.appname4).getVisibility());
    }

    @Test
    public void sixOrFewerAppsHideEverySlot() throws Exception {
        // With exactly 6 entries nothing remains from index 6 on, so every slot, the first
        // included, is GONE.
        ShareImageActivity activity = open(apps(6));
        for (int id : new int[]{R.id.app1, R.id.appname1, R.id.app2, R.id.app3, R.id.app4}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void noCachedAppsHideTheRow() {
        // INVISIBLE rather than GONE: with no cached list the row keeps its space in the layout.
        assertEquals(View.INVISIBLE, open(null).findViewById(R.id.ll_apps).getVisibility());
    }

    @Test
    public void slotTapOpensItsLink() throws Exception {
        ShareImageActivity activity = open(apps(9));
        // Slot 3 shows index 8, so the tap opens entry 8's link with ACTION_VIEW.
        activity.findViewById(R.id.app3).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=app8", opened.getDataString());
    }

    @Test
    public void eachShareButtonSendsThePosterToItsApp() {
        ShareImageActivity activity = open(null);
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_Hike, R.id.iv_Share_More};
        // The last button's intent names no package, which leaves the choice of target app to the
        // system.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.bsb.hike", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            // Every button attaches the poster as a file Uri built from _url.
            assertEquals(Uri.fromFile(new File("/posters/poster.jpg")), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void missingAppGivesItsToast() throws Exception {
        // Seven entries leave exactly one promoted app, in slot 1, so that slot can be tapped.
        ShareImageActivity activity = open(apps(7));
        // With this set, starting an intent that no installed activity resolves fails, and that
        // failure is what raises the not-installed toasts.
        shadowOf(activity.getApplication()).checkActivities(true);
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_Hike, R.id.app1};
        String[] toasts = {"WhatsApp doesn't installed", "Facebook doesn't installed", "Instagram doesn't installed",
                "Hike doesn't installed", "You don't have Google Play installed"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backFinishes() {
        ShareImageActivity activity = open(null);
        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myCreationOpensAsRootOfNewTask() {
        ShareImageActivity activity = open(null);
        activity.findViewById(R.id.cration).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), opened.getComponent().getClassName());
        // Exactly these two flags: MyCreation opens in a new task with the old one cleared, and
        // this screen finishes as well.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isOfflineWithoutNetwork() {
        ShareImageActivity activity = open(null);
        // A null active network models a device with no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isOnline());
    }
}
