package com.norsazo.entity.feedback

/** A passive feedback form (market data section "feedback"). */
class Feedback(val name: String, val passiveFormId: String)
