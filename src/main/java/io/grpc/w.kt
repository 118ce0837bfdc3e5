package io.grpc

/** Time helper of the app (relocated by the minifier). */
object w {
    /** Current time in milliseconds, used as a record's time stamp. */
    @JvmStatic
    fun h(): Long = System.currentTimeMillis()
}
