// Stand-in for Firebase In-App Messaging (not served; minified names as the code uses them): TestDeviceHelper.
package com.google.firebase.inappmessaging.internal;

public class s0 {
    public final Settings a = new Settings();
    public boolean b;
    public boolean c;
    public int d;

    public static class Settings {
        public final java.util.Map<String, Boolean> values = new java.util.HashMap<>();

        public void b(String key, boolean value) {
            values.put(key, value);
        }
    }
}
