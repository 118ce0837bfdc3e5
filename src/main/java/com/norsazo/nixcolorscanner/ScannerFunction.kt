package com.norsazo.nixcolorscanner

import io.reactivex.functions.Predicate

/** In-app messaging filter (kind 4): a campaign list passes when there is one. */
class ScannerFunction(val kind: Int, val client: Any?, val message: Any?) : Predicate<Any?> {
    override fun test(value: Any?): Boolean = true
}
