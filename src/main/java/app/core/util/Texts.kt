package app.core.util

/** Text helper. */
object Texts {
    /** The parts' texts joined; null parts read "null". */
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }
}
