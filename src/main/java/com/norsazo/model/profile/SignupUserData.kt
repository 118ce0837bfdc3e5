/*
 * Holds the three sign-up fields and answers the form's checks on them: whether each is empty, the
 * separate password rules the form can show one by one, and overall validity that defers to
 * InputValidator and InputPatterns.
 */
package com.norsazo.model.profile

import com.norsazo.utils.InputPatterns
import com.norsazo.utils.InputValidator

/** What the sign-up form holds; the text watchers keep it in step with the fields. */
class SignupUserData {
    var name: String? = null
    var email: String? = null
    var password: String? = null

    fun isNameEmpty(): Boolean = name.isNullOrBlank()
    fun isEmailEmpty(): Boolean = email.isNullOrBlank()
    /**
     * Unlike name and email, the password is only empty when null or of length zero, so a password
     * of spaces is not treated as empty.
     */
    fun isPasswordEmpty(): Boolean = password.isNullOrEmpty()

    fun checkEmailPattern(): Boolean = InputValidator.isValidEmail(email ?: "")
    fun passwordCapitalLetterCheck(): Boolean = password?.any { it.isUpperCase() } == true
    /**
     * A character counts as special when it is neither a letter, a digit nor whitespace, e.g.
     * "Abc!" passes because of the '!'.
     */
    fun passwordSpecialCharCheck(): Boolean = password?.any { !it.isLetterOrDigit() && !it.isWhitespace() } == true
    fun passwordMinCharCheck(): Boolean = (password?.length ?: 0) >= InputValidator.PASSWORD_MIN_LENGTH

    /**
     * The !! cannot fail here because isNameEmpty short-circuits a null or blank name first.
     */
    fun isValidName(): Boolean = !isNameEmpty() && InputPatterns.NAME_PATTERN.matcher(name!!.trim()).matches()
    fun isValidEmail(): Boolean = !isEmailEmpty() && checkEmailPattern()
    fun isValidPassword(): Boolean = InputValidator.isValidPassword(password ?: "")
}
