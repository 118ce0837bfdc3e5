package app.core

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView

/** A consent row with its switch. */
class ConsentItemHolder(view: View, val consentSwitch: CompoundButton) : RecyclerView.ViewHolder(view)
