package com.norsazo.persistance.repository

import android.content.Context
import com.norsazo.entity.myidea.User
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * The local user store: the users who signed in on this device, newest first, kept in the app's
 * preferences; and the per-user idea visualisations that go with them.
 */
class UserRepository(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("norsazo_users", Context.MODE_PRIVATE)

    @Synchronized
    fun loadUsers(): List<User> {
        val array = JSONArray(preferences.getString("users", "[]"))
        return (0 until array.length()).map {
            val o = array.getJSONObject(it)
            User().apply {
                userId = o.optString("userId")
                timeStamp = o.optLong("timeStamp")
            }
        }.sortedByDescending { it.timeStamp }
    }

    fun getUsers(): Single<List<User>> = Single.fromCallable { loadUsers() }

    @Synchronized
    private fun save(users: List<User>) {
        val array = JSONArray()
        users.forEach { array.put(JSONObject().put("userId", it.userId).put("timeStamp", it.timeStamp)) }
        preferences.edit().putString("users", array.toString()).apply()
    }

    @Synchronized
    fun insertUser(user: User) {
        save(loadUsers().filter { it.userId != user.userId } + user)
    }

    @Synchronized
    fun deleteUser(user: User) {
        save(loadUsers().filter { it.userId != user.userId })
    }

    /** Drops the idea visualisations stored under that user's id. */
    fun deleteMyIdeasVisualizationForUser(userId: String?) {
        preferences.edit().remove("visualizations_$userId").apply()
    }
}
