package com.norsazo.framework.base

/** A colour as the visualiser's palette holds it: the colour int and its name. */
open class BaseState(val colour: Int, val name: String? = null)
