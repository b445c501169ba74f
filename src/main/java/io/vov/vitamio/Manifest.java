/*
 * Holds a custom permission name as a string constant.
 */
package io.vov.vitamio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.briretec.athleticsbaseball.permission.C2D_MESSAGE";
  }
}
