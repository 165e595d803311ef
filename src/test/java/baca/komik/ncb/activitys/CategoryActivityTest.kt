/*
 * Robolectric tests of CategoryActivity. For each source, the category groups load, and tapping a
 * category row starts the list screen with the expected type and URL. Repeated pause and resume
 * must not stack ad refresh callbacks on the main looper. Gaining window focus must set the
 * layout-no-limits flag. Each test first calls TestHost.reset, which clears the config, database
 * and session singletons and points them at the TestHost.sites domains; runUntil then drives the
 * main looper until the asynchronous loads land.
 */
package baca.komik.ncb.activitys

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.GroupAdapter
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {
    /**
     * Depth-first search for the first TextView whose text equals text; it returns null when
     * nothing under v matches.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** Per source: the static groups plus the genre list bacakomik and komiku fetch; a tap opens that category's list. */
    @Test
    fun groupsShowAndATapOpensTheCategoryList() {
        // Each triple holds a source, the label of the row to tap, and the prefix expected in
        // KEY_URL after the tap.
        for ((source, tap, url) in listOf(Triple("bacakomik", "Ongoing", "/daftar-komik/?status=Ongoing"),
                Triple("komikindo", "Manhwa", "/manhwa/"), Triple("komiku", "Seru", "other/hot/"))) {
            val config = TestHost.reset(source)
            val screen = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
            val groups = (screen.findViewById<RecyclerView>(R.id.rv_group_category).adapter as GroupAdapter).groups
            // groups is the adapter's live list, so this waits until a second group has been
            // added.
            runUntil { groups.size == 2 }
            val second = groups[1].listCategory.map { it.title }
            assertTrue(source, if (source == "komikindo") "Yuri" in second else second.containsAll(listOf("Action", "Slice of Life")))
            // The search starts at the decor view, so the label is found wherever the group list
            // put it.
            var row = find(screen.window.decorView, tap)!!
            // Climbs from the label to the RecyclerView's direct child, so the click goes to the
            // bound row and not to the text inside it.
            while (row.parent !is RecyclerView) row = row.parent as View
            row.performClick()
            val list = TestHost.next(screen)
            assertEquals("TYPE_CATEGORY", list.intent.getStringExtra("KEY_TYPE"))
            // Only komiku's KEY_URL is absolute, e.g. the current komiku domain followed by
            // "other/hot/"; the other two sources pass a path starting with "/".
            val expected = if (source == "komiku") config.currentDomainKomiku + url else url
            assertTrue(list.intent.getStringExtra("KEY_URL")!!.startsWith(expected))
            val rows = list.findViewById<RecyclerView>(R.id.rcv_manga).adapter!!
            runUntil { rows.itemCount > 0 }
            assertTrue(source, rows.itemCount > 0)
        }
    }

    /** A pause and resume without a stop (a dialog, recent apps) keeps one native ad refresh queued, not one more each time. */
    @Test
    fun pauseAndResumeKeepOneAdRefreshQueued() {
        // Ads are set to admob before the screen is built, because the test counts queued
        // refreshRunnable messages.
        TestHost.reset("komikindo").typeAds = "admob"
        val screen = Robolectric.buildActivity(CategoryActivity::class.java).setup()
        repeat(2) { screen.pause().resume() }
        val queued = ArrayList<String>()
        // The dump prints one line per pending message; after two pause and resume rounds exactly
        // one line may name refreshRunnable.
        Looper.getMainLooper().dump({ queued.add(it) }, "")
        assertEquals(1, queued.count { "refreshRunnable" in it })
    }

    @Test
    fun focusDrawsTheWindowEdgeToEdge() {
        TestHost.reset()
        val screen = Robolectric.buildActivity(CategoryActivity::class.java).setup().windowFocusChanged(true).get()
        // Focus must leave FLAG_LAYOUT_NO_LIMITS set in the window's flags.
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0)
    }
}
