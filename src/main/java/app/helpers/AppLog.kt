/*
 * Forwards log calls to `android.util.Log` under the caller's tag.
 */
package app.helpers

import android.util.Log

/** The app's logger. */
object AppLog {
    @JvmStatic
    fun e(tag: String, message: String?) {
        // A null message is logged as an empty string.
        Log.e(tag, message ?: "")
    }

    @JvmStatic
    fun log(priority: Int, tag: String, message: String, error: Throwable?) {
        // When an error is given, its stack trace follows the message on a new line.
        Log.println(priority, tag, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }
}
