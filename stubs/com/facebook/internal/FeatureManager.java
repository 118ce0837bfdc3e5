// Stand-in for the Facebook SDK (not served; minified names as the code uses them): FeatureManager under its real name.
package com.facebook.internal;

public class FeatureManager {
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
