/*
 * Tests the offline library screens against books written straight into the app's files directory
 * in the layout store() builds: one folder per book id with a cover, a folder of numbered pages
 * per downloaded chapter, and a JSON description listing every chapter. Each test opens a screen,
 * such as the home shelf, the all-offline list, the info screen or the reader, and compares what
 * it lists with the disk and the reading history. Lists fill after the screen starts, so every
 * check first waits with runUntil for a row count or adapter count before reading texts.
 */
package baca.komik.ncb.activitys

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MangaAdapter2
import app.database.AppDatabase
import app.model.Chapter
import app.model.MangaOffline
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.TestHost.runUntil
import baca.komik.scrape.helper.JsonHelper
import baca.komik.scrape.helper.OfflineStorage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfflineBooksTest {
    /**
     * Application used for filesDir, for the database and as the context of the intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** A book as DownloadHelper stores it: chapters 1-60 listed, 51 and 52 downloaded with 11 pages each. */
    private fun store(slug: String, title: String): String {
        // The id names both the folder and the MangaOffline record, so a KEY_BOOK_ID lookup by
        // this id reaches the folder written here.
        val id = "bacakomikkomik$slug"
        val dir = File(app.filesDir, "MangaIndoSave/$id")
        // Only chapters 51 and 52 get folders, so of the 60 chapters in the JSON the info screen
        // lists just these two.
        for (c in 51..52) File(dir, "Chapter/$slug-chapter-$c").mkdirs()
        // A 60x90 cover; its width of 60 is what the reader test waits for once a page has loaded.
        File(dir, "cover.jpg").outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // Every page is a copy of the cover named 1.jpg to 11.jpg; copyTo refuses to overwrite, so
        // storing the same slug twice into an uncleared folder throws.
        for (c in 51..52) for (n in 1..11) File(dir, "cover.jpg").copyTo(File(dir, "Chapter/$slug-chapter-$c/$n.jpg"))
        // Links end with "/" while the folder names do not; the reader test expects page paths
        // under the folder name without it.
        val chapters = ArrayList((1..60).map { Chapter("$slug-chapter-$it/", "Chapter $it", "", "") })
        File(dir, "jsonManga.txt").writeText(JsonHelper.toJsonMangaOffline(
            MangaOffline(id, "$dir/cover.jpg", title, "A noodle cook.", "Kudo Taro", "Completed", 2, chapters)))
        return id
    }

    /** The RecyclerView [id] under [v], laid out so that it has its rows. */
    private fun rows(v: View, id: Int) = v.findViewById<RecyclerView>(id).also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }

    @Test
    fun shelfAndAllOfflineScreenListTheStoredBooksAndTheShelfDeletes() {
        TestHost.reset().country = "ID" // as the splash writes it
        val id = store("ramen-ace", "Ramen Ace")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val shelf = home.get().findViewById<RecyclerView>(R.id.rcv_offline_manga)
        // Waiting here, before the second book exists, shows that the first load saw one book.
        runUntil { shelf.adapter!!.itemCount == 1 }
        store("silent-orbit", "Silent Orbit")
        // The second book reaches the shelf only through the reload that pause and resume trigger.
        home.pause().resume()
        // rows() lays the list out again on every poll, so newly added items become children.
        runUntil { rows(home.get().window.decorView, R.id.rcv_offline_manga).childCount == 2 }
        assertEquals(View.VISIBLE, home.get().findViewById<View>(R.id.layout_manga_offline).visibility)
        home.get().findViewById<View>(R.id.tvAllOffline).performClick()
        val all = TestHost.next(home.get()) as MangaOfflineActivity
        runUntil { rows(all.window.decorView, R.id.rv_book).childCount == 2 }
        // Sorted because the list's order is not part of what this test checks.
        assertEquals(listOf("Ramen Ace", "Silent Orbit"), TestHost.texts(all.findViewById(R.id.rv_book)).sorted())

        // The shelf's row order is not fixed, so the row is picked by its only text.
        val row = (0..1).map { shelf.getChildAt(it) }.single { TestHost.texts(it) == listOf("Ramen Ace") }
        row.findViewById<View>(R.id.btn_delete).performClick()
        // Delete asks first: the folder stays until the dialog's tvOk is clicked.
        assertTrue(File(app.filesDir, "MangaIndoSave/$id").exists())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOk).performClick()
        assertFalse(File(app.filesDir, "MangaIndoSave/$id").exists())
        assertEquals("Silent Orbit", (shelf.adapter as app.adapter.OfflineBookAdapter).listBookOffline.single().name)
    }

    /**
     * Opens the info screen through its full lifecycle with the book id in KEY_BOOK_ID.
     */
    private fun info(id: String) = Robolectric.buildActivity(MangaOfflineInfoActivity::class.java,
        Intent(app, MangaOfflineInfoActivity::class.java).putExtra("KEY_BOOK_ID", id)).setup().get()

    @Test
    fun infoScreenShowsTheBookAndItsDownloadedChapters() {
        TestHost.reset()
        val id = store("ramen-ace", "Ramen Ace")
        // Marks chapter 52 as last read, which is what the continue list then shows.
        AppDatabase.getInstance(app).insertOfflineHistory(id, "ramen-ace-chapter-52/", app)
        val info = info(id)
        // Two downloaded chapters in the full list and one row in the continue list.
        runUntil { rows(info.window.decorView, R.id.rcv_all_chapter).childCount == 2 && rows(info.window.decorView, R.id.rcv_continue_chapter).childCount == 1 }
        val texts = TestHost.texts(info.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ramen Ace", "Author: Kudo Taro", "Status: Completed", "A noodle cook.")))
        assertEquals(listOf("Chapter 52"), TestHost.texts(info.findViewById(R.id.rcv_continue_chapter)))
        assertEquals(listOf("Chapter 51", "Chapter 52"), TestHost.texts(info.findViewById(R.id.rcv_all_chapter)))
        // The cover loads in the background, so the drawable is polled before being checked.
        runUntil { info.findViewById<ImageView>(R.id.thumbnail).drawable is BitmapDrawable }
        assertTrue(info.findViewById<ImageView>(R.id.thumbnail).drawable is BitmapDrawable) // the cover, not the placeholder
    }

    @Test
    fun readingAnOfflineChapterShowsItsPagesInOrder() {
        // The book id carries the bacakomik prefix while the current source is komikindo.
        TestHost.reset("komikindo") // the book's source, not the current one, decides
        val info = info(store("ramen-ace", "Ramen Ace"))
        runUntil { rows(info.window.decorView, R.id.rcv_all_chapter).childCount == 2 }
        // Child 1 is Chapter 52, given the order "Chapter 51", "Chapter 52" checked for this list.
        info.findViewById<RecyclerView>(R.id.rcv_all_chapter).getChildAt(1).performClick()
        val reader = TestHost.next(info) as ReadMangaActivity
        val pages = reader.findViewById<RecyclerView>(R.id.rcv_manga).adapter as MangaAdapter2
        // Pages come in numeric order: a text sort would give 1, 10, 11, 2, ... instead of 1 to
        // 11.
        assertEquals((1..11).map { "ramen-ace-chapter-52/$it.jpg" }, pages.listManga.map { it.link1!!.substringAfter("Chapter/") })
        // A row that the list takes for another page no longer shows the page it showed.
        val row = reader.findViewById<RecyclerView>(R.id.rcv_manga).findViewHolderForAdapterPosition(0) as MangaAdapter2.ViewHolder
        // Width 60 is the cover's width, so the first page's real bitmap has been set.
        runUntil { (row.imageView.drawable as? BitmapDrawable)?.bitmap?.width == 60 }
        val first = (row.imageView.drawable as BitmapDrawable).bitmap
        // Rebinding the same holder to position 5; assertNotSame passes whether the old bitmap is
        // replaced or cleared.
        pages.onBindViewHolder(row, 5)
        assertNotSame(first, (row.imageView.drawable as? BitmapDrawable)?.bitmap)
    }

    @Test
    fun listsReloadedTwiceAtOnceOrAfterTheBooksAreGoneMatchTheDisk() {
        TestHost.reset().country = "ID"
        // Thirty minimal books, each just a JSON file with no cover and no chapters.
        for (n in 1..30) File(app.filesDir, "MangaIndoSave/book$n/jsonManga.txt").apply { parentFile!!.mkdirs() }
            .writeText(JsonHelper.toJsonMangaOffline(MangaOffline("book$n", "", "Book $n", "", "", "", 1, ArrayList())))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shelf = home.findViewById<RecyclerView>(R.id.rcv_offline_manga).adapter as app.adapter.OfflineBookAdapter
        runUntil { shelf.itemCount == 30 }
        // Two reloads start back to back on the same list and adapter; if both appended their
        // results the count would reach 60.
        repeat(2) { OfflineStorage.loadMangaOfflineAsync(home, shelf.listBookOffline, shelf, home.findViewById(R.id.layout_manga_offline)) }
        // The reloads give no completion signal, so the test waits a fixed second of real time
        // before checking the count is still 30.
        val end = System.currentTimeMillis() + 1000
        runUntil { System.currentTimeMillis() > end }
        assertEquals(30, shelf.itemCount)

        val all = Robolectric.buildActivity(MangaOfflineActivity::class.java).setup().get()
        val books = all.findViewById<RecyclerView>(R.id.rv_book).adapter as app.adapter.OfflineBookListAdapter
        runUntil { books.itemCount == 30 }
        var told = false
        // Registered after the first load, so told turns true only on the reload's onChanged.
        books.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { told = true } })
        // Removes every book folder while keeping MangaIndoSave itself.
        File(app.filesDir, "MangaIndoSave").listFiles()!!.forEach { it.deleteRecursively() }
        OfflineStorage.loadBookOfflineAsync(all, books.listBookOffline, books, all.findViewById(R.id.tv_book_empty))
        runUntil { told }
        // Compared as one list so a failure shows all three values at once.
        assertEquals(listOf(true, 0, View.VISIBLE), listOf(told, books.itemCount, all.findViewById<View>(R.id.tv_book_empty).visibility))
    }

    @Test
    fun infoScreenShowsTheLastReadOfManyChaptersAndKeepsItsListWhenItsViewIsRecreated() {
        TestHost.reset()
        val id = "bacakomikkomikhundred-floor-porter"
        val dir = File(app.filesDir, "MangaIndoSave/$id")
        val chapters = ArrayList((1..600).map { Chapter("porter-$it/", "Chapter $it", "", "") })
        // Every one of the 600 chapters has a folder, but no pages and no cover file are written.
        for (n in 1..600) File(dir, "Chapter/porter-$n").mkdirs()
        File(dir, "jsonManga.txt").writeText(JsonHelper.toJsonMangaOffline(MangaOffline(id, "$dir/cover.jpg", "Hundred Floor Porter", "", "Gu Dami", "Ongoing", 12, chapters)))
        AppDatabase.getInstance(app).insertOfflineHistory(id, "porter-550/", app)
        // Only create and start are run, not resume, and the continue list must still fill.
        val started = Robolectric.buildActivity(MangaOfflineInfoActivity::class.java, Intent(app, MangaOfflineInfoActivity::class.java).putExtra("KEY_BOOK_ID", id)).create().start()
        val info = started.get()
        // The single row is the last-read chapter, porter-550.
        runUntil { info.findViewById<RecyclerView>(R.id.rcv_continue_chapter).adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.layout_read_continue).visibility)

        val small = info(store("ramen-ace", "Ramen Ace"))
        val fragment = small.supportFragmentManager.findFragmentById(R.id.chapter_container)!!
        // Detaching and attaching the fragment in chapter_container destroys and recreates its
        // view; commitNow applies each step at once, so the rebuilt list must refill with both
        // chapters.
        small.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        small.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        runUntil { rows(small.window.decorView, R.id.rcv_all_chapter).childCount >= 2 }
        assertEquals(listOf("Chapter 51", "Chapter 52"), TestHost.texts(small.findViewById(R.id.rcv_all_chapter)))
    }
}
