// Stand-in for the Facebook SDK (not served; minified names as the code uses them): UserSettingsManager.
// Auto-logging and instrumentation are off, as nothing is sent.
package com.facebook;

public class f0 {
    public static final f0 a = new f0();
    public static final Setting h = new Setting(false);

    /** Initialises the settings. */
    public void d() {
    }

    /** Whether automatic event logging is on. */
    public static boolean b() {
        return false;
    }

    public static class Setting {
        private final boolean value;

        Setting(boolean value) {
            this.value = value;
        }

        public boolean a() {
            return value;
        }
    }
}
