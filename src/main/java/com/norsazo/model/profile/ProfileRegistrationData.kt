package com.norsazo.model.profile

/** The signed-in account as the app keeps it. */
class ProfileRegistrationData(
    @JvmField var userId: String? = null,
    @JvmField var name: String? = null,
    @JvmField var email: String? = null,
    @JvmField var accessToken: String? = null,
)
