package com.norsazo.entity.myidea

/** A colour saved in an idea. */
data class MyIdeaColourDetails(var ideaId: Int = 0, var colorUid: String = "")
