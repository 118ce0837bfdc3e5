package com.norsazo.ar.ar_utils;

/** AR settings of this build. The live AR engine is not available here, so the photo visualiser is used. */
public final class ARGlobals {
    public static boolean USE_ARCORE = false;

    private ARGlobals() {
    }
}
