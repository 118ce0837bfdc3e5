package com.norsazo.utils.onetrust

import androidx.fragment.app.DialogFragment

/** The consent banner on screen, so the preference centre can replace it. */
object OneTrustDialogs {
    @JvmStatic
    lateinit var bannerDialog: DialogFragment
}
