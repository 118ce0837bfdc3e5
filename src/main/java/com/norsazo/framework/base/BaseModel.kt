package com.norsazo.framework.base

/** A colour offered by the AR colour picker: the colour int, its name and the entity it came from. */
open class BaseModel(val colour: Int, val name: String? = null, val source: Any? = null)
