/*
 * Holds the package's custom cloud-to-device messaging permission name as a constant.
 */
package norrelin.smart.pubgphotoframes;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "norrelin.smart.pubgphotoframes.permission.C2D_MESSAGE";
    }
}
