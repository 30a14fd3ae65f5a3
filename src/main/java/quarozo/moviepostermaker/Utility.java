package quarozo.moviepostermaker;

public class Utility {

    /**
     * Holds the same text as Glob.Edit_Folder_name, but it is a separate field.
     */
    public static String Edit_Folder_name = "Movie Poster Maker";// Your Creation Folder Name

}
