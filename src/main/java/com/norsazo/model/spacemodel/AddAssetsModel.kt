package com.norsazo.model.spacemodel

/** An asset (a product in a colour) added to a space of the user. */
data class AddAssetsModel(
    val code: String?,
    val name: String?,
    val type: String?,
    val id: String?,
    val assetType: String?,
)
