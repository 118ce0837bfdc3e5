package app.ui.common

object Iterables {
    /** A collection, LiveData of a collection or array as an Iterable; anything else is empty. */
    @JvmStatic
    fun from(value: Any?): Iterable<*> = when (value) {
        is androidx.lifecycle.LiveData<*> -> from(value.value)
        is Iterable<*> -> value
        is Array<*> -> value.asIterable()
        else -> emptyList<Any>()
    }
}
