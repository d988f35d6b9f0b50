/*
 * Holds the fully qualified name of this app's C2D_MESSAGE permission as a string constant.
 */
package com.jalvitia.gharelunusakhehindi;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalvitia.gharelunusakhehindi.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
