package com.norsazo.entity.myidea

/**
 * A user-made entry of My Ideas, shown and ordered by its name.
 */
data class MyIdeaCustomClass(var name: String? = null)
