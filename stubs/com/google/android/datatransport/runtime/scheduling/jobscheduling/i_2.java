// Stand-in for Google datatransport (not served; minified names as the code uses them): Uploader.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.d_2;

public class i_2 {
    public d_2 c;
}
