package com.norsazo.views.fragments.colours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.consent.viewmodel.CallbackDispatcher
import com.norsazo.databinding.FragmentColorVariantBinding
import com.norsazo.entity.colors.Color
import com.norsazo.persistance.repository.ColourRepository

/**
 * Picks a colour among the given colours ("product_colors", uids; a colour detail's list). The picked colour
 * goes back to the target fragment as "selected_color" with the position as "selectedPosition".
 */
class ColorVariantFragment : Fragment() {
    lateinit var mColorVariantBinding: FragmentColorVariantBinding
    @JvmField var selectedPos: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mColorVariantBinding = FragmentColorVariantBinding.inflate(inflater, container, false)
        mColorVariantBinding.productColorsRecyclerviewId.layoutManager = GridLayoutManager(requireContext(), ColourTabFragment.COLUMNS)
        return mColorVariantBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectedPos = arguments?.getInt("selectedPosition") ?: 0
        val uids = arguments?.getStringArrayList("product_colors").orEmpty()
        CallbackDispatcher(this, 3).accept(ColourRepository(requireContext()).getColours(uids))
    }

    /** A colour was tapped: it goes back to the target fragment and the picker closes. */
    fun onColourSelected(value: Any?) {
        val colour = value as? Color ?: return
        val position = (mColorVariantBinding.productColorsRecyclerviewId.adapter as? com.norsazo.adapters.ColorsTypeEnhancement)
            ?.items?.indexOf(colour) ?: -1
        selectedPos = position
        val data = android.content.Intent().putExtra("selected_color", colour).putExtra("selectedPosition", position)
        targetFragment?.onActivityResult(targetRequestCode, android.app.Activity.RESULT_OK, data)
        parentFragmentManager.popBackStack()
    }
}
