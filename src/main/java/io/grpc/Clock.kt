package io.grpc

/** Time helper of the app (relocated by the minifier). */
object Clock {
    /** Current time in milliseconds, used as a record's time stamp. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
