package quarozo.moviepostermaker;

import java.util.ArrayList;

/**
 * Global variable
 */
public class Glob {

    /**
     * Holds the same text as Utility.Edit_Folder_name, but the two are separate fields, so
     * changing one does not change the other.
     */
    public static String Edit_Folder_name = "Movie Poster Maker";// Your Creation Folder Name

    public static String app_name = "Movie Poster Maker";// Your App Name
    public static String app_link = "https://play.google.com/store/apps/details?id=quarozo.moviepostermaker&hl=en";// Your App Store Link
    public static String acc_link = "https://play.google.com/store/apps/developer?id=ExampleStudio";// Google Play Account Link
    public static String privacy_link = "http://policy.example/admin/policy.html";// Privacy Policy URL

    public static int appID = 238;// App id

    /**
     * This list is public, static and mutable, so any class can add to it or clear it.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    public static String DEVICE_ID = "";

    /*Notification Url*/
    public static String GSM_link = "http://api.example/service/storeGCM/examplestudio";
}
