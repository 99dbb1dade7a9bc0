/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package org.fendezo.mycity;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "org.fendezo.mycity.permission.C2D_MESSAGE";
    }
}
