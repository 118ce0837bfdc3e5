package app.core.util

import android.os.Bundle

/** Bundle helper. */
object Bundles {
    /** A bundle of string pairs: of(key1, value1, key2, value2, ...). */
    @JvmStatic
    fun of(vararg keysAndValues: String?): Bundle {
        val bundle = Bundle()
        for (i in 0 until keysAndValues.size - 1 step 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1])
        }
        return bundle
    }
}
