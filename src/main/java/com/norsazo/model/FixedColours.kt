package com.norsazo.model

/** A colour fixed to a pillar: its uid, label and rgb. */
data class FixedColours(val uid: String?, val primaryLabel: String?, val rgb: String?)
