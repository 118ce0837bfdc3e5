package app.core.common.shared.ui.callbacks

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.json.JSONObject

/**
 * Function dispatcher; [kind] picks the branch. 6: the colours found for [colour] → the names of
 * the collections they belong to.
 */
class ColorSearchMapper(val colour: String?, val kind: Int) : Function<Any, ObservableSource<Any>> {
    override fun apply(value: Any): ObservableSource<Any> = when (kind) {
        6 -> Observable.just((value as List<*>).mapNotNull { (it as JSONObject).optString("collection", "").ifEmpty { null } })
        else -> Observable.just(value)
    }
}
