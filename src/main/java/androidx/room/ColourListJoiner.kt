package androidx.room

import io.reactivex.functions.Function

/**
 * Zip function of the app that the minifier placed in this package; kind picks the branch.
 * Branch 2 joins the colour lists of several colour requests into one list.
 */
class ColourListJoiner(@JvmField val kind: Int) : Function<Array<Any?>, Any> {
    override fun apply(results: Array<Any?>): Any {
        val colours = ArrayList<Any?>()
        for (result in results) {
            if (result is Collection<*>) colours.addAll(result) else if (result != null) colours.add(result)
        }
        return colours
    }
}
