/*
 * Starts DownloadService with a chapter list placed in SessionStore, then checks what it writes
 * under the app's files folder, its foreground notification and its toasts. Chapter URLs use the
 * domain TestHost.sites gives for bacakomik, and their query shapes the pages returned. The
 * download advances on a 30 ms main-looper tick, so tests idle the looper in 30 ms steps until the
 * service stops itself. They then inspect the book folder: jsonManga.txt, cover.jpg and one
 * Chapter subfolder per chapter holding numbered jpg pages.
 */
package baca.komik.ncb.service

import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.model.*
import app.store.SessionStore
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import java.io.File
import java.io.Serializable
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the service as MangaInfoActivity does, for chapters [from]..[to] of a stand-in title with [count] chapters
     *  (the stand-in reads the chapter pages' [query]: "pages" sets their number, "broken" one that does not load). */
    private fun download(slug: String, title: String, count: Int, from: Int, to: Int, query: String = ""): ServiceController<DownloadService> {
        val d = TestHost.sites.domain("bacakomik")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // as on a phone; checked before each chapter
        // Chapters are listed newest first; for example, count 10 gives Chapter 10 down to Chapter
        // 1, each URL ending in the query.
        val all = ArrayList((count downTo 1).map { Chapter("$slug-chapter-$it/", "Chapter $it", "", "$d$slug-chapter-$it/$query") })
        SessionStore.getInstance()!!.setOnlineChapters(all)
        // The download list is the oldest-first list cut to from..to. For example, from 2 and to 3
        // give subList(1, 3), which is chapters 2 and 3.
        SessionStore.getInstance()!!.setDownloadList(ArrayList(all.reversed().subList(from - 1, to)))
        val intent = Intent(app, DownloadService::class.java).setAction(DownloadService.actionSendNotify)
            .putExtra(DownloadService.extrasMangaList, MangaList("komik/$slug/", "${d}img/c-$slug.png", "${d}komik/$slug/", title, "", "", "", "") as Serializable)
            .putExtra(DownloadService.extrasMangaInfo, MangaInfo("Kudo Taro", "Completed", "", "", "", "A noodle cook.") as Serializable)
            .putExtra(DownloadService.extrasPageCount, count / 50 + 1)
        // startCommand runs onStartCommand with this intent. The controller is returned so a test
        // can destroy the service later.
        return Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1)
    }

    /** [TestHost.runUntil], with the clock moving on: the download is a 30 ms tick on the main looper. */
    private fun runTicking(done: () -> Boolean) = TestHost.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30)); done() }

    /**
     * Book folder for a slug; for example, ramen-ace gives MangaIndoSave/bacakomikkomikramen-ace.
     */
    private fun book(slug: String) = File(app.filesDir, "MangaIndoSave/bacakomikkomik$slug")

    /**
     * Inflates the last foreground notification's big content view into a throwaway parent, so its
     * title can be read and its buttons clicked.
     */
    private fun notified(s: DownloadService) = shadowOf(s).lastForegroundNotification.bigContentView.apply(app, FrameLayout(app))

    @Test
    fun downloadsTheChaptersIntoTheBookFolderAndStops() {
        TestHost.reset()
        val service = download("ramen-ace", "Ramen Ace", 10, 2, 3).get()
        val nm = app.getSystemService(NotificationManager::class.java)
        // The service must create exactly one notification channel, and that channel must not be
        // disabled.
        assertTrue(nm.notificationChannels.single().importance > NotificationManager.IMPORTANCE_NONE)
        runTicking { shadowOf(service).isStoppedBySelf }
        // The notification names the last chapter handled, which is chapter 3 here.
        assertEquals("Chapter 3 - Ramen Ace", notified(service).findViewById<TextView>(R.id.title).text)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" Ramen Ace"))
        val dir = book("ramen-ace")
        assertTrue(File(dir, "jsonManga.txt").readText().contains("Kudo Taro"))
        assertEquals(listOf("ramen-ace-chapter-2", "ramen-ace-chapter-3"), File(dir, "Chapter").list()!!.sorted())
        // With no query, each chapter yields pages 1.jpg to 4.jpg.
        for (c in 2..3) assertEquals((1..4).map { "$it.jpg" }, File(dir, "Chapter/ramen-ace-chapter-$c").list()!!.sorted())
        // The cover file is polled for separately after the stop, then asserted.
        TestHost.runUntil { File(dir, "cover.jpg").length() > 0 }
        assertTrue(File(dir, "cover.jpg").length() > 0)
    }

    @Test
    fun stopFromTheNotificationCancelsAndTheNextDownloadWorks() {
        TestHost.reset()
        val first = download("starfall-academy", "Starfall Academy", 15, 1, 15)
        // Waits only until two chapter folders exist, so the stop lands partway through the 15
        // chapters.
        runTicking { (File(book("starfall-academy"), "Chapter").list()?.size ?: 0) >= 2 }
        // Clicking the notification's stop button must make the service stop itself.
        notified(first.get()).findViewById<View>(R.id.btn_stop).performClick()
        runTicking { shadowOf(first.get()).isStoppedBySelf }
        assertTrue(shadowOf(first.get()).isStoppedBySelf)
        // The first service is destroyed before the next download starts, so the second run shows
        // that a cancelled download does not block a later one.
        first.destroy()

        val next = download("ghost-clinic-nights", "Ghost Clinic Nights", 6, 1, 2).get()
        runTicking { shadowOf(next).isStoppedBySelf }
        for (c in 1..2) assertEquals(4, File(book("ghost-clinic-nights"), "Chapter/ghost-clinic-nights-chapter-$c").list()!!.size)
        // Fewer than 15 chapter folders shows that the stop cut the first download short.
        assertTrue(File(book("starfall-academy"), "Chapter").list()!!.size < 15)
    }

    @Test
    fun aStickyRestartWithoutAnIntentStartsNothing() {
        TestHost.reset()
        val service: android.app.Service = Robolectric.buildService(DownloadService::class.java).create().get()
        // The system passes a null intent when it restarts a sticky service. The service must
        // return START_STICKY and post no foreground notification.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 1))
        assertNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun aPageThatFailsStopsTheBookAndOnePageChaptersThenDoNotWaitOutTheGate() {
        TestHost.reset()
        // broken=2 makes page 2 fail. The whole download then ends with the load-failed toast, and
        // chapter 2 is never written.
        val failed = download("pocket-dragon-diary", "Pocket Dragon Diary", 3, 1, 2, "?broken=2")
        runTicking { shadowOf(failed.get()).isStoppedBySelf }
        assertTrue(shadowOf(failed.get()).isStoppedBySelf)
        assertEquals(app.getString(R.string.txt_load_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(File(book("pocket-dragon-diary"), "Chapter/pocket-dragon-diary-chapter-2").exists())
        failed.destroy()
        // Chapter 1 settles with three of its four pages written and the broken one missing. This
        // is polled for after the service is destroyed.
        TestHost.runUntil { (1..4).count { File(book("pocket-dragon-diary"), "Chapter/pocket-dragon-diary-chapter-1/$it.jpg").length() > 0 } == 3 }

        // pages=1 gives each chapter a single page.
        val next = download("marathon-heart", "Marathon Heart", 3, 1, 2, "?pages=1").get()
        var ticks = 0
        // ticks counts the 30 ms steps taken until the service stops.
        runTicking { ticks++; shadowOf(next).isStoppedBySelf }
        assertTrue("$ticks ticks", ticks < 300) // 300 ticks is how long the scheduler waits for a chapter that never finishes
        for (c in 1..2) assertEquals(listOf("1.jpg"), File(book("marathon-heart"), "Chapter/marathon-heart-chapter-$c").list()!!.toList())
    }

    @Test
    fun chaptersOnDiskCountAndAPartlySavedOneIsFetchedAgain() {
        TestHost.reset()
        val dir = File(book("rainy-rooftop-club"), "Chapter")
        // Seeds the disk: chapter 1 holds only page 1 of 4, chapter 3 holds all four, and each
        // page is the one-byte text x.
        for ((c, pages) in listOf(1 to 1, 3 to 4)) for (n in 1..pages) File(dir, "rainy-rooftop-club-chapter-$c/$n.jpg").apply { parentFile!!.mkdirs() }.writeText("x")
        val service = download("rainy-rooftop-club", "Rainy Rooftop Club", 4, 1, 3).get()
        runTicking { shadowOf(service).isStoppedBySelf }
        assertTrue(shadowOf(service).isStoppedBySelf)
        for (c in 1..3) assertEquals((1..4).map { "$it.jpg" }, File(dir, "rainy-rooftop-club-chapter-$c").list()!!.sorted())
        // Page 1 of chapter 1 has grown past its one byte, so the partly saved chapter was fetched
        // again rather than counted as done.
        assertTrue(File(dir, "rainy-rooftop-club-chapter-1/1.jpg").length() > 1)
    }
}
