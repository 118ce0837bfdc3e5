// Stand-in for androidx.browser (not served on this registry): CustomTabsIntent under the
// minified name the payment SDK branch uses; a(url, context) opens the url with the intent.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class e {
    public final Intent intent;

    public e(Intent intent) {
        this.intent = intent;
    }

    public void a(Uri url, Context context) {
        intent.setData(url);
        context.startActivity(intent);
    }
}
