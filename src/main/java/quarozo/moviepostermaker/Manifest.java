/*
 * Holds the package's custom permission name as a compile-time string constant.
 */
package quarozo.moviepostermaker;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "quarozo.moviepostermaker.permission.C2D_MESSAGE";
    }
}
