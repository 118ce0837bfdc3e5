package com.norsazo.viewmodels.fragmentviewmodel

import com.norsazo.model.InspirationModelWithColourList
import java.util.function.Function

/** Value mapper for Collectors.toMap over inspiration models; type 1 keeps the model's colours. */
class InspirationValueMapper(private val type: Int) : Function<InspirationModelWithColourList, Any?> {
    override fun apply(model: InspirationModelWithColourList): Any? =
        if (type == 1) model.listOfColours else model
}
