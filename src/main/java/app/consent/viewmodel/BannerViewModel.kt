package app.consent.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

/** The consent banner's view model: the consent SDK it saves to. */
class BannerViewModel(application: Application) : AndroidViewModel(application) {
    val headlessSdk = OTPublishersHeadlessSDK(application)
}
