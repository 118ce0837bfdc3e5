package com.norsazo.model

/** An idea as listed in My Ideas. */
data class IdeaItem(
    val ideaId: Int,
    val ideaName: String?,
    val ideaDate: Long,
    val colourCount: Int = 0,
)
