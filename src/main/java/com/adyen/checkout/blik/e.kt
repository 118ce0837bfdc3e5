package com.adyen.checkout.blik

import android.app.Activity
import android.content.Intent
import android.view.View
import com.norsazo.views.fragments.colours.ColorVariantFragment
import com.norsazo.views.fragments.myideas.NewIdeaFragment
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment
import com.norsazo.views.fragments.stores.StoreFilterFragment
import io.reactivex.functions.Consumer

/**
 * App Consumer dispatcher (relocated by the minifier). 5: a new idea was saved; 6: adding items
 * to the cart started; 8: a colour was tapped in the colour-variant list; 10: store sub-filters
 * were loaded.
 */
class e(private val target: Any?, private val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            5 -> with(target as NewIdeaFragment) {
                hideProgress()
                val data = Intent().putExtra("idea_id_key", (value as Number).toInt())
                targetFragment?.onActivityResult(NewIdeaFragment.REQUEST_CODE, Activity.RESULT_OK, data)
                requireActivity().onBackPressed()
            }
            6 -> (target as PaintCalculatorFragment).binding!!.progressLayout.progressBar.visibility = View.VISIBLE
            8 -> (target as ColorVariantFragment).onColourSelected(value)
            10 -> (target as StoreFilterFragment).onSubFiltersLoaded(value as List<*>)
        }
    }
}
