/*
 * Builds colours, collections and trends from sections of the market data on every call, with no
 * caching, so each look-up reparses the colour list. Favourites are kept as a string set and
 * recent colours as one comma-joined string, both in the norsazo_colours preferences.
 * getAllColours sets each colour's isFavourite from the stored set, so the flag is current on each
 * call. Pillars and trend sub-collections refer to colours by uid and are resolved through
 * getColours, which keeps the given order and drops unknown uids.
 */
package com.norsazo.persistance.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norsazo.entity.colors.Collection
import com.norsazo.entity.colors.Color
import com.norsazo.entity.colors.TrendsCollection
import com.norsazo.entity.colors.TrendsSubCollection
import com.norsazo.model.FixedColours
import io.reactivex.Maybe
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Colours, collections and trends of the market data, with the user's favourite and recent
 * colours kept in the app's preferences.
 */
class ColourRepository(context: Context) {
    private val context: Context = context.applicationContext
    /**
     * The application context is used here too, so the preferences are not tied to an activity.
     */
    private val prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getAllColours(): List<Color> {
        val favourites = favouriteUids()
        return MarketDataReader.objects(MarketDataReader.section(context, "colours")).map { json ->
            Color().apply {
                uid = json.optString("uid")
                colorId = json.optString("colorId")
                primaryLabel = json.optString("primaryLabel")
                secondaryLabel = json.optString("secondaryLabel")
                rgb = json.optString("rgb")
                collectionId = json.optString("collectionId")
                productAvailable = json.optBoolean("productAvailable")
                // Read per call, so a change made through setFavourite shows on the next call.
                isFavourite = uid in favourites
            }
        }
    }

    /**
     * Reads all colours again; when a uid occurs twice, the first colour wins.
     */
    fun getColour(uid: String?): Color? = getAllColours().firstOrNull { it.uid == uid }

    /** The colour, or empty when there is none with that uid. */
    fun getColorDetail(uid: String?): Maybe<Color> = Maybe.fromCallable { getColour(uid) }

    fun getColours(uids: List<String>): List<Color> {
        // associateBy keeps the last colour for a repeated uid, unlike getColour, which takes the
        // first.
        val byUid = getAllColours().associateBy { it.uid }
        return uids.mapNotNull { byUid[it] }
    }

    /** Colours for the given models (colours or uids); unknown uids are dropped. */
    fun createColors(models: List<Any?>): Any? {
        val byUid = getAllColours().associateBy { it.uid }
        // Colours pass through unchanged and strings are looked up by uid; any other type or an
        // unknown uid is dropped. E.g. [colour, "u1", 5] gives that colour plus u1's colour if it
        // is known.
        return models.mapNotNull { if (it is Color) it else byUid[it as? String] }
    }

    /** Image name of the colour pillar at this index, null when there is none. */
    fun getPillarImageName(index: Int): String? {
        val pillars = MarketDataReader.section(context, "pillars")
        // An index outside 0 until length gives null instead of throwing.
        return if (index in 0 until pillars.length()) pillars.getJSONObject(index).optString("image") else null
    }

    /** The colours of each colour pillar, in the pillars' order. */
    fun getPillarColours(): Array<ArrayList<FixedColours>> =
        MarketDataReader.objects(MarketDataReader.section(context, "pillars")).map { pillar ->
            ArrayList(getColours(MarketDataReader.strings(pillar.optJSONArray("colours"))).map { FixedColours(it.uid, it.primaryLabel, it.rgb) })
        }.toTypedArray()

    fun getColoursOfCollection(collectionId: String?): List<Color> =
        getAllColours().filter { it.collectionId == collectionId }

    fun getCollections(): List<Collection> =
        MarketDataReader.objects(MarketDataReader.section(context, "collections")).map { json ->
            Collection().apply {
                collectionId = json.optString("collectionId")
                name = json.optString("name")
                layout = Collection.Layout().apply { collectionTypeId = json.optString("collectionTypeId") }
            }
        }

    /** Labels and uids containing the query, ignoring case. */
    fun searchColours(query: String): List<Color> {
        // The match is against primaryLabel and colorId; e.g. " Red " searches for "red".
        val q = query.trim().lowercase()
        // A blank query returns nothing rather than every colour.
        if (q.isEmpty()) return emptyList()
        return getAllColours().filter {
            it.primaryLabel.orEmpty().lowercase().contains(q) || it.colorId.orEmpty().lowercase().contains(q)
        }
    }

    /** The colour as LiveData, null when the uid is unknown. */
    fun getColorDetails(uid: String): LiveData<Color?> = MutableLiveData(getColour(uid))

    /** The uids of all colours shown in trends, in trend order, each once. */
    fun getAllTrends(): Observable<List<String>> = Observable.fromCallable {
        // distinct keeps the first occurrence, so a colour that appears in two trends keeps its
        // earlier position.
        trends().flatMap { t -> t.trendsSubCollectionList.flatMap { sub -> sub.colours.map { it.uid } } }.distinct()
    }

    fun getTrends(): List<TrendsCollection> = trends()

    fun getTrend(trendCollectionId: String?): TrendsCollection? =
        trends().firstOrNull { it.trendCollectionId == trendCollectionId }

    private fun trends(): List<TrendsCollection> =
        MarketDataReader.objects(MarketDataReader.section(context, "trends")).map { toTrend(it) }

    private fun toTrend(json: JSONObject) = TrendsCollection().apply {
        trendCollectionId = json.optString("trendCollectionId")
        colorCollectionId = json.optString("colorCollectionId")
        displayName = json.optString("displayName")
        displayDescription = json.optString("displayDescription")
        imageDetailFilepath = json.optString("imageDetailFilepath")
        val subs = json.optJSONArray("subCollections")
        // A trend without subCollections gets an empty list.
        trendsSubCollectionList = if (subs == null) ArrayList() else MarketDataReader.objects(subs).map { sub ->
            TrendsSubCollection().apply {
                name = sub.optString("name")
                colours = getColours(MarketDataReader.strings(sub.optJSONArray("colours")))
            }
        }
    }

    /**
     * toSet copies the stored set, so callers never hold the instance SharedPreferences returned.
     */
    fun favouriteUids(): Set<String> = prefs.getStringSet(KEY_FAVOURITES, emptySet())!!.toSet()

    fun setFavourite(uid: String, favourite: Boolean) {
        // A mutable copy is edited and written back whole, instead of changing the returned set in
        // place.
        val uids = favouriteUids().toMutableSet()
        if (favourite) uids.add(uid) else uids.remove(uid)
        prefs.edit().putStringSet(KEY_FAVOURITES, uids).apply()
    }

    fun getFavouriteColours(): List<Color> = getAllColours().filter { it.isFavourite }

    /** Newest first, at most [MAX_RECENT]. */
    fun getRecentColours(): List<Color> =
        getColours(prefs.getString(KEY_RECENT, "")!!.split(',').filter { it.isNotEmpty() })

    fun addRecentColour(uid: String) {
        // The new uid moves to the front and any earlier copy is removed. E.g. "a,b,c" plus b
        // gives "b,a,c"; once 10 are stored, a new uid pushes out the oldest.
        val uids = listOf(uid) + prefs.getString(KEY_RECENT, "")!!.split(',').filter { it.isNotEmpty() && it != uid }
        prefs.edit().putString(KEY_RECENT, uids.take(MAX_RECENT).joinToString(",")).apply()
    }

    companion object {
        const val PREFS = "norsazo_colours"
        const val KEY_FAVOURITES = "favourite_colours"
        const val KEY_RECENT = "recent_colours"
        const val MAX_RECENT = 10
    }
}
