package app.consent.data

import android.app.Application
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

/** Where the consent screens read consent data from: the consent SDK. */
class ConsentRepository(application: Application) {
    val sdk = OTPublishersHeadlessSDK(application)
}
