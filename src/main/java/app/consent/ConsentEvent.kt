package app.consent

/** A consent UI event (type as the consent UI numbers them) with what it concerns. */
class ConsentEvent(val type: Int) {
    var itemId: String? = null
    var purposeId: String? = null
    var vendorId: String? = null
    var vendorType: String? = null
    var interactionType: String? = null
    /** 1 consent given, 0 withheld. */
    var consentStatus: Int = 0
}
