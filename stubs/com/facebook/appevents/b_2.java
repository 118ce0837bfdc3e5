// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): a background task (model update); nothing is fetched here.
package com.facebook.appevents;

public class b_2 implements Runnable {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
