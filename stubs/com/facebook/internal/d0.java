// Stand-in for the Facebook SDK (not served; minified names as the code uses them): a report-file filter (error reports: "error_log_" files).
package com.facebook.internal;

import java.io.File;
import java.io.FilenameFilter;

public class d0 implements FilenameFilter {
    private final int kind;

    public d0(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(kind == 2 ? "error_log_" : "") && name.endsWith(".json");
    }
}
