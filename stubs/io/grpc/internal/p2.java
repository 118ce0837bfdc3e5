// Stand-in for gRPC's internal retriable stream (not served under these minified names; the SDK
// branch of DispatchRunnable calls them): a sub-stream task starts the stream with its listener.
package io.grpc.internal;

public class p2 {
    /** The stream the listener is handed to. */
    public Object b;
    private final Object listener;

    public p2(Object stream, Object listener) {
        this.b = stream;
        this.listener = listener;
    }

    /** The listener of the stream. */
    public Object a_2() {
        return listener;
    }

    /** A task of the stream, run on its executor. */
    public static class c_2 {
        public final p2 this$0;

        public c_2(p2 outer) {
            this.this$0 = outer;
        }
    }
}
