package com.norsazo.entity.myidea

/** The colours saved in one idea. */
data class MyIdeaColors(var ideaId: Int = 0, var colours: List<MyIdeaColourDetails> = emptyList())
