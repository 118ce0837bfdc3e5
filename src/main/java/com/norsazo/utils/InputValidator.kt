package com.norsazo.utils

import java.util.regex.Pattern

object InputValidator {
    const val PASSWORD_MIN_LENGTH = 8
    private val EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isValidEmail(email: String): Boolean = EMAIL.matcher(email.trim()).matches()

    /** At least eight characters with a capital letter and a special character. */
    @JvmStatic
    fun isValidPassword(password: String): Boolean =
        password.length >= PASSWORD_MIN_LENGTH &&
            password.any { it.isUpperCase() } &&
            password.any { !it.isLetterOrDigit() && !it.isWhitespace() }
}
