/*
 * Keeps spaces and their assets on this device in a private preferences file. addAssets stores the
 * asset ids of each space as a string set; the auth token and user id getters read that same file.
 */
package com.norsazo.utils

import android.content.Context
import com.norsazo.model.spacemodel.AddAssetsModel
import io.reactivex.Single

/** The user's spaces and the assets added to them, kept on this device. */
class SpaceRepository(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("norsazo_spaces", Context.MODE_PRIVATE)

    /** Adds assets to a space; the flag asks to replace an asset of the same id. */
    interface SpaceApi {
        fun addAssets(authToken: String?, userId: String?, appCode: String?, language: String?, spaceId: String?,
                      replace: Boolean?, model: AddAssetsModel): Single<Boolean>
    }

    @JvmField
    val api: SpaceApi = object : SpaceApi {
        override fun addAssets(authToken: String?, userId: String?, appCode: String?, language: String?, spaceId: String?,
                               replace: Boolean?, model: AddAssetsModel): Single<Boolean> = Single.fromCallable {
            val key = "space_$spaceId"
            // The set returned by getStringSet must not be modified, so it is copied before
            // adding.
            val ids = prefs.getStringSet(key, emptySet())!!.toMutableSet()
            // A null asset id is stored as the empty string. A null space id gives the key
            // "space_null".
            val added = ids.add(model.id.orEmpty())
            prefs.edit().putStringSet(key, ids).apply()
            // True when the id was new or replace is true. With {"a"} stored, adding "a" gives
            // false, or true when replace is true.
            added || replace == true
        }
    }

    fun getAuthToken(): String? = prefs.getString("auth_token", null)

    /**
     * An empty string, never null, when no user id is stored.
     */
    fun getUserId(): String = prefs.getString("user_id", "").orEmpty()

    companion object {
        @JvmStatic
        fun createAddAssetsModel(code: String?, name: String?, type: String?, id: String?, assetType: String?) =
            AddAssetsModel(code, name, type, id, assetType)
    }
}
