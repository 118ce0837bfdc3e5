package com.norsazo.model

/** Results of a search: every matching colour, and those passing the colour filter. */
class SearchModel(
    val allColorsList: ArrayList<SearchResult>,
    val allColorsFilterList: ArrayList<SearchResult>
)
