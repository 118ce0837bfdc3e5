/*
 * A predicate that keeps only the permission names the fragment's context does not yet hold.
 */
package com.norsazo.views.fragments.userprofile

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.util.function.Predicate

/** Keeps the permissions the app does not hold yet. */
class PermissionFilter(val fragment: UserProfileFragment) : Predicate<String?> {
    /**
     * Null names are dropped. requireContext throws if the fragment is not attached.
     */
    override fun test(permission: String?): Boolean =
        permission != null &&
            ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED
}
