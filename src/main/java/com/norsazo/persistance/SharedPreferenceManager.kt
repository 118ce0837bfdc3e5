/*
 * Wraps one SharedPreferences file opened by name and mode at construction. Getters return the
 * given default when a key is absent. Each setter, and clear, commits its own edit with apply,
 * which returns at once and writes to disk in the background.
 */
package com.norsazo.persistance

import android.content.Context
import android.content.SharedPreferences

/** Reads and writes one named preference file of the app. */
class SharedPreferenceManager(context: Context?, name: String, mode: Int) {

    /**
     * The context must not be null, or construction throws NullPointerException.
     */
    private val preferences: SharedPreferences = context!!.getSharedPreferences(name, mode)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    fun getStringSet(key: String, defaultValue: Set<String>): Set<String>? =
        preferences.getStringSet(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun setString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun setStringSet(key: String, value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }

    /**
     * Removes every key of this named file only; other preference files are untouched.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }
}
