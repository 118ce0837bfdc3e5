package app.common

/** Equality of an enum value and the constant it was compiled to (1-based ordinal or the number itself). */
object CaseUtils {
    @JvmStatic
    fun matches(value: Any?, constant: Int): Boolean = when (value) {
        is Int -> value == constant
        is Enum<*> -> value.ordinal + 1 == constant
        else -> false
    }
}
