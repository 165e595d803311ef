/*
 * Robolectric tests of MangaInfoActivity, mostly opened through TestHost.detail, which builds a
 * MangaList for a catalogue title and waits until its chapters and genres show. The screen
 * qualifiers make room to lay out the chapter grid. The tests cover the header fields, the genre
 * chips that open a genre list, and the back and home buttons. They also cover the new and all
 * chapter lists, the reading position AppDatabase keeps for "continue", and the chapter group
 * picker with and without locking. Finally they check a screen destroyed before its load arrives,
 * and the favourite toggle whose state a second screen reads back from the database.
 */
package baca.komik.ncb.activitys

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.database.AppDatabase
import app.model.MangaList
import app.store.SessionStore
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.detail
import baca.komik.ncb.TestHost.runUntil
import baca.komik.ncb.TestHost.texts
import baca.komik.scrape.helper.AdsHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone tall enough to show the chapter grid under the header
class MangaInfoActivityTest {

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun detailShowsTheTitlesPageAndAGenreChipOpensThatGenresList() {
        for (source in listOf("bacakomik", "komikindo", "komiku")) {
            TestHost.reset(source)
            // The same catalogue title is expected on all three sources.
            val a = detail(source, "Blade of the Quiet Moon")
            assertEquals("Blade of the Quiet Moon", a.text(R.id.title))
            assertTrue(a.text(R.id.author).endsWith(" Aoki Ren"))
            assertTrue(a.text(R.id.status).endsWith(" Ongoing"))
            assertEquals("A wandering swordsman guards a village that vanishes every full moon.", a.text(R.id.description))
            assertEquals(listOf("Action", "Fantasy"), texts(a.list(R.id.rcv_genres)))
            // Position 1 is the second chip, "Fantasy".
            a.list(R.id.rcv_genres).tap(1)
            val genre = TestHost.next(a)
            assertEquals("TYPE_CATEGORY", genre.intent.getStringExtra("KEY_TYPE"))
            // "s?" accepts both genre/fantasy/ and genres/fantasy/ after the source's domain.
            assertTrue(genre.intent.getStringExtra("KEY_URL")!!.matches(Regex(TestHost.sites.domain(source) + "genres?/fantasy/")))
            runUntil { genre.list(R.id.rcv_manga).childCount > 0 }
            assertTrue(texts(genre.list(R.id.rcv_manga)).contains("Blade of the Quiet Moon"))
        }
    }

    @Test
    fun backLeavesAndHomeOpensTheHomeScreen() {
        TestHost.reset()
        val a = detail("bacakomik", "Ramen Ace")
        // Back finishes the screen without starting another one.
        a.findViewById<View>(R.id.back).performClick()
        assertTrue(a.isFinishing)
        assertEquals(null, shadowOf(a).nextStartedActivity)
        val b = detail("bacakomik", "Ramen Ace")
        // Home starts MainActivity and finishes the detail screen.
        b.findViewById<View>(R.id.home).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
        assertTrue(b.isFinishing)
    }

    @Test
    fun chapterListShowsNewAndAllChaptersOpensTheReaderAndOffersToContinue() {
        TestHost.reset("komiku")
        val a = detail("komiku", "Blade of the Quiet Moon")
        // The new-chapter list shows the latest four chapters, newest first.
        assertEquals(listOf("Chapter 12", "Chapter 11", "Chapter 10", "Chapter 9"), texts(a.list(R.id.rcv_new_chapter)))
        assertEquals("Chapter 1 - Chapter 12", a.text(R.id.group_chapter))
        assertEquals(12, a.list(R.id.rcv_all_chapter).adapter!!.itemCount)
        assertEquals(View.GONE, a.findViewById<View>(R.id.layout_read_continue).visibility)
        a.list(R.id.rcv_all_chapter).tap(2)
        val reader = shadowOf(a).nextStartedActivity
        assertEquals(ReadMangaActivity::class.java.name, reader.component!!.className)
        assertEquals(2, reader.getIntExtra("KEY_POSITION", -1))
        assertEquals("ONLINE", reader.getStringExtra("KEY_TYPE_READ"))
        val manga = reader.getParcelableExtra<MangaList>("KEY_MANGALIST")!!
        val db = AppDatabase.getInstance(a)
        // Opening the reader stores the last online chapter under the manga's id and adds the
        // title to history.
        assertEquals("blade-of-the-quiet-moon-chapter-3/", db.getOnlineLastChapter(manga.id!!))
        assertEquals(listOf("Blade of the Quiet Moon"), db.getHistory().map { it.title })

        // A second detail screen for the same title reads that saved chapter and shows the
        // continue row.
        val later = detail("komiku", "Blade of the Quiet Moon")
        assertEquals(View.VISIBLE, later.findViewById<View>(R.id.layout_read_continue).visibility)
        assertEquals(listOf("Chapter 3"), texts(later.list(R.id.rcv_continue_chapter)))
        later.list(R.id.rcv_continue_chapter).tap(0)
        // Continue reopens the reader at the stored position, 2.
        assertEquals(2, shadowOf(later).nextStartedActivity.getIntExtra("KEY_POSITION", -1))
    }

    @Test
    fun theGroupPickerHasNoLockNoteWithoutTheLock() {
        TestHost.reset()
        val a = detail("bacakomik", "Hundred Floor Porter")
        a.findViewById<View>(R.id.group_chapter).performClick()
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.description).visibility)
    }

    /** Chapter locking on, not premium: a group past the first offers the rewarded video, which the stand-in never has. */
    @Test
    fun allChaptersComeInGroupsOf50AndALockedGroupOpensWithoutTheVideo() {
        // Turns chapter locking on in the config before the screen is built.
        TestHost.reset().putBoolean2("KEY_SHOW_LOCK_CHAP", true)
        val a = detail("bacakomik", "Hundred Floor Porter")
        AdsHelper.getInstance().initRewardedVideoAds(a) // as the splash screen does
        // Hundred Floor Porter has 60 chapters, so the first group is 1 to 50 and a second group
        // holds 51 to 60.
        assertEquals("Chapter 1 - Chapter 50", a.text(R.id.group_chapter))
        assertEquals(50, a.list(R.id.rcv_all_chapter).adapter!!.itemCount)
        a.findViewById<View>(R.id.group_chapter).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The group rows bind asynchronously; this waits for both of them.
        runUntil { dialog.findViewById<RecyclerView>(R.id.list_group).childCount == 2 }
        // With locking on and no premium, the picker shows the lock note.
        assertEquals(listOf(a.getString(R.string.txt_lock_group_note)), texts(dialog.findViewById<View>(R.id.description)))
        assertEquals(listOf("Chapter 1 - Chapter 50", "Chapter 51 - Chapter 60"), texts(dialog.findViewById<View>(R.id.list_group)))
        // Taps the locked second group; with no rewarded video available, the group opens anyway
        // and the dialog closes.
        dialog.findViewById<RecyclerView>(R.id.list_group).tap(1)
        runUntil { a.text(R.id.group_chapter) == "Chapter 51 - Chapter 60" }
        assertFalse(dialog.isShowing)
        assertEquals(10, a.list(R.id.rcv_all_chapter).adapter!!.itemCount)
        runUntil { a.list(R.id.rcv_all_chapter).findViewHolderForAdapterPosition(3) != null }
        a.list(R.id.rcv_all_chapter).tap(3)
        // The position counts from the whole chapter list: the group starts at 50, and row 3 gives
        // 50 + 3 = 53.
        assertEquals(53, shadowOf(a).nextStartedActivity.getIntExtra("KEY_POSITION", -1))
    }

    /** Nothing reaches a screen closed before its page and background arrive, and the stopped background load ends no thread. */
    @Test
    fun aScreenClosedBeforeItsPageArrivesTakesNothingFromIt() {
        val undelivered = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { undelivered.add(it) } // on a phone such an error ends the app
        try {
            TestHost.reset()
            val d = TestHost.sites.domain("bacakomik")
            val manga = MangaList("komik/ramen-ace/", d + "img/c-ramen-ace.png", d + "komik/ramen-ace/", "Ramen Ace", "", "", "", "")
            // create then destroy before the looper runs, so the page and the background load
            // answer a screen that is already closed.
            val a = Robolectric.buildActivity(MangaInfoActivity::class.java, Intent().putExtra("KEY_MANGA", manga as Serializable)).create().destroy().get()
            // 50 rounds of idling and 20 ms sleeps leave time for the responses to arrive.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } // the stand-in site answers well within this
            // Neither the session's online chapters nor the genre list may have received anything.
            assertEquals(listOf(0, 0), listOf(SessionStore.getInstance()!!.getOnlineChapters().size, a.list(R.id.rcv_genres).adapter!!.itemCount))
            // Any error RxJava could not deliver would have been collected here.
            assertEquals(emptyList<Throwable>(), undelivered)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun favouriteToggleFollowsTheDatabase() {
        TestHost.reset("komikindo")
        val a = detail("komikindo", "Ramen Ace")
        // Drawables are compared by constantState, since the icon's own instance differs from a
        // freshly loaded one.
        val selected = a.getDrawable(R.drawable.ic_favorite_selected)!!.constantState
        val icon = a.findViewById<ImageView>(R.id.favorite)
        assertFalse(icon.drawable.constantState == selected)
        icon.performClick()
        assertEquals(a.getString(R.string.txt_added_favorite), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Ramen Ace"), AppDatabase.getInstance(a).getFavorites().map { it.title })
        assertEquals(0L, AppConfig.getInstance(a).lastTimeStoreFile) // no Drive upload when not signed in

        // A new screen takes its favourite state from the database, so the icon starts selected.
        val later = detail("komikindo", "Ramen Ace")
        val icon2 = later.findViewById<ImageView>(R.id.favorite)
        assertTrue(icon2.drawable.constantState == selected)
        icon2.performClick()
        assertEquals(a.getString(R.string.txt_removed_favorite), ShadowToast.getTextOfLatestToast())
        assertFalse(icon2.drawable.constantState == selected)
        // The second click removes the row from the database as well as from the icon.
        assertTrue(AppDatabase.getInstance(a).getFavorites().isEmpty())
    }
}
