// Stand-in for gRPC's internal client stream (not served under this minified name): a(listener)
// starts the stream.
package io.grpc.internal;

public interface l {
    void a(Object listener);
}
