/*
 * Tests the list screen that serves categories, search, favourites and history, chosen by the
 * KEY_TYPE extra, against the test sites and AppDatabase. build() makes the intent and open() runs
 * the full lifecycle; the helpers read titles from the MangaAdapter and whether the empty view is
 * shown. scrollForMore checks paging, that a page appended on scrolling keeps the earlier rows in
 * order and adds no repeats. The other tests cover pull to refresh, screens destroyed before their
 * data arrives, the search box's delay, the filter dialog and stored favourites and history per
 * source.
 */
package baca.komik.ncb.activitys

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.MangaAdapter
import app.database.AppDatabase
import app.model.MangaList
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.runUntil
import baca.komik.scrape.helper.JsonHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchAndListActivityTest {
    /**
     * A getter, so each use reads the application of the current test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * KEY_TITLE reuses the type string and the keyword is always empty.
     */
    private fun build(type: String, url: String) = Robolectric.buildActivity(SearchAndListActivity::class.java,
        Intent(ctx, SearchAndListActivity::class.java).putExtra("KEY_TYPE", type).putExtra("KEY_TITLE", type)
            .putExtra("KEY_URL", url).putExtra("KEY_KEYWORD", ""))
    private fun open(type: String, url: String = ""): SearchAndListActivity = build(type, url).setup().get()

    private fun SearchAndListActivity.rows() = findViewById<RecyclerView>(R.id.rcv_manga)
    private fun SearchAndListActivity.titles() = (rows().adapter as MangaAdapter).listManga.map { it.title!! }
    private fun SearchAndListActivity.emptyShown() = findViewById<View>(R.id.layout_empty_list).isShown

    /** Scrolls to the end of the list as a reader does; the next page is appended. */
    private fun SearchAndListActivity.scrollForMore(): List<String> {
        val before = titles()
        // 100,000 px reaches the end whatever height the list has.
        rows().scrollBy(0, 100_000)
        runUntil { titles().size > before.size }
        // Earlier rows stay in place and none of the new titles repeats one.
        assertEquals(before, titles().take(before.size))
        assertTrue(titles().drop(before.size).none { it in before })
        return titles()
    }

    @Test
    fun categoryListPagesOnScrollAndPullToRefreshStartsOver() {
        TestHost.reset("bacakomik")
        val screen = open("TYPE_CATEGORY", "/daftar-komik/?status=Ongoing&type=&format=0&order=&project=&title=")
        runUntil { screen.titles().isNotEmpty() }
        val first = screen.titles()
        // After one appended page the list holds 20 titles.
        assertEquals(20, screen.scrollForMore().size)
        val pull = screen.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        runUntil { !pull.isRefreshing }
        // The refresh starts over: only the first page remains and the appended one is gone.
        assertEquals(first, screen.titles())
    }

    /** Each source's loader lets a screen go when it is destroyed: a list closed before its page arrives is not filled. */
    @Test
    fun aListClosedBeforeItsPageArrivesIsNotFilled() {
        for ((source, url) in listOf("bacakomik" to "/daftar-komik/?status=Ongoing&type=&format=0&order=&project=&title=",
                "komikindo" to "/manhwa/", "komiku" to "other/hot/")) {
            val config = TestHost.reset(source)
            // komiku's path needs the current domain from the config; the other sources use
            // relative paths.
            val path = (if (source == "komiku") config.currentDomainKomiku else "") + url
            // Only created, and destroyed right away; its adapter is kept to check later that it
            // stayed empty.
            val closed = build("TYPE_CATEGORY", path).create()
            val rows = closed.get().rows().adapter as MangaAdapter
            closed.destroy()
            val open = open("TYPE_CATEGORY", path)
            // A second screen on the same path does fill, so the first stayed empty because of its
            // destroy and not for lack of data.
            runUntil { open.titles().isNotEmpty() }
            assertEquals(source, listOf(0, true), listOf(rows.itemCount, open.titles().isNotEmpty()))
        }
    }

    @Test
    fun searchBoxSearchesAfterTypingStopsPagesAndShowsTheEmptyView() {
        TestHost.reset("komiku")
        val screen = open("TYPE_SEARCH")
        val box = screen.findViewById<EditText>(R.id.edtSearch)
        val looper = shadowOf(Looper.getMainLooper())
        // Typing "o" must start the search only after 1.1 s without further input.
        box.setText("o") // searched once typing has stopped for 1.1 s
        looper.idleFor(Duration.ofMillis(1000))
        // Looper time stands at 1000 ms; the half second of real time lets work already started
        // finish, so an empty list here shows the search has not fired.
        Thread.sleep(500)
        looper.idle()
        assertTrue(screen.titles().isEmpty())
        // These 100 ms bring looper time to 1.1 s, which lets the search run.
        looper.idleFor(Duration.ofMillis(100))
        runUntil { screen.titles().isNotEmpty() }
        // Every result contains "o" in any case, and the empty view is hidden.
        assertTrue(screen.titles().all { 'o' in it.lowercase() } && !screen.emptyShown())
        assertEquals(20, screen.scrollForMore().size)
        box.setText("zzz")
        // The keyboard's search action searches for "zzz", which matches nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        runUntil { screen.emptyShown() }
        assertTrue(screen.titles().isEmpty() && screen.emptyShown())
    }

    /** The dialog's genre and status choices (Action, finished) give their result list; komiku's options are not filled. */
    @Test
    fun filterDialogChoicesGiveTheirResultList() {
        for (source in listOf("bacakomik", "komikindo")) {
            TestHost.reset(source)
            val screen = open("TYPE_SEARCH")
            screen.findViewById<View>(R.id.filter_search).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            // Idled so the spinners have their options before any selection.
            shadowOf(Looper.getMainLooper()).idle()
            dialog.findViewById<Spinner>(R.id.spinner_genres).setSelection(1)
            dialog.findViewById<Spinner>(R.id.spinner_status).setSelection(2)
            shadowOf(Looper.getMainLooper()).idle()
            dialog.findViewById<View>(R.id.tvOk).performClick()
            runUntil { screen.titles().isNotEmpty() }
            assertEquals(source, listOf("Night Shift Hunter"), screen.titles())
            assertFalse(dialog.isShowing)
        }
    }

    /** Favourites and history from AppDatabase, newest first without time; clearing empties only this source's history. */
    @Test
    fun favouritesAndHistoryListStoredMangaAndClearHistoryEmptiesThisSource() {
        // Saves one manga list entry, "Kept", while bacakomik is the source.
        val config = TestHost.reset("bacakomik")
        val db = AppDatabase.getInstance(ctx)
        db.saveMangaList("bk", JsonHelper.toJsonMangaList(MangaList("bk", "", "", "Kept", "", "", "", "")))
        config.configCurrentServer = "komikindo"
        // After switching to komikindo, prepare makes the database work on that source's data for
        // the writes below.
        db.prepare(ctx)
        for (slug in listOf("ramen-ace", "silent-orbit")) {
            // The entries carry a time text, yet the favourites row still hides timeAgo.
            val json = JsonHelper.toJsonMangaList(MangaList("komik/$slug/", "", config.currentDomainKomikindo + "komik/$slug/", slug, "1 jam lalu", "", "", ""))
            db.addFavorite("komik/$slug/", json)
            db.saveMangaList("komik/$slug/", json)
        }
        val favourites = open("TYPE_FAVORITE")
        runUntil { favourites.rows().childCount == 2 }
        // Newest first: silent-orbit, stored second, is listed first.
        assertEquals(listOf("silent-orbit", "ramen-ace"), favourites.titles())
        assertFalse(favourites.rows().getChildAt(0).findViewById<View>(R.id.timeAgo).isShown)
        // Row 1 is ramen-ace; the tap opens MangaInfoActivity with it in KEY_MANGA.
        favourites.rows().getChildAt(1).performClick()
        val info = TestHost.next(favourites)
        assertEquals(MangaInfoActivity::class.java, info.javaClass)
        assertEquals("ramen-ace", (info.intent.getSerializableExtra("KEY_MANGA") as MangaList).title)

        val history = open("TYPE_HISTORY")
        // History is filled as soon as the screen opens, with no wait needed.
        assertEquals(listOf("silent-orbit", "ramen-ace"), history.titles())
        history.findViewById<View>(R.id.clear_history).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOk).performClick()
        // Clearing empties the list, shows the empty view and leaves no komikindo history in the
        // database.
        assertTrue(history.titles().isEmpty() && history.emptyShown() && db.getHistory().isEmpty())
        config.configCurrentServer = "bacakomik"
        // Switching back to bacakomik shows that its "Kept" entry survived the clear.
        db.prepare(ctx)
        assertEquals(listOf("Kept"), db.getHistory().map { it.title })
    }
}
