/*
 * Every public method ends in put, get or all, or in a direct delete or update, and each of those
 * runs inside withDb. Most public methods past the first few are aliases with the same result,
 * some taking a Context they pass on to nobody. Favourite and history calls pick their table on
 * each call, from the source cached by prepare or, before that, from AppConfig's current
 * webConfig. The read-online, read-offline and chapter-index tables are shared by all sources. A
 * caller can use any alias, since writes under one name are read back under another.
 */
package app.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.config.AppConfig
import app.model.MangaList
import baca.komik.scrape.helper.JsonHelper

/**
 * SQLite store in the file "mangaPandaVDatabase": favourites and history of each source, the
 * last-read chapter of each manga (online and offline) and the unlocked chapter groups. Every
 * table has the columns id (TEXT key) and json. Each call opens the file and closes it again, one
 * call at a time, so a Drive restore that overwrites the file is seen by the next call.
 */
class AppDatabase private constructor(private val context: Context) :
    SQLiteOpenHelper(context, "mangaPandaVDatabase", null, 1) {

    /** Table suffix of the current source, set by prepare; until then AppConfig's source is used. */
    @Volatile
    private var source: String? = null

    /**
     * Makes the favourite and history tables for the three source keys plus the three shared
     * tables; prepare repeats this for the current source, so its pair exists even if onCreate
     * never named it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        for (s in listOf("bacakomik", "komikindo", "komikiu")) {
            create(db, "favorite_$s")
            create(db, "history_$s")
        }
        for (t in listOf(READ_ONLINE, READ_OFFLINE, CHAPTER_INDEXES)) create(db, t)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * IF NOT EXISTS lets prepare call this on every start without failing on a table that onCreate
     * already made.
     */
    private fun create(db: SQLiteDatabase, table: String) =
        db.execSQL("CREATE TABLE IF NOT EXISTS $table (id TEXT PRIMARY KEY, json TEXT)")

    /**
     * Locks on the instance, so two threads never share a connection or close one in use, and the
     * finally closes it even when the block throws. Cursors must be read fully inside the block,
     * as get and all do, since the database is closed once it returns.
     */
    @Synchronized
    private fun <T> withDb(block: (SQLiteDatabase) -> T): T =
        try { block(writableDatabase) } finally { close() }

    private fun put(table: String, id: String, json: String) = withDb {
        val values = ContentValues()
        values.put("id", id)
        values.put("json", json)
        // An existing id is replaced rather than rejected, so saving an id twice leaves one row
        // with the latest json; the replaced row gets a new rowid and so sorts after older rows in
        // all.
        it.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun get(table: String, id: String): String? = withDb {
        // The id key is unique, so at most one row matches; null when absent is what the is*
        // checks test for.
        it.rawQuery("SELECT json FROM $table WHERE id=?", arrayOf(id)).use { c -> if (c.moveToFirst()) c.getString(0) else null }
    }

    /**
     * Parses each row with JsonHelper.parseMangaList in insertion (rowid) order; an empty table
     * gives an empty list.
     */
    private fun all(table: String): ArrayList<MangaList> = withDb {
        val list = ArrayList<MangaList>()
        it.rawQuery("SELECT json FROM $table ORDER BY rowid", null).use { c ->
            while (c.moveToNext()) list.add(JsonHelper.parseMangaList(c.getString(0)))
        }
        list
    }

    /** webConfig "komiku" has the tables *_komikiu. */
    private fun suffix(webConfig: String) = if (webConfig == "komiku") "komikiu" else webConfig

    /**
     * Example: with source still null and webConfig "komiku", favourite calls use
     * favorite_komikiu.
     */
    private fun favorites() = "favorite_" + (source ?: suffix(AppConfig.getInstance(context).webConfig))

    private fun histories() = "history_" + (source ?: suffix(AppConfig.getInstance(context).webConfig))

    /**
     * Once source is set, a later webConfig change is not seen by favorites or histories until
     * prepare runs again, since the AppConfig fallback is used only while source is null.
     */
    fun prepare(ctx: Context) {
        val s = suffix(AppConfig.getInstance(ctx).webConfig)
        source = s
        withDb { create(it, "favorite_$s"); create(it, "history_$s") }
    }

    /* -------------------- FAVORITE / HISTORY (current source) -------------------- */

    fun isFavorite(id: String): Boolean = get(favorites(), id) != null

    fun addFavorite(id: String, json: String) { put(favorites(), id, json) }

    fun removeFavorite(id: String) { withDb { it.delete(favorites(), "id=?", arrayOf(id)) } }

    /** In stored order, oldest first. */
    fun getFavorites(): ArrayList<MangaList> = all(favorites())

    fun getFavoriteMangas(): ArrayList<MangaList> = getFavorites()

    fun saveMangaList(id: String, json: String) { put(histories(), id, json) }

    fun getHistory(): ArrayList<MangaList> = all(histories())

    fun getHistoryMangas(): ArrayList<MangaList> = getHistory()

    /**
     * Deletes every row of the named table, whichever source it belongs to, since the where clause
     * is null.
     */
    fun removeHistory(table: String, ctx: Context) { withDb { it.delete(table, null, null) } }

    /**
     * values may carry a new id, which renames the row's key in place; an id with no row changes
     * nothing.
     */
    fun updateRecord(id: String, values: ContentValues, table: String) {
        withDb { it.update(table, values, "id=?", arrayOf(id)) }
    }

    /* -------------------- LAST-READ CHAPTER (manga id -> chapter id) -------------------- */

    fun isOnlineRead(id: String): Boolean = get(READ_ONLINE, id) != null
    fun isBookmarkedOnline(id: String) = isOnlineRead(id)
    fun containsManga(id: String) = isOnlineRead(id)
    fun isMangaSaved(id: String) = isOnlineRead(id)

    fun saveOnlineRead(id: String, chapId: String) { put(READ_ONLINE, id, chapId) }
    fun updateOnlineHistory(id: String, chapId: String) = saveOnlineRead(id, chapId)
    fun updateChapterRead(id: String, chapId: String) = saveOnlineRead(id, chapId)
    fun insertOnlineRead(id: String, chapId: String, ctx: Context) = saveOnlineRead(id, chapId)
    fun insertOnlineHistory(id: String, chapId: String, ctx: Context) = saveOnlineRead(id, chapId)
    fun insertChapterRead(id: String, chapId: String, ctx: Context) = saveOnlineRead(id, chapId)

    /**
     * A missing row reads as an empty string rather than null.
     */
    fun getOnlineLastChapter(id: String): String = get(READ_ONLINE, id) ?: ""
    fun getChapterIdFor(id: String) = getOnlineLastChapter(id)

    fun isOfflineRead(id: String): Boolean = get(READ_OFFLINE, id) != null
    fun isBookmarkedOffline(id: String) = isOfflineRead(id)

    fun saveOfflineRead(id: String, chapId: String) { put(READ_OFFLINE, id, chapId) }
    fun updateOfflineHistory(id: String, chapId: String) = saveOfflineRead(id, chapId)
    fun insertOfflineRead(id: String, chapId: String, ctx: Context) = saveOfflineRead(id, chapId)
    fun insertOfflineHistory(id: String, chapId: String, ctx: Context) = saveOfflineRead(id, chapId)

    fun getOfflineLastChapter(id: String): String = get(READ_OFFLINE, id) ?: ""

    /* -------------------- UNLOCKED GROUPS (webConfig + manga id -> list) -------------------- */

    fun hasStoredList(key: String): Boolean = get(CHAPTER_INDEXES, key) != null
    fun hasChapterIndexes(key: String) = hasStoredList(key)

    /** An empty list when nothing is stored for the key. */
    fun getStoredList(key: String): ArrayList<String> =
        get(CHAPTER_INDEXES, key)?.let { JsonHelper.parseStringList(it) } ?: ArrayList()
    fun getChapterIndexes(key: String) = getStoredList(key)

    /**
     * The whole list is stored as one JSON string under the key, so saving replaces any earlier
     * list; getStoredList parses it back with parseStringList.
     */
    fun saveStoredList(key: String, list: ArrayList<String>) { put(CHAPTER_INDEXES, key, JsonHelper.toJsonStringList(list)) }
    fun updateChapterIndexes(key: String, list: ArrayList<String>) = saveStoredList(key, list)
    fun insertStoredList(key: String, list: ArrayList<String>, ctx: Context) = saveStoredList(key, list)
    fun insertChapterIndexes(key: String, list: ArrayList<String>, ctx: Context) = saveStoredList(key, list)

    companion object {
        private const val READ_ONLINE = "read_online"
        private const val READ_OFFLINE = "read_offline"
        private const val CHAPTER_INDEXES = "chapter_indexes"

        @Volatile
        private var instance: AppDatabase? = null

        // Double-checked locking: the volatile read skips the lock once set, and the second check
        // inside stops two threads from both constructing. The application context is kept, so the
        // singleton never holds the Activity passed in.
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: AppDatabase(context.applicationContext).also { instance = it }
            }

        fun getDatabase(context: Context) = getInstance(context)
    }
}
