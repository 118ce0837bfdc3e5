package app.ui.model

/** An SDK row of the SDK list. */
data class SdkListData(val id: String, val name: String, val consented: Boolean)
