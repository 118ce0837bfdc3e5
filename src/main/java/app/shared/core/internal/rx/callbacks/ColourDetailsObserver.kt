package app.shared.core.internal.rx.callbacks

import androidx.lifecycle.Observer
import com.norsazo.entity.colors.Color
import com.norsazo.views.fragments.colours.TrendCollectionFragment

/** Banner colour of a trend screen arrived (type 6): the header takes that colour. */
class ColourDetailsObserver(private val fragment: TrendCollectionFragment, private val type: Int) : Observer<Color?> {
    override fun onChanged(value: Color?) {
        if (value != null) {
            fragment.binding.headerImage.setBackgroundColor(androidx.appcompat.ColourUtils.rgbToColour(value.rgb))
        }
    }
}
