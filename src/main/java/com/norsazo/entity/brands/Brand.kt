package com.norsazo.entity.brands

/** A brand of the market (market data section "brands"). */
class Brand(val name: String)
