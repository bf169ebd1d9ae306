/*
 * Holds the app's custom permission names as string constants inside a nested permission class.
 */
package com.melrorix.aapkiapp;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.melrorix.aapkiapp.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.melrorix.aapkiapp.permission.MAPS_RECEIVE";
    }
}
