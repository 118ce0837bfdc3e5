package app.core.common.shared.ui.callbacks

import com.norsazo.entity.colors.Color
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Function dispatcher; [kind] picks the branch. 6: the colours found for [colour] → their uids
 * (matched against a product's colour families).
 */
class ColorSearchMapper(val colour: String?, val kind: Int) : Function<Any, ObservableSource<Any>> {
    override fun apply(value: Any): ObservableSource<Any> = when (kind) {
        6 -> Observable.just((value as List<*>).map { (it as Color).uid })
        else -> Observable.just(value)
    }
}
