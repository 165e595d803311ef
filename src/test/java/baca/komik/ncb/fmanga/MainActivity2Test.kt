/*
 * Opens MainActivity2, waits for its trending grid and follows the first cover into
 * MangaInfoActivity2. The grid holds 15 bundled titles. The first title's info screen must show
 * its title, a description and both the cover and blurred background images, and its favourite
 * button must toggle the title's stored state in AppDatabase.
 */
package baca.komik.ncb.fmanga

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.AppDatabase
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivity2Test {
    @Test
    fun bundledCoverOpensItsInfoScreenWithAFavouriteToggle() {
        TestHost.reset()
        val home = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        val grid = home.findViewById<RecyclerView>(R.id.rcv_trending_manga)
        // Rows are laid out asynchronously, so the test polls until a child exists before clicking
        // the first one.
        TestHost.runUntil { grid.childCount > 0 }
        assertEquals(15, grid.adapter!!.itemCount)
        grid.getChildAt(0).performClick()
        val info = TestHost.next(home) as MangaInfoActivity2
        assertEquals("Legend of Star General", info.findViewById<TextView>(R.id.title).text)
        assertTrue(info.findViewById<TextView>(R.id.description).text.isNotBlank())
        val cover = info.findViewById<ImageView>(R.id.thumbnail)
        val blur = info.findViewById<ImageView>(R.id.background)
        // Both images load asynchronously, so the test polls until both drawables are set.
        TestHost.runUntil { cover.drawable != null && blur.drawable != null }
        assertNotNull(cover.drawable)
        assertNotNull(blur.drawable)
        val favourite = info.findViewById<View>(R.id.favorite)
        favourite.performClick()
        // The first title is stored under id "1", and each click flips its favourite state.
        assertTrue(AppDatabase.getInstance(info).isFavorite("1"))
        favourite.performClick()
        assertFalse(AppDatabase.getInstance(info).isFavorite("1"))
    }
}
