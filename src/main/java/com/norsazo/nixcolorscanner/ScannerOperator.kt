package com.norsazo.nixcolorscanner

import io.reactivex.functions.Function

/** In-app messaging mapper (kind 5): the filtered campaign list goes on as it is. */
class ScannerOperator(val kind: Int, val response: Any?, val message: Any?) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = value
}
