/*
 * Checks, for each source, that its Retrofit clients and HtmlHelper turn pages served by TestHost
 * into the expected titles, covers, genre lists, search hits, details, chapters and page images.
 * checkSource runs the shared assertions from a source's fetch functions and paths and returns its
 * domain. Each test resets TestHost to one source first, and bacakomik adds one check of its own.
 */
package app.api

import android.graphics.Bitmap
import app.adapter.MangaAdapter2
import app.enums.DisplayMode
import app.util.AppUtils
import baca.komik.ncb.TestHost
import baca.komik.scrape.helper.HtmlHelper
import io.reactivex.Single
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.sites.StandInSites

/** Each page kind of each stand-in site, fetched through the app's own Retrofit clients with the loaders' paths and parsed by HtmlHelper. */
@RunWith(RobolectricTestRunner::class)
class SitePagesTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the user agent is read on each use, after TestHost.reset has set up the config,
     * rather than when the class is built.
     */
    private val ua get() = AppUtils.getUserAgent(ctx)
    /** The catalogue title with the most chapters, which the stand-in sites put first in their trending lists. */
    private val hot = StandInSites::class.java.getResource("catalogue.txt")!!.readText().lines().filter { !it.startsWith("#") }
        .map { it.split("|") }.filter { it.size > 6 }.sortedByDescending { it[5].toInt() }[0][0]
    /**
     * hot is the first field of the catalogue.txt row, among rows with more than six fields, with
     * the highest integer in field 5. The slug lower-cases it and turns each run of other
     * characters into one hyphen, e.g. "Blade of the Quiet Moon" gives blade-of-the-quiet-moon,
     * the name used in the cover paths below.
     */
    private val hotSlug = hot.lowercase().replace(Regex("[^a-z0-9]+"), "-")
    /**
     * Only passed to getImageManga below; a 1x1 bitmap, an empty list and no-op callbacks are
     * enough for it.
     */
    private val reader = MangaAdapter2(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), ArrayList(), ctx, DisplayMode.ONLINE,
        object : MangaAdapter2.ItemCallback { override fun onItemClick() {}; override fun onLinkChange(currentLink: String) {} })

    /**
     * Blocks the test thread until the response arrives and reads the whole body as text.
     */
    private fun Single<ResponseBody>.html() = blockingGet().string()

    /** [page] fetches a list/detail/reader page, [list] a category page, [search] a search page, as the source's loaders do. */
    private fun checkSource(source: String, page: (String) -> Single<ResponseBody>, list: (String) -> Single<ResponseBody>,
                            search: (String) -> Single<ResponseBody>, latestPath: String, genreUrl: () -> String, searchPath: String): String {
        // d ends in a slash, since paths such as img/... are appended to it directly.
        val d = TestHost.sites.domain(source)
        val latest = HtmlHelper.getMangaGrid(page(latestPath).html(), ctx)
        assertEquals(10, latest.size)
        assertEquals(listOf("Blade of the Quiet Moon", d + "img/c-blade-of-the-quiet-moon.png"), listOf(latest[0].title, latest[0].img))
        val trending = HtmlHelper.getMangaHorizontal(page("").html(), ctx)
        assertEquals(listOf(hot, d + "img/c-$hotSlug.png"), listOf(trending[0].title, trending[0].img))
        // genreUrl is a lambda, so a source can find its Action link by parsing a genre page
        // first.
        val action = HtmlHelper.getMangaGridCategoryAndSearch(list(genreUrl()).html(), ctx)
        assertEquals(listOf("Blade of the Quiet Moon", "Starfall Academy", "Iron Fox Brigade"), action.take(3).map { it.title })
        assertEquals(latest[0].link!!.replace(d, ""), action[0].id) // ids are links less this source's domain
        val found = HtmlHelper.getMangaGridCategoryAndSearch(search(searchPath + "dragon").html(), ctx)
        assertEquals(listOf("Pocket Dragon Diary", "Dragon Boat Champions"), found.map { it.title })
        // The detail and reader pages are fetched by stripping d from the parsed link, since page
        // takes a path.
        val detail = page(latest[0].link!!.replace(d, "")).html()
        val info = HtmlHelper.getMangaInfo(detail, ctx, latest[0])
        assertEquals(listOf("Aoki Ren", "Ongoing"), listOf(info.author!!.trim(), info.status!!.trim()))
        val chapters = HtmlHelper.getChapter(detail, ctx)
        // Chapters come newest first, Chapter 12 down to Chapter 1, so chapters[0] is chapter 12.
        assertEquals((12 downTo 1).map { "Chapter $it" }, chapters.map { it.name })
        val images = HtmlHelper.getImageManga(page(chapters[0].link!!.replace(d, "")).html(), ctx, reader)
        val expected = (1..4).map { d + "img/p-blade-of-the-quiet-moon-12-$it.png" }
        // The reader page of chapter 12 gives four images, and link1 and dataOriginal must both
        // hold each full URL.
        assertEquals(listOf(expected, expected), listOf(images.map { it.link1 }, images.map { it.dataOriginal }))
        return d
    }

    @Test
    fun bacakomikPages() {
        TestHost.reset("bacakomik")
        val api = BacakomikApi.getInstance(ctx)
        val referer = TestHost.sites.domain("bacakomik")
        val page = { p: String -> api.fetchPageAlt(ua, referer, p) }
        // Search uses fetchPage while other pages and the genre list use fetchPageAlt; the Action
        // URL is the end field of that entry in the first category group of /daftar-genre/.
        val d = checkSource("bacakomik", page, page, { api.fetchPage(ua, referer, it) }, "/komik-terbaru/",
            { HtmlHelper.getAllCategory(page("/daftar-genre/").html(), ctx)[0].listCategory.first { it.title == "Action" }.end }, "/?s=")
        // a trending cover in .webp keeps its extension
        val webp = HtmlHelper.getMangaHorizontal(page("").html().replace(".png", ".webp?w=60"), ctx)
        // Replacing .png with .webp?w=60 across the page checks that the parsed cover drops the
        // query but keeps .webp.
        assertEquals(d + "img/c-$hotSlug.webp", webp[0].img)
    }

    @Test
    fun komikindoPages() {
        TestHost.reset("komikindo")
        val api = KomikindoApi.getInstance(ctx)
        val referer = TestHost.sites.domain("komikindo")
        val page = { p: String -> api.fetchPageAlt(ua, referer, p) }
        // The genre path is fixed here rather than parsed from a page.
        checkSource("komikindo", page, page, { api.fetchPage(ua, referer, it) }, "/komik-terbaru/", { "/genres/action/" }, "/?s=")
    }

    @Test
    fun komikuPages() {
        TestHost.reset("komiku")
        val referer = TestHost.sites.domain("komiku")
        // Genre lists and search go through KomikuDataApi while other pages use KomikuApi; the
        // latest path is the root, the same page that trending is read from.
        val page = { p: String -> KomikuApi.getInstance(ctx).fetchPageAlt(ua, referer, p) }
        val data = KomikuDataApi.getInstance(ctx)
        checkSource("komiku", page, { data.fetchPageAlt(ua, referer, it) }, { data.fetchPage(ua, referer, it) }, "",
            { HtmlHelper.getAllCategory(page("/genre/action/").html(), ctx)[0].listCategory.first { it.title == "Action" }.end }, "/cari/?post_type=manga&s=")
    }
}
