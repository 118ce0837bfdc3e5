package com.norsazo.entity.feedback

/** A feedback campaign started by an app event (market data section "active_campaigns"). */
class ActiveCampaign(val eventName: String, val formName: String)
