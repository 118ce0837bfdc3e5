package app.consent.adapter

import android.widget.CompoundButton

/** Buttons of which one is checked at a time (MultiActionClickListener action 1 switches them). */
class ToggleGroup {
    var checkedButton: CompoundButton? = null

    class Item(val button: CompoundButton)
}
