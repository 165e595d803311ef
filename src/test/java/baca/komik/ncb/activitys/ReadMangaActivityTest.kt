/*
 * Tests the manga reader, always opened the way a user does: the detail screen of a title, then a
 * tap on one of its chapters. The helpers read the page list from the MangaAdapter2 adapter, build
 * the four expected page URLs of a chapter from the test site's domain, and read the last-read
 * chapter that AppDatabase holds for the manga id in the KEY_MANGALIST extra. Every load is
 * awaited through the ll_loading overlay, which is visible while a chapter loads and gone
 * afterwards. The tests then cover navigating between chapters, the chapter and server sheets, the
 * bars, zoom, page scaling, ad receivers and locked chapters.
 */
package baca.komik.ncb.activitys

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.MangaAdapter2
import app.config.AppConfig
import app.database.AppDatabase
import app.model.MangaList
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.runUntil
import baca.komik.ncb.TestHost.texts
import baca.komik.ncb.views.ZoomRecyclerView
import baca.komik.scrape.helper.AdsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A fixed 411x891 dp screen keeps the layout positions and scroll distances below stable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReadMangaActivityTest {

    /** The reader as the chapter list starts it: the detail screen of [name], then a tap on the chapter at [position]. */
    private fun read(source: String, name: String, position: Int): Activity {
        val all = TestHost.detail(source, name).findViewById<RecyclerView>(R.id.rcv_all_chapter)
        // Scrolled first, since the list creates holders only for visible positions.
        all.scrollToPosition(position)
        runUntil { all.findViewHolderForAdapterPosition(position) != null }
        all.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Returns the reader started by the tap, only after its first chapter has loaded.
        return TestHost.next(all.context as Activity).also { r -> runUntil { loaded(r) } }
    }

    private fun loaded(r: Activity) = r.findViewById<View>(R.id.ll_loading).visibility == View.GONE
    /**
     * dataOriginal of each page, in list order.
     */
    private fun pages(r: Activity) = (r.findViewById<RecyclerView>(R.id.rcv_manga).adapter as MangaAdapter2).listManga.map { it.dataOriginal }
    /**
     * Every chapter has four pages; for example chapter 1 of ramen-ace gives domain +
     * "img/p-ramen-ace-1-1.png" through "-4.png".
     */
    private fun images(source: String, slug: String, chapter: Int) = (1..4).map { TestHost.sites.domain(source) + "img/p-$slug-$chapter-$it.png" }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * The manga id comes from the parcelable the reader was started with.
     */
    private fun lastRead(r: Activity) = AppDatabase.getInstance(r).getOnlineLastChapter(r.intent.getParcelableExtra<MangaList>("KEY_MANGALIST")!!.id!!)

    @Test
    fun chapterPagesLoadInOrderAndNextOpensTheFollowingChapter() {
        // The same flow for each of the three sources, with a reset before each.
        for (source in listOf("bacakomik", "komikindo", "komiku")) {
            TestHost.reset(source)
            val r = read(source, "Ramen Ace", 0)
            assertEquals("Chapter 1", r.text(R.id.title))
            assertEquals(images(source, "ramen-ace", 1), pages(r))
            r.click(R.id.next_chap)
            // The click shows the overlay at once, before the next chapter arrives.
            assertEquals(View.VISIBLE, r.findViewById<View>(R.id.ll_loading).visibility)
            runUntil { loaded(r) }
            assertEquals("Chapter 2", r.text(R.id.title))
            assertEquals(images(source, "ramen-ace", 2), pages(r))
            // Opening chapter 2 records it as the last read chapter.
            assertEquals("ramen-ace-chapter-2/", lastRead(r))
        }
    }

    @Test
    fun nextAndPreviousAreDimmedAtTheEndsOfATwoChapterManga() {
        TestHost.reset("komikindo")
        val r = read("komikindo", "Peach Blossom Farm Life", 0)
        val pre = r.findViewById<View>(R.id.pre_chap)
        val next = r.findViewById<View>(R.id.next_chap)
        // Enabled flag and alpha of previous, then of next: on the first of two chapters previous
        // is off at 0.5 alpha.
        val first = listOf(false, 0.5f, true, 1f)
        assertEquals(first, listOf(pre.isEnabled, pre.alpha, next.isEnabled, next.alpha))
        next.performClick()
        runUntil { loaded(r) }
        assertEquals(listOf(true, 1f, false, 0.5f), listOf(pre.isEnabled, pre.alpha, next.isEnabled, next.alpha))
        pre.performClick()
        runUntil { loaded(r) }
        assertEquals(first, listOf(pre.isEnabled, pre.alpha, next.isEnabled, next.alpha))
        assertEquals(images("komikindo", "peach-blossom-farm-life", 1), pages(r))
        // Going back also updates the last read chapter.
        assertEquals("peach-blossom-farm-life-chapter-1/", lastRead(r))
    }

    @Test
    fun chapterPickerOpensTheChosenChapter() {
        TestHost.reset("komiku")
        val r = read("komiku", "Ramen Ace", 0)
        r.click(R.id.more_chapter)
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rcv_chapter)
        // The sheet lists ten chapters whose rows show only their numbers.
        runUntil { list.childCount == 10 }
        assertEquals((1..10).map { "$it" }, texts(list))
        // The shared sheet hides its server part when it opens for chapters.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.server_view).visibility)
        // Position 6 is the seventh chapter, since positions start at 0.
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        runUntil { loaded(r) }
        assertFalse(sheet.isShowing)
        assertEquals("Chapter 7", r.text(R.id.title))
        assertEquals(images("komiku", "ramen-ace", 7), pages(r))
        assertEquals("ramen-ace-chapter-7/", lastRead(r))
    }

    @Test
    fun imageServerSwitchAndReload() {
        TestHost.reset()
        val r = read("bacakomik", "Ramen Ace", 0)
        val config = AppConfig.getInstance(r)
        // Each triple holds the sheet button, the config.currentLink value it must store and the
        // label the change_server button must then show.
        for ((button, link, label) in listOf(Triple(R.id.server_1, "CURRENT_LINK_1", R.string.txt_server_1),
            Triple(R.id.server_2, "CURRENT_LINK_2", R.string.txt_server_2), Triple(R.id.server_original, "CURRENT_LINK_ORIGINAL", R.string.txt_server_original))) {
            r.click(R.id.change_server)
            val sheet = ShadowDialog.getLatestDialog()
            // For servers the same sheet hides its chapter part.
            assertEquals(View.GONE, sheet.findViewById<View>(R.id.chapter_view).visibility)
            sheet.findViewById<View>(button).performClick()
            assertEquals(link, config.currentLink)
            assertEquals(r.getString(label), r.text(R.id.change_server))
            assertFalse(sheet.isShowing)
        }
        val refresh = r.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(View.VISIBLE, r.findViewById<View>(R.id.ll_loading).visibility)
        runUntil { loaded(r) }
        // After the last switch, to the original server, the reload lists the chapter's four page
        // URLs again.
        assertEquals(images("bacakomik", "ramen-ace", 1), pages(r))
    }

    @Test
    fun barsHideOnScrollDownAndShowOnScrollUpOrAPageTap() {
        TestHost.reset()
        val r = read("bacakomik", "Ramen Ace", 0)
        val pages = r.findViewById<RecyclerView>(R.id.rcv_manga)
        val bars = listOf(r.findViewById<View>(R.id.toolbar), r.findViewById(R.id.bottomBar))
        // scrollBy does nothing until a page is bound and the list can scroll down.
        runUntil { pages.findViewHolderForAdapterPosition(0) != null && pages.canScrollVertically(1) }
        // 40 px down hides both bars; the 20 px back up shows them again.
        pages.scrollBy(0, 40)
        assertEquals(listOf(View.GONE, View.GONE), bars.map { it.visibility })
        pages.scrollBy(0, -20)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), bars.map { it.visibility })
        val page = (pages.findViewHolderForAdapterPosition(0) as MangaAdapter2.ViewHolder).imageView
        // Each tap on a page toggles both bars.
        page.performClick()
        assertEquals(listOf(View.GONE, View.GONE), bars.map { it.visibility })
        page.performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), bars.map { it.visibility })
    }

    @Test
    fun withTheAdAreaGoneTheToolbarIsAtTheTopAndThePreviousNextBarAtTheBottom() {
        TestHost.reset()
        val r = read("bacakomik", "Ramen Ace", 0)
        val bottomBar = r.findViewById<View>(R.id.bottomBar)
        assertEquals(View.GONE, r.findViewById<View>(R.id.ll_ads).visibility)
        // With ll_ads gone, the toolbar starts at the top and the bottom bar ends at its parent's
        // bottom edge.
        assertEquals(0, r.findViewById<View>(R.id.toolbar).top)
        assertEquals((bottomBar.parent as View).height, bottomBar.bottom)
    }

    @Test
    fun aDoubleTapOverAPageZoomsInAndBackOut() {
        TestHost.reset()
        val pages = read("bacakomik", "Ramen Ace", 0).findViewById<ZoomRecyclerView>(R.id.rcv_manga)
        runUntil { pages.findViewHolderForAdapterPosition(0) != null }
        val page = pages.findViewHolderForAdapterPosition(0)!!.itemView
        // Two down/up pairs within 200 ms at one point 20 px inside the first page, then two
        // seconds of looper time for the zoom to settle.
        fun doubleTap() {
            val t = SystemClock.uptimeMillis()
            for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
                // MotionEvent.obtain takes the down time, the event time, the action, x, y and
                // meta state.
                pages.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, page.left + 20f, page.top + 20f, 0))
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
        doubleTap()
        assertEquals(pages.maxScale, pages.scaleFactor)
        doubleTap()
        assertEquals(pages.defaultScale, pages.scaleFactor)
    }

    /** A page too large to load whole (past max_size_bitmap) is loaded at the screen's width, at the page's own aspect. */
    @Test
    fun aWideLandscapePageLoadsAtScreenWidthKeepingItsAspect() {
        TestHost.reset()
        val r = read("bacakomik", "Ramen Ace", 0)
        val pages = r.findViewById<RecyclerView>(R.id.rcv_manga).adapter as MangaAdapter2
        // The sample page measured at width 120 shows the chapter's first page was handled.
        runUntil { pages.samplePage.width == 120 } // the chapter's sample page, as the reader measures it
        // A limit of 1 makes any page count as too large, so the next page takes the scaled path.
        AppConfig.getInstance(r).maxSizeBitmap = 1
        pages.updateSamplePage(Bitmap.createBitmap(4000, 2000, Bitmap.Config.ARGB_8888))
        runUntil { pages.scaledWidth > 0 }
        // A 4000x2000 page has a 2:1 aspect, so the scaled height must be half the scaled width
        // within 1 px.
        assertEquals(pages.scaledWidth / 2f, pages.scaledHeight.toFloat(), 1f)
    }

    @Test
    fun leavingTheReaderAndComingBackKeepsOneAdAndRewardReceiver() {
        TestHost.reset()
        val all = TestHost.detail("bacakomik", "Ramen Ace").findViewById<RecyclerView>(R.id.rcv_all_chapter)
        all.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Built from the intent the tap started, so the lifecycle can be driven step by step.
        val reader = Robolectric.buildActivity(ReadMangaActivity::class.java, shadowOf(all.context as Activity).nextStartedActivity).setup()
        // Leaving and returning; the receiver count then shows that resuming added no second
        // AdEventReceiver.
        reader.pause().stop().restart().resume()
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
        assertEquals(1, receivers.count { it.broadcastReceiver.javaClass.simpleName == "AdEventReceiver" })
    }

    /** Chapter locking on, not premium: the chapter after the free first 50 offers the rewarded video, which the stand-in never has. */
    @Test
    fun aLockedChapterOpensWhenNoRewardedVideoIsAvailable() {
        // putBoolean2 turns on chapter locking; position 49 is chapter 50, the last free one.
        TestHost.reset().putBoolean2("KEY_SHOW_LOCK_CHAP", true)
        val r = read("bacakomik", "Hundred Floor Porter", 49)
        // Rewarded ads are set up after the reader is already open.
        AdsHelper.getInstance().initRewardedVideoAds(r) // as the splash screen does
        // The next button marks chapter 51 as one that offers the reward.
        assertEquals(View.VISIBLE, r.findViewById<View>(R.id.ic_next_chap_reward).visibility)
        r.click(R.id.next_chap)
        // Both conditions are checked, so the wait ends only once chapter 51 itself has loaded.
        runUntil { r.text(R.id.title) == "Chapter 51" && loaded(r) }
        assertEquals(images("bacakomik", "hundred-floor-porter", 51), pages(r))
        assertEquals("hundred-floor-porter-chapter-51/", lastRead(r))
    }
}
