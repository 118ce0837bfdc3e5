package com.norsazo.views.fragments.onetrust

import app.ui.callbacks.ConsentBannerFragment

/** The app's consent banner (tag "OTSDKBanner"). */
class OneTrustBannerFragment : ConsentBannerFragment()
