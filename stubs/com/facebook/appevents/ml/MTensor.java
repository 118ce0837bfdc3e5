// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): MTensor under its real name.
package com.facebook.appevents.ml;

public class MTensor {
    public final int[] shape;
    public final float[] c;

    public MTensor(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int dim : shape) size *= dim;
        this.c = new float[size];
    }
}
