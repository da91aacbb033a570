/*
 * Holds the app's C2D_MESSAGE permission name as one string constant.
 */
package com.syleno.instasave.vidstatus.picstatus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.syleno.instasave.vidstatus.picstatus.permission.C2D_MESSAGE";
    }
}
