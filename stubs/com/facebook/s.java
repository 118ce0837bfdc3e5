// Stand-in for the Facebook SDK (not served; minified names as the code uses them): GraphRequestBatch.
package com.facebook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class s {
    public final List<o> requests;
    /** Callbacks told when the batch is done. */
    public final List<a_2> d = new ArrayList<>();

    public s(Collection<o> requests) {
        this.requests = new ArrayList<>(requests);
    }

    public interface a_2 {
        void b(s batch);
    }

    public interface b_2 {
        void a();
    }
}
