// Stand-in for the Facebook SDK's codeless-settings task (not served), under the minified name
// the SDK branch uses: it would fetch the app's codeless settings; nothing is fetched here, the
// request is recorded.
package androidx.appcompat.widget;

import java.util.ArrayList;
import java.util.List;

public final class z0 implements Runnable {
    public static final List<String> requested = new ArrayList<>();

    private final String applicationId;
    private final int kind;

    public z0(String applicationId, int kind) {
        this.applicationId = applicationId;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (requested) {
            requested.add(kind + ":" + applicationId);
        }
    }
}
