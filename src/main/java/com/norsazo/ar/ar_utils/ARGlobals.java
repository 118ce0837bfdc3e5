package com.norsazo.ar.ar_utils;

/** AR settings of this build: the live AR visualiser is used where ARCore is installed. */
public final class ARGlobals {
    public static boolean USE_ARCORE = true;

    private ARGlobals() {
    }
}
