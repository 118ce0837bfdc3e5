// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): the codeless settings fetcher.
package com.facebook.appevents.codeless;

public class h_2 {
    public interface a_2 {
        void c();
    }
}
