package app.shared.support.common.util.outline

/** One-line description of an error: its class and message. */
object ThrowableOutline {
    @JvmStatic
    fun describe(error: Throwable): String = error.javaClass.simpleName + ": " + error.message
}
