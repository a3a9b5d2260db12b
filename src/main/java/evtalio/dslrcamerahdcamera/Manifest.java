/*
 * Exposes the C2D_MESSAGE permission name as a compile-time string constant.
 */
package evtalio.dslrcamerahdcamera;

public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE = "evtalio.dslrcamerahdcamera.permission.C2D_MESSAGE";
  }
}
