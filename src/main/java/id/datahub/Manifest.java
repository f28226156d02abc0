/*
 * Holds the custom permission name string of the id.datahub.agromap.android application.
 */
package id.datahub;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "id.datahub.agromap.android.permission.C2D_MESSAGE";
  }
}
