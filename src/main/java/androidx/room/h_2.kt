package androidx.room

import io.reactivex.functions.Predicate

/** Error predicate of the in-app messaging chains; 7 = every error is ignored. */
class h_2(val kind: Int) : Predicate<Throwable> {
    override fun test(error: Throwable): Boolean = kind == 7
}
