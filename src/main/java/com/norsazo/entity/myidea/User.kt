package com.norsazo.entity.myidea

/** A user who signed in on this device (the local user store keeps the last few). */
class User {
    var userId: String? = null
    var timeStamp: Long = 0
}
