package app.core.util

import androidx.lifecycle.LiveData
import app.consent.model.OptionData

object OptionMapper {
    /** The value of the selected option, or null when none is selected. */
    @JvmStatic
    fun map(option: LiveData<OptionData>): String? = option.value?.value
}
