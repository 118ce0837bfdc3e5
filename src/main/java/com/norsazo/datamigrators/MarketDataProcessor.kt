/*
 * Callers either subscribe to loadDatas, which runs load when subscribed, or call items and item,
 * which load a missing section on demand. load reads and parses the whole asset, then rewrites
 * each requested section's table and its loaded_sections row inside one SQLite transaction. Each
 * step is wrapped in step, so a failure goes to that step's consumer, then to the consumer of
 * every enclosing step, and is finally rethrown. load, items and item synchronize on the companion
 * object and share one lazily opened SQLiteOpenHelper.
 */
package com.norsazo.datamigrators

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.norsazo.ar.views.fragments.ErrorAndCacheConsumer
import com.norsazo.ar.views.fragments.ErrorHandlerConsumer
import com.norsazo.ar.views.fragments.ErrorLogConsumer
import com.norsazo.ar.views.fragments.ThrowableHandler
import com.norsazo.persistance.SharedPreferenceManager
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads the market data shipped in assets/market_data.json (one top-level key per section, each
 * an array of JSON objects) into the local SQLite store: one table per section, one row per item
 * holding the item's JSON under its "id" (its position when it has none). Repositories read it
 * through [items] and [item]. The "configuration" section ({"id": key, "value": v} items) is also
 * written into the "norsazo_configurations" preferences, where the app reads its settings.
 * A failing step hands its error to that step's error consumer before the error goes on.
 */
class MarketDataProcessor(context: Context) {

    /**
     * Only the application context is kept, so no Activity or Fragment passed in is held here.
     */
    private val context: Context = context.applicationContext

    /** True once any section has been loaded into the local store. */
    fun isDBLoaded(): Boolean = loadedSections(context).isNotEmpty()

    /** Loads the given sections for the market [code]; emits true when done. */
    fun loadDatas(keys: List<String>, code: String?): Observable<Boolean> =
        Observable.fromCallable {
            // Any exception from load becomes the Observable's error and reaches
            // SwitchingCallback(1) after the consumers inside load have seen it.
            load(context, keys, code)
            true
        }.doOnError(SwitchingCallback(1))

    /**
     * onCreate makes only the bookkeeping table; load creates each section table on demand.
     */
    private class Store(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE loaded_sections (section TEXT PRIMARY KEY, market TEXT, loaded_at INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        private const val TAG = "MarketDataProcessor"
        const val DB_NAME = "market_data.db"
        const val FILE_NAME = "market_data.json"
        const val CONFIGURATION = "configuration"

        private var store: Store? = null

        @Synchronized
        private fun database(context: Context): SQLiteDatabase {
            // The helper is built on the first call only, guarded by @Synchronized on the
            // companion; writableDatabase creates the file and runs onCreate on first open.
            val current = store ?: Store(context.applicationContext).also { store = it }
            return current.writableDatabase
        }

        private fun table(section: String): String {
            // Only letters, digits and underscores pass, since the name is pasted into SQL text;
            // "stores" becomes the quoted name section_stores, while "new-items" throws
            // IllegalArgumentException.
            require(section.matches(Regex("[A-Za-z0-9_]+"))) { "Bad section name: $section" }
            return "\"section_$section\""
        }

        /** Runs one step of the sync; its error goes to [errors] and then on to the caller. */
        private fun <T> step(errors: Consumer<in Throwable>, work: () -> T): T =
            try {
                work()
            } catch (error: Exception) {
                // Nested steps report one failure several times: an insert failure in load goes to
                // ThrowableHandler(1), then to the section's consumer. Only Exception is caught.
                errors.accept(error)
                // Rethrowing lets the enclosing step and the caller see the error; in load it also
                // makes endTransaction roll back.
                throw error
            }

        /** The error consumer of a section's load. */
        private fun sectionErrors(section: String): Consumer<in Throwable> = when (section) {
            "stores" -> ErrorHandlerConsumer(4)
            "categories" -> ErrorHandlerConsumer(5)
            "inspiration" -> ErrorHandlerConsumer(6)
            "translations" -> ErrorHandlerConsumer(7)
            // Any name not listed here goes to SwitchingCallback(1), the consumer loadDatas also
            // attaches.
            CONFIGURATION -> ErrorHandlerConsumer(8)
            "brands" -> ErrorLogConsumer(5)
            "colours" -> ErrorLogConsumer(6)
            "products" -> ErrorLogConsumer(7)
            "collections" -> ErrorLogConsumer(8)
            else -> SwitchingCallback(1)
        }

        /** The market-data file. */
        @JvmStatic
        fun readFile(context: Context): JSONObject {
            val text = step(ThrowableHandler(3)) { context.assets.open(FILE_NAME).bufferedReader().use { it.readText() } }
            // Read and parse failures are both rethrown, so load stops before touching the
            // database.
            return step(ThrowableHandler(4)) { JSONObject(text) }
        }

        private fun loadedSections(context: Context): Set<String> {
            val sections = HashSet<String>()
            // Read afresh on each call; items calls this twice, around an on-demand load.
            database(context).query("loaded_sections", arrayOf("section"), null, null, null, null, null).use {
                while (it.moveToNext()) sections.add(it.getString(0))
            }
            return sections
        }

        /** Writes the given sections of the market-data file into the store. */
        @JvmStatic
        @Synchronized
        fun load(context: Context, keys: List<String>, code: String?) {
            val data = readFile(context)
            val db = database(context)
            // All requested sections share this transaction: if one throws, endTransaction rolls
            // back the sections written before it too.
            db.beginTransaction()
            try {
                for (section in keys) {
                    // A key that is missing or not an array is skipped without error and gets no
                    // loaded_sections row, so items returns an empty list for it.
                    val items = data.optJSONArray(section) ?: continue
                    step(sectionErrors(section)) {
                        val table = table(section)
                        db.execSQL("CREATE TABLE IF NOT EXISTS $table (id TEXT PRIMARY KEY, position INTEGER, json TEXT)")
                        // Clearing first makes the table mirror the file; otherwise items dropped
                        // from the file would survive a reload.
                        step(ThrowableHandler(2)) { db.delete(table, null, null) }
                        for (i in 0 until items.length()) {
                            val item = items.getJSONObject(i)
                            val row = ContentValues()
                            // An item without "id" is keyed by its index, e.g. the third becomes
                            // "2"; inserts replace on conflict, so a later item with the same key
                            // overwrites the earlier row and items returns one fewer entry.
                            row.put("id", item.optString("id", i.toString()))
                            row.put("position", i)
                            row.put("json", item.toString())
                            step(ThrowableHandler(1)) { db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE) }
                        }
                        val loaded = ContentValues()
                        loaded.put("section", section)
                        // Null when items loads a section on demand.
                        loaded.put("market", code)
                        loaded.put("loaded_at", System.currentTimeMillis())
                        step(ErrorAndCacheConsumer(5)) { db.insertWithOnConflict("loaded_sections", null, loaded, SQLiteDatabase.CONFLICT_REPLACE) }
                        // Preferences lie outside SQLite, so a later section's failure rolls back
                        // the tables but not these values.
                        if (section == CONFIGURATION) {
                            step(ErrorAndCacheConsumer(3)) { writeConfiguration(context, items) }
                        }
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        private fun writeConfiguration(context: Context, items: JSONArray) {
            val preferences = SharedPreferenceManager(context, "norsazo_configurations", Context.MODE_PRIVATE)
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                // getString throws JSONException when "id" is missing, which goes to
                // ErrorAndCacheConsumer(3) and ends the whole load.
                val key = item.getString("id")
                // org.json gives Int for whole numbers within Int range; larger whole numbers and
                // decimals reach the string branch, e.g. 3.5 is stored as "3.5". Array elements
                // become strings and duplicates collapse in the set.
                when (val value = item.opt("value")) {
                    is Boolean -> preferences.setBoolean(key, value)
                    is Int -> preferences.setInt(key, value)
                    is JSONArray -> preferences.setStringSet(key, (0 until value.length()).map { value.getString(it) }.toSet())
                    // opt gives null for an absent "value" and JSONObject.NULL for a JSON null;
                    // both store a null string.
                    null, JSONObject.NULL -> preferences.setString(key, null)
                    else -> preferences.setString(key, value.toString())
                }
            }
        }

        /** All items of a section, in file order; the section is loaded first if it never was. */
        @JvmStatic
        @Synchronized
        fun items(context: Context, section: String): List<JSONObject> {
            if (section !in loadedSections(context)) {
                load(context, listOf(section), null)
            }
            // Catches a section absent from the file, which load skipped without error.
            if (section !in loadedSections(context)) {
                return emptyList()
            }
            val result = ArrayList<JSONObject>()
            step(ErrorAndCacheConsumer(2)) {
                // Sorting by position returns items in file order.
                database(context).query(table(section), arrayOf("json"), null, null, null, null, "position").use {
                    while (it.moveToNext()) result.add(JSONObject(it.getString(0)))
                }
            }
            return result
        }

        /** The item of a section with the given id, or null. */
        @JvmStatic
        @Synchronized
        fun item(context: Context, section: String, id: String?): JSONObject? {
            if (id == null) return null
            // Called only to load the section if needed; its list is discarded.
            items(context, section)
            // id is the primary key, so at most one row matches.
            database(context).query(table(section), arrayOf("json"), "id = ?", arrayOf(id), null, null, null).use {
                return if (it.moveToFirst()) JSONObject(it.getString(0)) else null
            }
        }

        /**
         * Each handler below only logs the error under TAG with its own message and does not
         * rethrow.
         */
        @JvmStatic fun handleError(error: Throwable) { Log.e(TAG, "Market data sync failed", error) }
        @JvmStatic fun handleSyncError(error: Throwable) { Log.e(TAG, "Market data sync step failed", error) }
        @JvmStatic fun onReadError(error: Throwable) { Log.e(TAG, "Local store read failed", error) }
        @JvmStatic fun onWriteError(error: Throwable) { Log.e(TAG, "Local store write failed", error) }
        @JvmStatic fun onDeleteError(error: Throwable) { Log.e(TAG, "Local store delete failed", error) }
        @JvmStatic fun onUpdateError(error: Throwable) { Log.e(TAG, "Local store update failed", error) }
        @JvmStatic fun handleRetailersError(error: Throwable) { Log.e(TAG, "Retailers load failed", error) }
        @JvmStatic fun handleCategoriesError(error: Throwable) { Log.e(TAG, "Categories load failed", error) }
        @JvmStatic fun handleInspirationError(error: Throwable) { Log.e(TAG, "Inspiration load failed", error) }
        @JvmStatic fun handleTranslationsError(error: Throwable) { Log.e(TAG, "Translations load failed", error) }
        @JvmStatic fun handleConfigurationError(error: Throwable) { Log.e(TAG, "Configuration load failed", error) }
        @JvmStatic fun handleBrandsError(error: Throwable) { Log.e(TAG, "Brands load failed", error) }
        @JvmStatic fun handleColoursError(error: Throwable) { Log.e(TAG, "Colours load failed", error) }
        @JvmStatic fun handleProductsError(error: Throwable) { Log.e(TAG, "Products load failed", error) }
        @JvmStatic fun handleCollectionsError(error: Throwable) { Log.e(TAG, "Collections load failed", error) }
        @JvmStatic fun onInsertError(error: Throwable) { Log.e(TAG, "Insert failed", error) }
        @JvmStatic fun onClearError(error: Throwable) { Log.e(TAG, "Clear failed", error) }
        @JvmStatic fun onFetchError(error: Throwable) { Log.e(TAG, "Fetch failed", error) }
        @JvmStatic fun onParseError(error: Throwable) { Log.e(TAG, "Parse failed", error) }
    }
}
