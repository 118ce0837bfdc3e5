/*
 * Turns small integer codes into uppercase label text and offers thin helpers for starting a
 * fragment transaction, looking up coroutine main dispatcher factories and joining strings.
 * directionName and sizeNameOrNull return the text "null" for unknown codes, while sizeName
 * throws, and lowerSizeName inherits that throwing.
 */
package app.localization

import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentManager
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlinx.coroutines.internal.MainDispatcherFactory

object EnumLabels {
    @JvmStatic
    fun directionName(value: Int): String {
        // Only 1 and 2 are known; 0 or 3 give the four-letter string "null", not a Kotlin null.
        return when (value) {
            1 -> "INBOUND"
            2 -> "OUTBOUND"
            else -> "null"
        }
    }

    @JvmStatic
    fun sizeName(value: Int): String {
        // Unknown codes such as 0 or 4 throw NullPointerException instead of returning text.
        return when (value) {
            1 -> "SMALL"
            2 -> "MEDIUM"
            3 -> "LARGE"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun sizeNameOrNull(value: Int): String {
        return when (value) {
            1 -> "SMALL"
            2 -> "MEDIUM"
            3 -> "LARGE"
            else -> "null"
        }
    }

    @JvmStatic
    fun lowerSizeName(value: Int): String {
        return sizeName(value).lowercase()
    }

    @JvmStatic
    fun createTransaction(owner: FragmentManager, fragmentManager: FragmentManager?): FragmentTransaction {
        // owner is never read; a null fragmentManager throws NullPointerException at the !! check.
        return fragmentManager!!.beginTransaction()
    }

    @JvmStatic @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun loadMainDispatchers(): Iterator<MainDispatcherFactory> {
        return try {
            // Failures while creating the loader or its iterator are rethrown as
            // ServiceConfigurationError, with the original kept as the cause.
            java.util.ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader).iterator()
        } catch (t: Throwable) {
            throw ServiceConfigurationError(t.message, t)
        }
    }

    @JvmStatic
    fun concatParts(prefix: String?, left: Int, middle: String?, right: Int, suffix: String?): StringBuilder {
        // A null String appends as "null", so ("a", 1, "-", 2, null) yields "a1-2null".
        return StringBuilder().append(prefix).append(left).append(middle).append(right).append(suffix)
    }

    @JvmStatic
    fun appendAll(builder: StringBuilder, prefix: String?, middle: String?, secondMiddle: String?, suffix: String?) {
        builder.append(prefix)
        builder.append(middle)
        builder.append(secondMiddle)
        builder.append(suffix)
    }
}
