// Stand-in for Google datatransport (not served; minified names as the code uses them): the upload scheduler (nothing is uploaded; requests are recorded).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.List;

public class Uploads {
    public final List<TransportContext> scheduled = new ArrayList<>();

    public void a(TransportContext context, int attempt) {
        scheduled.add(context);
    }
}
