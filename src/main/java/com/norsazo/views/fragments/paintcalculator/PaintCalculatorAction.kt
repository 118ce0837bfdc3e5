package com.norsazo.views.fragments.paintcalculator

/** One keypad press: the field it is meant for ("Total Area", "Height & Width") and the key (digit, separator or "calculate"). */
data class PaintCalculatorAction(val dimension: String, val value: String)
