// Stand-in for the Facebook SDK (not served; minified names as the code uses them): an instrument report-file filter.
package com.facebook.internal.instrument;

import java.io.File;
import java.io.FilenameFilter;

public class c_2 implements FilenameFilter {
    private final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(kind == 0 ? "shield_log_" : "") && name.endsWith(".json");
    }
}
