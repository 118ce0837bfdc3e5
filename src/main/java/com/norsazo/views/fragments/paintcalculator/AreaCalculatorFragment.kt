package com.norsazo.views.fragments.paintcalculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.localization.Localizer
import app.ui.callbacks.ActionClickListener
import com.norsazo.ar.views.fragments.MultiActionConsumer
import com.norsazo.databinding.FragmentAreaCalculatorBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Area entry with a keypad: the user types the total area or the height and width of a wall and
 * presses calculate; the area goes to the paint estimate (MultiActionConsumer 8). The arguments
 * (product, colour families, articles) are handed on to the estimate.
 */
class AreaCalculatorFragment : Fragment() {

    var binding: FragmentAreaCalculatorBinding? = null
    var actions: PublishSubject<PaintCalculatorAction> = PublishSubject.create()
    var results: PublishSubject<String> = PublishSubject.create()
    var activeField: String = PaintCalculatorAdapter.TOTAL_AREA
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentAreaCalculatorBinding.inflate(inflater, container, false)
        binding = b
        // New streams for each view, so the rows of an earlier view take no keys.
        actions = PublishSubject.create()
        results = PublishSubject.create()
        val adapter = PaintCalculatorAdapter(this, actions, results)
        b.measurementList.layoutManager = LinearLayoutManager(context)
        b.measurementList.adapter = adapter
        disposables.add(results.subscribe(MultiActionConsumer(this, 8)))
        b.totalAreaTab.setOnClickListener { selectField(PaintCalculatorAdapter.TOTAL_AREA) }
        b.heightWidthTab.setOnClickListener { selectField(PaintCalculatorAdapter.HEIGHT_WIDTH) }
        val keys = listOf(b.key0, b.key1, b.key2, b.key3, b.key4, b.key5, b.key6, b.key7, b.key8, b.key9)
        keys.forEachIndexed { digit, key ->
            key.text = digit.toString()
            key.setOnClickListener { handleAction(digit.toString()) }
        }
        b.keySeparator.text = Localizer.getString(context, "paintcalculator_measurementseparator")
        b.keySeparator.setOnClickListener { handleAction((it as TextView).text.toString()) }
        b.calculateButton.setOnClickListener(ActionClickListener(adapter, 13))
        selectField(activeField)
        return b.root
    }

    fun selectField(field: String) {
        activeField = field
        binding?.totalAreaTab?.isSelected = field == PaintCalculatorAdapter.TOTAL_AREA
        binding?.heightWidthTab?.isSelected = field == PaintCalculatorAdapter.HEIGHT_WIDTH
        // The chosen field's row is brought into view (row 0 total area, row 1 height and width).
        binding?.measurementList?.scrollToPosition(if (field == PaintCalculatorAdapter.TOTAL_AREA) 0 else 1)
    }

    /** Sends a key ("0".."9", the separator or "calculate") to the row of the chosen field. */
    fun handleAction(value: String) {
        actions.onNext(PaintCalculatorAction(activeField, value))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
    }
}
