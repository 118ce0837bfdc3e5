/*
 * Checks whether any listed user has the id; a null id matches users with a null id.
 */
package com.norsazo.utils

import com.norsazo.entity.myidea.User

object UserListUtils {
    @JvmStatic
    fun containsUser(userId: String?, users: List<User>): Boolean = users.any { it.userId == userId }
}
