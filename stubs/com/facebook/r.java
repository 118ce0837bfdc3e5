// Stand-in for the Facebook SDK (not served; minified names as the code uses them): GraphRequestAsyncTask.
// Runs each request of the batch (none is sent) and then the batch callbacks.
package com.facebook;

import java.util.concurrent.Executor;

public class r {
    private final s batch;

    public r(s batch) {
        this.batch = batch;
    }

    public r executeOnExecutor(Executor executor) {
        executor.execute(() -> {
            for (o request : batch.requests) request.c();
            for (s.a_2 callback : batch.d) callback.b(batch);
        });
        return this;
    }
}
