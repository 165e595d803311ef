/*
 * Exercises AppDatabase through the app and directly. It covers the home screen's start-up rewrite
 * of rows stored under an old domain, the source buttons switching tables, the aliased last-read
 * and group methods, and a Drive restore that replaces the file between calls. TestHost.reset
 * provides the config, and runUntil waits until the home screen's rewrite shows up.
 */
package app.database

import android.content.Context
import android.content.ContentValues
import android.view.View
import app.model.MangaList
import app.store.SessionStore
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.runUntil
import baca.komik.ncb.activitys.MainActivity
import baca.komik.scrape.helper.GoogleDriveHelper
import baca.komik.scrape.helper.JsonHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * A MangaList with the given id and link and a cover of link + "c.png", serialised the way
     * rows are stored.
     */
    private fun json(id: String, link: String = "x") = JsonHelper.toJsonMangaListAlt(MangaList(id, link + "c.png", link, "T", "", "", "", ""))

    /** Home start rewrites rows saved under an old domain (a favourite found by its old id); source buttons switch tables. */
    @Test
    fun homeRewritesOldDomainRowsAndSourceButtonsSwitchTables() {
        val config = TestHost.reset("bacakomik")
        config.country = "ID" // the splash sets the country and the old domains from the config
        SessionStore.getInstance()!!.setOldDomainsBacakomik(arrayListOf("bacakomik.net"))
        val db = AppDatabase.getInstance(ctx)
        // The favourite is keyed by the full old URL and the history row by a path with the old
        // link only in its json, so the rewrite must handle both shapes.
        val oldLink = "https://bacakomik.net/komik/a/"
        db.addFavorite(oldLink, json(oldLink, oldLink))
        db.saveMangaList("komik/a/", json("komik/a/", oldLink))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the favourite's new id, the old URL without its scheme, and for the history
        // link to lose the old domain.
        runUntil { db.isFavorite("bacakomik.net/komik/a/") && "bacakomik.net" !in db.getHistory()[0].link!! }
        assertFalse(db.isFavorite(oldLink))
        assertEquals(listOf("bacakomik.net/komik/a/"), db.getFavorites().map { it.id })
        // The rewritten link must contain the configured domain, compared with its slashes
        // removed.
        assertTrue(db.getFavorites()[0].link!!.contains(config.currentDomainBacakomik.replace("/", "")))

        // Switching source points favourites and history at the *_komikiu tables, which start
        // empty.
        home.findViewById<View>(R.id.btn_komiku).performClick()
        assertTrue(db.getFavorites().isEmpty() && db.getHistory().isEmpty())
        db.addFavorite("manga/b/", json("manga/b/"))
        // updateRecord renames the row's id in place, so only manga/c/ is listed afterwards.
        db.updateRecord("manga/b/", ContentValues().apply { put("id", "manga/c/"); put("json", json("manga/c/")) }, "favorite_komikiu")
        assertEquals(listOf("manga/c/"), db.getFavorites().map { it.id })
        // Switching back shows the bacakomik rows unchanged, including the one history row.
        home.findViewById<View>(R.id.btn_bacakomik).performClick()
        assertEquals(listOf("bacakomik.net/komik/a/"), db.getFavorites().map { it.id })
        assertEquals(1, db.getHistory().size)
    }

    /** Last-read chapters (online, offline) and unlocked groups, each written under one caller's name and read under
     *  another's; a Drive restore overwriting the file is seen by the next call. */
    @Test
    fun lastReadAndGroupRowsReadBackAndARestoreIsSeen() {
        TestHost.reset("komikindo")
        val db = AppDatabase.getDatabase(ctx)
        // An unknown manga reads as an empty chapter id.
        assertEquals("", db.getChapterIdFor("m1"))
        db.insertOnlineRead("m1", "c1", ctx)
        // The second write replaces the first, so c2 is read back under another alias.
        db.updateOnlineHistory("m1", "c2")
        // Offline and group keys are webConfig plus the manga id, here komikindo + m1.
        db.insertOfflineHistory("komikindom1", "c9", ctx)
        db.insertStoredList("komikindom1", arrayListOf("0", "2"), ctx)
        // The tables are separate: m1 is read online but not offline.
        assertTrue(db.containsManga("m1") && !db.isOfflineRead("m1"))
        assertEquals("c2", db.getChapterIdFor("m1"))
        assertEquals("c9", db.getOfflineLastChapter("komikindom1"))
        assertEquals(listOf("0", "2"), db.getChapterIndexes("komikindom1"))

        db.addFavorite("m1", json("m1"))
        // Snapshot of the file bytes while m1 is a favourite at c2; the file holds these writes
        // because each call closes the database.
        val backup = ByteArrayOutputStream().apply { write(ctx.getDatabasePath("mangaPandaVDatabase").readBytes()) }
        db.removeFavorite("m1")
        db.saveOnlineRead("m1", "c3")
        // restoreDatabase is private, so it is called by reflection on the companion with the
        // snapshot.
        GoogleDriveHelper.Companion::class.java.getDeclaredMethod("restoreDatabase", Context::class.java, ByteArrayOutputStream::class.java)
            .apply { isAccessible = true }.invoke(GoogleDriveHelper.Companion, ctx, backup)
        // The removed favourite and the older chapter both come back, so the next calls read the
        // restored file.
        assertTrue(db.isFavorite("m1"))
        assertEquals("c2", db.getOnlineLastChapter("m1"))
    }
}
