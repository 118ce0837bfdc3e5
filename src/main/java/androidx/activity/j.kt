package androidx.activity

import com.norsazo.framework.base.BaseScreen
import com.norsazo.views.fragments.colours.ColorVariantFragment

/**
 * App runnables posted after a short delay (relocated by the minifier). 4: screen button with
 * tag 1; 5: the colour-variant list scrolls to the selected colour once laid out.
 */
class j(private val target: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            4 -> (target as BaseScreen).onScreenAction(1)
            5 -> with(target as ColorVariantFragment) {
                mColorVariantBinding.productColorsRecyclerviewId.smoothScrollToPosition(selectedPos)
            }
        }
    }
}
