// Stand-in for the colour-sensor SDK's permission helper (not served), under the minified name
// the code uses: whether the Bluetooth permissions a scan needs are granted.
package androidx.core.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class n0 {
    private n0() {
    }

    public static boolean l(Context context) {
        if (Build.VERSION.SDK_INT < 31) return true;
        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
}
