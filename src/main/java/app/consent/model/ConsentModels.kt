package app.consent.model

/** A selectable option of the vendor-list filter. */
data class OptionData(val value: String?)

/** A vendor row: consentState 1 consented, 0 not, 2 not consented / partial. */
data class VendorItem(val id: String, val name: String, val consentState: Int)

/** What a vendor row hands on when toggled or tapped. */
data class VendorListData(val id: String, val name: String, val mode: String, val consented: Boolean)

/** A consent purpose (group). */
data class PurposeItem(val id: String, val name: String)
