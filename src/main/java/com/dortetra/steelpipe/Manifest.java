/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.dortetra.steelpipe;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dortetra.steelpipe.permission.JPUSH_MESSAGE";
    }
}
