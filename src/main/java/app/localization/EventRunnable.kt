/*
 * Runs one of four actions chosen by type, casting target and arg to the types that action needs,
 * so a mismatched pairing fails when run. Types 0 and 1 forward arg to a callback or insert a User
 * through a view model's repository. Type 2 derives a checksum from a string and calls the
 * indexer's b only when it differs from the indexer's field d. Any other type hands a provider to
 * the target while holding the target's lock.
 */
package app.localization

import com.norsazo.entity.myidea.User
import com.norsazo.viewmodels.fragmentviewmodel.RegistrationViewModel
import com.facebook.internal.e0
import com.facebook.n
import com.google.firebase.components.p
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

/**
 * Runs one of several small tasks, chosen by [type], on [target] and [arg].
 */
class EventRunnable(
    val type: Int,
    val target: Any?,
    val arg: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as OTCallback).onSuccess(arg as OTResponse?)
            1 -> (target as RegistrationViewModel).userRepository.insertUser(arg as User)
            2 -> {
                val codelessPattern = target as String?
                val indexer = arg as com.facebook.appevents.codeless.g?

                if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.codeless.g::class.java)) {
                    try {
                        codelessPattern!!
                        indexer!!
                        val checksum = e0.t("MD5", codelessPattern.toByteArray())
                        val accessTokenAppIdPair = com.facebook.a_2.c_2.b()

                        // The tree is sent only when its digest differs from the last one.
                        if (checksum == null || checksum != indexer.d) {
                            // A null checksum also takes this path, so b can receive a null
                            // checksum.
                            indexer.b(
                                com.facebook.appevents.codeless.g.a_2.a(codelessPattern, accessTokenAppIdPair, n.b()),
                                checksum
                            )
                        }
                    } catch (e3: Throwable) {
                        com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.codeless.g::class.java, e3)
                    }
                }
            }
            else -> {
                val lazySet = target as p
                val provider = arg as com.google.firebase.inject.b_2<Any>?

                synchronized(lazySet) {
                    // While b is null the provider itself is kept in a; once b exists, the
                    // provider's value is fetched with get and added to b, and the lock keeps the
                    // check and the add together.
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider!!.get())
                    }
                }
            }
        }
    }
}
