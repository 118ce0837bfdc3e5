package com.norsazo.views.fragments.paintcalculator

/** State of the paint estimate screen that outlives a view; the screen declares one and holds nothing in it yet. */
class CalculatorStateHolder
