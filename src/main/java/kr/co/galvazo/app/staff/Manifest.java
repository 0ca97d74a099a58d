/*
 * Declares the custom C2D_MESSAGE permission name as a string constant.
 */
package kr.co.galvazo.app.staff;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "kr.co.galvazo.app.staff.permission.C2D_MESSAGE";
  }
}
