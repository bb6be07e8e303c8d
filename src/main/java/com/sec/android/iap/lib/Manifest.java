/*
 * Declares one permission-name string constant, nested under a permission class.
 */
package com.sec.android.iap.lib;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.jfchain.permission.C2D_MESSAGE";
    }
}
