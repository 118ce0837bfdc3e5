/*
 * Keeps ideas in the "ideas" table and their colours and products in two link tables keyed by idea
 * id. insertIdea writes the new row id back into the object, and the other methods take that id to
 * update, rename, delete or attach links. The link tables have composite primary keys, and the add
 * methods ignore conflicts, so adding the same colour or product twice leaves one row. Reads use
 * rawQuery with the cursor closed by use.
 */
package com.norsazo.persistance.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.norsazo.entity.myidea.MyIdeaColourDetails
import com.norsazo.entity.myidea.MyIdeaName
import com.norsazo.entity.myidea.MyIdeaProductDetails

/** The user's ideas with their colours and products, in a local SQLite database. */
class IdeaDao(context: Context) : SQLiteOpenHelper(context.applicationContext, "my_ideas.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted idea; getIdeas sorts by
        // time_stamp.
        db.execSQL("CREATE TABLE ideas (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, description TEXT, space_id TEXT, time_stamp INTEGER)")
        // The composite key allows one row per colour per idea, which addColour relies on.
        db.execSQL("CREATE TABLE idea_colours (idea_id INTEGER, colour_uid TEXT, PRIMARY KEY (idea_id, colour_uid))")
        db.execSQL("CREATE TABLE idea_products (idea_id INTEGER, product_id TEXT, product_name TEXT, PRIMARY KEY (idea_id, product_id))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Shared by insertIdea and updateIdea; the id is never put, so an update rewrites every other
     * column, nulls included.
     */
    private fun values(idea: MyIdeaName) = ContentValues().apply {
        put("name", idea.ideaName)
        put("description", idea.ideaDesc)
        put("space_id", idea.spaceId)
        put("time_stamp", idea.timeStamp)
    }

    /** Stores a new idea and returns it with its id. */
    fun insertIdea(idea: MyIdeaName): MyIdeaName {
        // insertOrThrow throws on failure instead of returning -1; the long row id is narrowed to
        // Int.
        idea.ideaId = writableDatabase.insertOrThrow("ideas", null, values(idea)).toInt()
        return idea
    }

    /** Rows changed. */
    fun updateIdea(idea: MyIdeaName): Int =
        writableDatabase.update("ideas", values(idea), "id = ?", arrayOf(idea.ideaId.toString()))

    /**
     * Changes only the name; returns 0 when no idea has that id.
     */
    fun renameIdea(ideaId: Int, name: String): Int =
        writableDatabase.update("ideas", ContentValues().apply { put("name", name) }, "id = ?", arrayOf(ideaId.toString()))

    fun deleteIdea(ideaId: Int) {
        val args = arrayOf(ideaId.toString())
        // The tables have no foreign keys, so link rows must be deleted explicitly along with the
        // idea.
        writableDatabase.delete("idea_colours", "idea_id = ?", args)
        writableDatabase.delete("idea_products", "idea_id = ?", args)
        writableDatabase.delete("ideas", "id = ?", args)
    }

    /** Newest first. */
    fun getIdeas(): List<MyIdeaName> =
        readableDatabase.rawQuery("SELECT id, name, description, space_id, time_stamp FROM ideas ORDER BY time_stamp DESC", null).use { c ->
            val list = ArrayList<MyIdeaName>()
            while (c.moveToNext()) {
                list.add(MyIdeaName().apply {
                    // Column indexes follow the order of the SELECT list.
                    ideaId = c.getInt(0); ideaName = c.getString(1); ideaDesc = c.getString(2)
                    spaceId = c.getString(3); timeStamp = c.getLong(4)
                })
            }
            list
        }

    /**
     * COLLATE NOCASE counts "Kitchen" and "kitchen" as the same name; 0 when no row matches.
     */
    fun countIdeasNamed(name: String): Int =
        readableDatabase.rawQuery("SELECT COUNT(*) FROM ideas WHERE name = ? COLLATE NOCASE", arrayOf(name)).use { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }

    fun addColour(ideaId: Int, uid: String) {
        // An existing (idea, colour) pair is left unchanged, with no error.
        writableDatabase.insertWithOnConflict("idea_colours", null,
            ContentValues().apply { put("idea_id", ideaId); put("colour_uid", uid) }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun removeColour(ideaId: Int, uid: String) {
        writableDatabase.delete("idea_colours", "idea_id = ? AND colour_uid = ?", arrayOf(ideaId.toString(), uid))
    }

    fun getColours(ideaId: Int): List<MyIdeaColourDetails> =
        readableDatabase.rawQuery("SELECT colour_uid FROM idea_colours WHERE idea_id = ?", arrayOf(ideaId.toString())).use { c ->
            val list = ArrayList<MyIdeaColourDetails>()
            while (c.moveToNext()) list.add(MyIdeaColourDetails(ideaId, c.getString(0)))
            list
        }

    fun addProduct(ideaId: Int, productId: String, productName: String?) {
        // For a repeated (idea, product) pair the first stored product_name stays; the new one is
        // not written.
        writableDatabase.insertWithOnConflict("idea_products", null, ContentValues().apply {
            put("idea_id", ideaId); put("product_id", productId); put("product_name", productName)
        }, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun getProducts(ideaId: Int): List<MyIdeaProductDetails> =
        readableDatabase.rawQuery("SELECT product_id, product_name FROM idea_products WHERE idea_id = ?", arrayOf(ideaId.toString())).use { c ->
            val list = ArrayList<MyIdeaProductDetails>()
            // product_name can be null when it was added without one.
            while (c.moveToNext()) list.add(MyIdeaProductDetails(ideaId, c.getString(0), c.getString(1)))
            list
        }
}
