package com.norsazo.entity.stores

/** A map position, with the store shown there. */
class LatLongModel(val latitude: Double, val longitude: Double, val store: Store?)
