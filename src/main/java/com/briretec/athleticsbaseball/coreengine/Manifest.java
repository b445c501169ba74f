/*
 * Gives coreengine code the same C2D_MESSAGE permission name as a string constant.
 */
package com.briretec.athleticsbaseball.coreengine;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.briretec.athleticsbaseball.permission.C2D_MESSAGE";
    }
}
