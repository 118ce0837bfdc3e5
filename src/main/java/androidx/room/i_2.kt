package androidx.room

import io.reactivex.functions.Function

/** App function dispatcher (kept under this name); [kind] picks the branch. 3: colour families → ArrayList. */
class i_2(val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        3 -> ArrayList(value as Collection<*>)
        else -> value
    }
}
