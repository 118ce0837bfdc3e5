package app.shared.code.lib.util.analytics

import android.os.Bundle
import com.norsazo.analytics.AnalyticsTracker

/** Analytics of the colour-sensor device. */
object ScanAnalytics {
    /** One "colour_scanned" event with the matched colour's id and name and the measured values. */
    @JvmStatic
    fun sendColorScannedEvent(values: DoubleArray, colourId: String?, colourName: String?) {
        val bundle = Bundle()
        bundle.putString("item_id", colourId)
        bundle.putString("item_name", colourName)
        bundle.putString("content_type", values.joinToString(","))
        AnalyticsTracker.getInstance().logEvent(bundle, "colour_scanned")
    }
}
