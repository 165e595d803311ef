/*
 * Turns raw HTML from one of three comic sites into app model objects, choosing selectors by the
 * site key that AppConfig reports as webConfig ("bacakomik", "komikindo" or "komiku"). Every
 * public method parses its string with jsoup, walks that site's markup and returns a fresh list or
 * a MangaInfo; an unknown key, or a site a method has no branch for, gives an empty result. Most
 * ids are made by removing the site's current AppConfig domain from a link, so they depend on that
 * domain matching the links in the page. getImageManga passes the list it builds to getBitmapSize,
 * which loads one page image through Glide and hands it to the adapter asynchronously.
 * getMangaInfo writes the parsed post id into the MangaList it is given.
 */
package baca.komik.scrape.helper

import app.adapter.MangaAdapter2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.config.AppConfig
import app.model.Category
import app.model.CategoryGroup
import app.model.Chapter
import app.model.GenresRecommend
import app.model.MangaInfo
import app.model.MangaList
import app.model.MangaTask
import app.util.AppUtils

class HtmlHelper
{
    companion object {
        /**
         * Log tag used by every Log.e call in this class; all diagnostics here are written at
         * error level, whatever their severity.
         */
        val tag: String = "HtmlHelper_T"

        /**
         * Loads one sample page image with Referer and User-Agent headers and passes the decoded
         * bitmap to adapter.updateSamplePage. With more than three entries it uses the third (index
         * 2); with one to three entries it uses the first. An empty list does nothing. Loading is
         * asynchronous, so this returns before the callback runs, and the try only covers errors
         * thrown while starting the request. A `!!` on a null dataOriginal throws before the try
         * and reaches the caller.
         */
        private fun getBitmapSize(imageList: ArrayList<MangaTask>, context: Context, adapter: MangaAdapter2) {
            // Assigned only inside the non-empty branch, where the size test guarantees that the
            // index read below exists.
            var urlImg: String
            // Stays empty when webConfig matches none of the three sites, so the Referer header is
            // then sent with an empty value.
            var urlHeader = ""

            if (imageList.size > 0) {
                // Example: five entries pick index 2, the third image; three entries pick index 0,
                // because the test is strictly greater than three.
                urlImg = if (imageList.size > 3)
                    imageList[2].dataOriginal!!
                else
                    imageList[0].dataOriginal!!

                // The Referer is the current domain of the configured site. Each branch calls
                // AppConfig.getInstance again, so every comparison reads webConfig as it is at
                // that moment.
                if (AppConfig.getInstance(context).webConfig == "komikindo") {
                    urlHeader = AppConfig.getInstance(context).currentDomainKomikindo

                } else if (AppConfig.getInstance(context).webConfig == "bacakomik") {
                    urlHeader = AppConfig.getInstance(context).currentDomainBacakomik

                } else if (AppConfig.getInstance(context).webConfig == "komiku") {
                    urlHeader = AppConfig.getInstance(context).currentDomainKomiku

                }

                Log.e(tag, "getBitmapSize: urlImg " + imageList[0].dataOriginal)

                try {
                    // LazyHeaders attaches the headers to this one request. GlideUrl's cache key
                    // is built from the url string, not from the headers.
                    val glideUrl = GlideUrl(
                        urlImg,
                        LazyHeaders.Builder().addHeader("Referer", urlHeader).addHeader("User-Agent", AppUtils.getUserAgent(context)).build()
                    )

                    // The no-argument CustomTarget asks for Target.SIZE_ORIGINAL, so the bitmap
                    // arrives at the image's full decoded size, which is what the logged width and
                    // height report. Glide.with(context) ties the request to that context's
                    // lifecycle, so the request can be cleared before it completes.
                    Glide.with(context).asBitmap().load(glideUrl).into(object : CustomTarget<Bitmap>() {
                        // Glide delivers this on the main thread, usually after getImageManga has
                        // already returned its list.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                            Log.e(tag, "getBitmapSize: resource w " + resource.width + " h " + resource.height)

                            // The adapter receives the bitmap object that Glide handed to this
                            // target.
                            adapter.updateSamplePage(resource)
                        }

                        // Called when Glide clears this target, for example when the request's
                        // lifecycle ends; here it only logs.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            Log.e(tag, "getBitmapSize: onLoadCleared")
                        }
                    })
                }catch (ex: Exception){
                    // Catches only failures raised while the request is being built. A load that
                    // fails later goes to CustomTarget's onLoadFailed, which is not overridden
                    // here and does nothing by default.
                    Log.e(tag, "getBitmapSize: ex "+ex.message)
                }
            }
        }

        /**
         * Returns the category groups for the configured site: one titled group for bacakomik, one
         * "Genre" group for each matching select for komiku, and an empty list for any other site,
         * komikindo included. All parsing sits in one try, so an exception returns the groups that
         * were completed before it.
         */
        fun getAllCategory(htmlClass: String, context: Context): ArrayList<CategoryGroup> {
            // Reassigned for each group below, so each CategoryGroup gets its own list and no two
            // groups share one.
            var arrayList: ArrayList<Category> = arrayListOf()
            var arrayListG: ArrayList<CategoryGroup> = arrayListOf()
            var doc: org.jsoup.nodes.Document?

            try {
                doc = org.jsoup.Jsoup.parse(htmlClass)

                if (AppConfig.getInstance(context).webConfig == "bacakomik") {
                    // The group title is the widget-title text under section.whites; when several
                    // elements match, jsoup's text() joins them with spaces.
                    var title = doc.select("section.whites").select("div.widget-title").text()
                    var urlEnd: String
                    Log.e(tag, "getAllCategory: title $title")

                    arrayList = arrayListOf()
                    // Each li in ul.genrelist becomes one Category from its anchor's href and
                    // text. Elements.attr returns an empty string when no anchor has an href, so
                    // entries with an empty url can be added.
                    var element = doc.select("ul.genrelist").select("li")
                    for (element2 in element) {
                        var name = element2.select("a").text()
                        urlEnd = element2.select("a").attr("href")

                        Log.e(tag, "getAllCategory: name $name")
                        Log.e(tag, "getAllCategory: urlEnd $urlEnd")

                        arrayList.add(Category(urlEnd, name))
                    }
                    // A group is added only when at least one li was found, so a page without the
                    // list gives an empty result and no titled empty group.
                    if (arrayList.isNotEmpty())
                        arrayListG.add(CategoryGroup(title, arrayList))

                }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                    // The genres are the select elements inside form.filer2. Only a select whose
                    // rendered HTML contains name="genre2" is used, so the match depends on how
                    // jsoup prints that attribute.
                    var formfilter2 = doc.select("form.filer2").select("select")
                    var urlEnd: String

                    for (element in formfilter2) {
                        if (element.toString().contains("name=\"genre2\"")) {
                            // A fresh list for each matching select; when more than one select
                            // matches, each one adds its own "Genre" group.
                            arrayList = arrayListOf()

                            var option = element.select("option.level-1")
                            for (child in option) {
                                val nameCategory = child.text()
                                // On an option element, select("option") matches the option
                                // itself, so this reads that option's value attribute.
                                urlEnd = child.select("option").attr("value")

                                Log.e(tag, "getAllCategory: nameCategory $nameCategory")
                                Log.e(tag, "getAllCategory: urlEnd $urlEnd")
                                // Options with an empty value are skipped.
                                if (urlEnd.isNotEmpty()){
                                    // A bare slug becomes a path: a value of action turns into
                                    // /genre/action/. A value that already contains /genre is kept
                                    // as it is.
                                    if (!urlEnd.contains("/genre")) {
                                        urlEnd = "/genre/$urlEnd/"
                                    }
                                    arrayList.add(Category(urlEnd, nameCategory))

                                }
                            }

                            if (arrayList.isNotEmpty())
                                arrayListG.add(CategoryGroup("Genre", arrayList))
                        }
                    }
                }

            }catch (ex: Exception){
                Log.e(tag, "getAllCategory: ex "+ex.message)
            }

            // An empty list can mean missing markup, a parse exception or an unsupported site; the
            // return value does not tell these apart.
            return arrayListG
        }

        /**
         * Builds the chapter list in page order as Chapter(id, title, date, link), where id is the
         * link with the site's current domain removed. For example, a link made of that domain
         * followed by a path gives just the path, and a link on another host is kept whole as its
         * id. The row loop runs inside a try, so a failure part way through keeps the rows already
         * added.
         */
        fun getChapter(htmlClass: String, context: Context): ArrayList<Chapter> {

            var arrayList: ArrayList<Chapter> = arrayListOf()
            var link: String
            var title: String
            var date: String
            var id: String

            // bacakomik and komikindo read the same chapter markup; the two branches differ only
            // in which AppConfig domain is removed from the link.
            if (AppConfig.getInstance(context).webConfig == "bacakomik") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                // The chapters are the li items under the element with id chapter_list inside
                // div.eps_lst.
                element = doc.select("div.eps_lst").select("#chapter_list")

                try {
                    var ele = element.select("li")
                    for (element in ele) {
                        // Link and title both come from span.lchx: the link is its anchor's href
                        // and the title is the text of the whole span. The date is the anchor text
                        // inside span.dt.
                        link = element.select("span.lchx").select("a").attr("href")
                        // String.replace removes every occurrence of the domain, not only one at
                        // the start.
                        id = link.replace(AppConfig.getInstance(context).currentDomainBacakomik, "")
                        title = element.select("span.lchx").text()
                        date = element.select("span.dt").select("a").text()
                        arrayList.add(Chapter(id, title, date, link))
                    }
                }catch (ex: Exception){
                    Log.e(tag, "getChapter: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "komikindo") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("div.eps_lst").select("#chapter_list")

                try {
                    var ele = element.select("li")
                    for (element in ele) {
                        link = element.select("span.lchx").select("a").attr("href")
                        id = link.replace(AppConfig.getInstance(context).currentDomainKomikindo, "")
                        title = element.select("span.lchx").text()
                        date = element.select("span.dt").select("a").text()
                        arrayList.add(Chapter(id, title, date, link))
                    }
                }catch (ex: Exception){
                    Log.e(tag, "getChapter: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                // komiku lists its chapters as table rows under #Daftar_Chapter.
                element = doc.select("#Daftar_Chapter")

                try {
                    var ele = element.select("tr")
                    for (element in ele) {
                        // the header row of the chapter table is skipped
                        if (!element.toString().contains("Nomor Chapter")) {
                            link = element.select("td.judulseries").select("a").attr("href")
                            id = link.replace(AppConfig.getInstance(context).currentDomainKomiku, "")
                            // The title is the text of every span in the row, joined with spaces;
                            // the date is the td.tanggalseries text.
                            title = element.select("span").text()
                            date = element.select("td.tanggalseries").text()

                            Log.e(tag, "getChapter: link $link")
                            Log.e(tag, "getChapter: id $id")
                            Log.e(tag, "getChapter: name $title")
                            Log.e(tag, "getChapter: time $date")

                            arrayList.add(Chapter(id, title, date, link))
                        }
                    }
                }catch (ex: Exception){
                    Log.e(tag, "getChapter: ex "+ex.message)
                }
            }

            return arrayList
        }

        /**
         * Reads the genre links on a comic's detail page as (title, link) pairs. This method has
         * no try, so a jsoup exception reaches the caller. An unknown site gives an empty list.
         */
        fun getGenres(htmlClass: String, context: Context): ArrayList<GenresRecommend> {

            var arrayList: ArrayList<GenresRecommend> = arrayListOf()
            var link: String
            var title: String

            if (AppConfig.getInstance(context).webConfig == "bacakomik") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                // For bacakomik and komikindo, every anchor in div.genre-info is used with its own
                // text and href.
                element = doc.select("div.genre-info").select("a")
                // The loop variable shadows the Elements named element, so inside the loop element
                // is a single anchor.
                for (element in element) {
                    title = element.text()
                    link = element.attr("href")
                    arrayList.add(GenresRecommend(title, link))
                }

            }else if (AppConfig.getInstance(context).webConfig == "komikindo") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("div.genre-info").select("a")
                for (element in element) {
                    title = element.text()
                    link = element.attr("href")
                    arrayList.add(GenresRecommend(title, link))
                }

            }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                // For komiku, each li of ul.genre is used. The title is the whole li text, which
                // includes any text outside the anchor; the link is the href of the first anchor.
                element = doc.select("ul.genre").select("li")

                for (element in element) {
                    title = element.text()
                    link = element.select("a").attr("href")
                    arrayList.add(GenresRecommend(title, link))
                }
            }

            return arrayList
        }

        /**
         * Returns the page image urls of a chapter, one string per img, in document order. Every
         * img is added, so an entry is an empty string when an img has none of the attributes
         * read. The whole HTML is logged first.
         */
        fun getImageDownload(htmlClass: String, context: Context): ArrayList<String> {

            var arrayList: ArrayList<String> = arrayListOf()
            var link: String
            var doc = org.jsoup.Jsoup.parse(htmlClass)
            var docs: org.jsoup.select.Elements
            Log.e(tag, "getImageDownload: html $htmlClass")

            // For bacakomik, noscript blocks are removed before selecting, so only img tags
            // outside them are collected from the container with id anjay_ini_id_kh.
            if (AppConfig.getInstance(context).webConfig == "bacakomik") {
                var noscript = doc.getElementsByTag("noscript")
                for (element in noscript) {
                    element.remove()
                }

                docs = doc.select("#anjay_ini_id_kh")
                try {
                    var ele = docs.select("img")

                    for (element in ele) {
                        Log.e(tag, "getImageDownload: element 2 $element")
                        try {
                            // jsoup's attr returns an empty string for a missing attribute and
                            // does not throw, so the fallback comes from the empty check below,
                            // not from the catch.
                            link = element.attr("data-lazy-src")
                        }catch (ex: Exception){
                            link = ""
                        }
                        // data-lazy-src is preferred and src is read only when it is empty.
                        // Example: an img with both attributes yields the lazy value; an img with
                        // only src yields its src.
                        if (link.isEmpty()) {
                            try {
                                link = element.attr("src")
                            }catch (ex: Exception){
                            }
                        }
                        Log.e(tag, "getImageDownload: path $link")

                        arrayList.add(link)
                    }
                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "komikindo") {
                // For komikindo, the images are the img tags under #chimg-auh inside
                // div.chapter-image.
                docs = doc.select("div.chapter-image")

                try {
                    var ele = docs.select("#chimg-auh").select("img")
                    for (element in ele) {
                        try {
                            link = element.attr("onError")
                        }catch (ex: Exception){
                            link = ""
                        }
                        // the image url is embedded in the onError handler as src='...';
                        try {
                            // Example: the onError value this.onerror=null;this.src='U'; is cut
                            // from src=' onward to src='U';, and removing both markers leaves U.
                            // When the attribute is empty, indexOf returns -1 and substring(-1, 0)
                            // throws. The catch then leaves link empty, so the src fallback below
                            // applies.
                            link = link.substring(link.indexOf("src='"), link.length)
                            link = link.replace("src='", "").replace("';", "")
                        }catch (ex: Exception){
                        }
                        // Only an empty result falls back to src; a non-empty onError value
                        // without the marker is kept as read.
                        if (link.isEmpty()) {
                            try {
                                link = element.attr("src")
                            }catch (ex: Exception){
                            }
                        }


                        arrayList.add(link)
                    }
                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                // For komiku, every img under #Baca_Komik is used with its src directly and no
                // fallback.
                docs = doc.select("#Baca_Komik")
                try {
                    var ele = docs.select("img")

                    for (element in ele) {
                        try {
                            link = element.attr("src")
                        }catch (ex: Exception){
                            link = ""
                        }
                        Log.e(tag, "getMovie: link1 $link")

                        arrayList.add(link)
                    }
                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }

            return arrayList
        }

        /**
         * Builds one MangaTask per page image for the reader, passing three url strings whose
         * sources differ by site. bacakomik gives src and then data-lazy-src twice; komikindo
         * gives the url taken from onError and then src twice; komiku gives src three times.
         * getBitmapSize is called inside the same try, so an exception it throws is logged here
         * and the finished list is still returned. The adapter callback may come after this
         * returns, or not at all.
         */
        fun getImageManga(htmlClass: String, context: Context, adapter: MangaAdapter2): ArrayList<MangaTask> {

            var arrayList: ArrayList<MangaTask> = arrayListOf()
            var link: String
            var linkOriginal: String
            var linkImg: String

            if (AppConfig.getInstance(context).webConfig == "bacakomik") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)

                // Same noscript removal as in getImageDownload, so for bacakomik both methods read
                // the same set of img tags.
                var noscript = doc.getElementsByTag("noscript")
                for (element in noscript) {
                    element.remove()
                }
                element = doc.select("#anjay_ini_id_kh")
                try {
                    var ele = element.select("img")

                    for (element in ele) {
                        Log.e(tag, "getImageManga: element 2 $element")
                        try {
                            // Unlike getImageDownload, no fallback is applied here: each attribute
                            // is stored as read, whether empty or not.
                            link = element.attr("src")
                        }catch (ex: Exception){
                            link = ""
                        }
                        try {
                            linkOriginal = element.attr("data-lazy-src")
                        }catch (ex: Exception){
                            linkOriginal = ""
                        }
                        try {
                            linkImg = element.attr("data-lazy-src")
                        }catch (ex: Exception){
                            linkImg = ""
                        }

                        Log.e(tag, "getMovie: link1 $link")

                        arrayList.add(MangaTask(link, linkOriginal, linkImg))
                    }
                    // Called even when the loop added nothing; getBitmapSize does nothing with an
                    // empty list.
                    getBitmapSize(arrayList, context, adapter)
                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "komikindo") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("div.chapter-image")

                Log.e(tag, "getImageManga: element 1 ${element.select("#chimg-auh")}")
                try {
                    var ele = element.select("#chimg-auh").select("img")

                    for (element in ele) {
                        Log.e(tag, "getImageManga: element 2 $element")
                        try {
                            // The url is extracted from onError as in getImageDownload, with no
                            // src fallback here. The raw src goes into the second and third
                            // arguments instead.
                            link = element.attr("onError")
                        }catch (ex: Exception){
                            link = ""
                        }
                        // the image url is embedded in the onError handler as src='...';
                        try {
                            link = link.substring(link.indexOf("src='"), link.length)
                            link = link.replace("src='", "").replace("';", "")
                        }catch (ex: Exception){
                        }
                        try {
                            linkOriginal = element.attr("src")
                        }catch (ex: Exception){
                            linkOriginal = ""
                        }
                        try {
                            linkImg = element.attr("src")
                        }catch (ex: Exception){
                            linkImg = ""
                        }

                        Log.e(tag, "getMovie: link1 $link")
                        Log.e(tag, "getMovie: link2 $linkOriginal")
                        Log.e(tag, "getMovie: linkOriginal $linkImg")

                        arrayList.add(MangaTask(link, linkOriginal, linkImg))
                    }
                    getBitmapSize(arrayList, context, adapter)

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                // For komiku, the img tags under #Baca_Komik are used, and the single src value
                // fills all three arguments.
                element = doc.select("#Baca_Komik")

                try {
                    var ele = element.select("img")

                    for (element in ele) {
                        try {
                            link = element.attr("src")
                        }catch (ex: Exception){
                            link = ""
                        }

                        Log.e(tag, "getMovie: link1 $link")
                        Log.e(tag, "getMovie: link2 $link")
                        Log.e(tag, "getMovie: linkOriginal $link")

                        arrayList.add(MangaTask(link, link, link))
                    }

                    getBitmapSize(arrayList, context, adapter)

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }

            return arrayList
        }

        /**
         * Parses the home page's latest-update grid into MangaList rows. The arguments are id,
         * img, link, titleManga, chapter, type, the anchor text with the title removed, and an
         * empty string. The type is TYPE_MANGA, TYPE_MANHWA or TYPE_MANHUA, from the first of
         * those words found in the checked text, case-sensitively and in that order. It is an
         * empty string when none of them appears.
         */
        fun getMangaGrid(htmlClass: String, context: Context): ArrayList<MangaList> {

            var arrayList: ArrayList<MangaList> = arrayListOf()
            var link: String
            var titleManga: String
            var chapter: String
            var img: String
            var type: String

            if (AppConfig.getInstance(context).webConfig == "komikindo") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                // For komikindo, the code walks each div.content under div.widget-body and then
                // each div.animepost inside it, so posts from every content block are merged in
                // document order.
                element = doc.select("div.widget-body")

                Log.e(tag, "getMangaGrid: element $element")

                try {
                    val c = element.select("div.content")

                    for (element in c) {
                        var ele = element.select("div.animepost")

                        for (element1 in ele) {

                            link = element1.select("a").attr("href")
                            // Every occurrence of Warna followed by a space is removed. Because
                            // the pattern needs the trailing space, a Warna at the very end of the
                            // text is kept.
                            titleManga = element1.select("div.tt").text().replace("Warna ", "")
                            var id = link.replace(AppConfig.getInstance(context).currentDomainKomikindo, "")
                            // The cover is the src of the first img under div.limit that has one.
                            img = element1.select("div.limit").select("img").attr("src")
                            chapter = element1.select("span.datech").text()
                            // The anchor texts are joined, then the title and each Warna form are
                            // removed, and the result is not trimmed. Example: anchor text Foo
                            // Chapter 5 with the title Foo gives a leading space followed by
                            // Chapter 5.
                            var title = element1.select("a").text().replace(titleManga, "").replace(" Warna", "").replace("Warna ", "").replace("Warna", "")
                            // The type is chosen from the div.limit HTML, tags and attributes
                            // included, so a type word that appears in a class name or url there
                            // also counts.
                            var checkType = element1.select("div.limit").toString()

                            type = if (checkType.contains("Manga")) {
                                "TYPE_MANGA"
                            }else if (checkType.contains("Manhwa")) {
                                "TYPE_MANHWA"
                            }else if (checkType.contains("Manhua")) {
                                "TYPE_MANHUA"
                            }else {
                                ""
                            }

                            Log.e(tag, "getMangaGrid: id $id")

                            arrayList.add(MangaList(id, img, link, titleManga, chapter, type, title, ""))
                        }
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }

            }else if (AppConfig.getInstance(context).webConfig == "bacakomik") {

                var doc = org.jsoup.Jsoup.parse(htmlClass)
                var element = doc.select("div.widget-body").select("div.content")

                try {
                    var ele = element.select("div.animepost")

                    for (element in ele) {

                        // For bacakomik, the link comes from the anchor inside div.animposx, not
                        // from the first anchor of the post.
                        link = element.select("div.animposx").select("a").attr("href")
                        var id = link.replace(AppConfig.getInstance(context).currentDomainBacakomik, "")
                        titleManga = element.select("div.tt").text().replace("Warna ", "")
                        img = element.select("div.limit").select("img").attr("src")
                        // lazy-loaded covers keep the real url in data-lazy-src
                        if (!img.contains(".jpg") && !img.contains(".png") && !img.contains(".jpeg")) {
                            // Example: a src that has no .jpg, .png or .jpeg anywhere in it is
                            // replaced by data-lazy-src, even when that attribute is empty.
                            img = element.select("div.limit").select("img").attr("data-lazy-src")
                        }
                        // The chapter label here is div.datech, while the komikindo branch reads
                        // span.datech.
                        chapter = element.select("div.datech").text()
                        var title = element.select("a").text().replace(titleManga, "").replace(" Warna", "").replace("Warna ", "").replace("Warna", "")
                        var checkType = element.select("div.limit").toString()

                        type = if (checkType.contains("Manga")) {
                            "TYPE_MANGA"
                        }else if (checkType.contains("Manhwa")) {
                            "TYPE_MANHWA"
                        }else if (checkType.contains("Manhua")) {
                            "TYPE_MANHUA"
                        }else {
                            ""
                        }

                        Log.e(tag, "getMangaGrid: id $id")

                        arrayList.add(MangaList(id, img, link, titleManga, chapter, type, title, ""))
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }

            }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                var doc = org.jsoup.Jsoup.parse(htmlClass)
                // For komiku, the rows are the article.ls4 items under div.ls4w in #Terbaru.
                var element = doc.select("#Terbaru").select("div.ls4w")

                try {
                    var ele = element.select("article.ls4")

                    for (element in ele) {
                        // For komiku, the id is the raw href and the link is built by putting the
                        // current domain in front of it; the other sites do the reverse and derive
                        // the id from the link.
                        val id = element.select("div.ls4v").select("a").attr("href")
                        img = element.select("img").attr("data-src")
                        val link = AppConfig.getInstance(context).currentDomainKomiku + id
                        titleManga = element.select("div.ls4j").select("h4").select("a").text()
                        // The chapter text is all anchor text with the title removed. It goes in
                        // the seventh argument and the fifth is left empty, the same place where
                        // the other branches put their anchor text without the title.
                        chapter = element.select("a").text().replace(titleManga, "")

                        Log.e(tag, "getMangaHori: id $id")
                        Log.e(tag, "getMangaHori: img $img")
                        Log.e(tag, "getMangaHori: link $link")
                        Log.e(tag, "getMangaHori: title $titleManga")
                        Log.e(tag, "getMangaHori: chapter $chapter")

                        // Here the type comes from the span.ls4s text, not from HTML as in the
                        // other branches.
                        var checkType = element.select("span.ls4s").text()
                        type = if (checkType.contains("Manga")) {
                            "TYPE_MANGA"
                        }else if (checkType.contains("Manhwa")) {
                            "TYPE_MANHWA"
                        }else if (checkType.contains("Manhua")) {
                            "TYPE_MANHUA"
                        }else {
                            ""
                        }

                        arrayList.add(MangaList(id, img, link, titleManga, "", type, chapter, ""))
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }

            }

            return arrayList
        }

        /**
         * Parses category and search result pages into MangaList rows. The argument order is the
         * same as in getMangaGrid, but the seventh and eighth arguments are empty, and for komiku
         * the fifth is empty too.
         */
        fun getMangaGridCategoryAndSearch(htmlClass: String, context: Context): ArrayList<MangaList> {

            var arrayList: ArrayList<MangaList> = arrayListOf()
            var link: String
            var titleManga: String
            var chapter: String
            var img: String
            var type: String

            if (AppConfig.getInstance(context).webConfig == "bacakomik") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("#content")

                try {
                    // For bacakomik, the posts are under div.postbody inside #content.
                    var ele = element.select("div.postbody").select("div.animepost")

                    for (element in ele) {
                        link = element.select("a").attr("href")
                        titleManga = element.select("div.tt").text().replace("Warna ", "")
                        var id = link.replace(AppConfig.getInstance(context).currentDomainBacakomik, "")
                        img = element.select("div.limit").select("img").attr("src")
                        // Any src that does not start with https: is replaced by data-lazy-src, so
                        // a relative or protocol-relative src also switches to the lazy attribute.
                        if (!img.startsWith("https:")) {
                            img = element.select("div.limit").select("img").attr("data-lazy-src")
                        }
                        chapter = element.select("span.datech").text()
                        var checkType = element.select("div.limit").toString()

                        type = if (checkType.contains("Manga")) {
                            "TYPE_MANGA"
                        }else if (checkType.contains("Manhwa")) {
                            "TYPE_MANHWA"
                        }else if (checkType.contains("Manhua")) {
                            "TYPE_MANHUA"
                        }else {
                            ""
                        }

                        arrayList.add(MangaList(id, img, link, titleManga, chapter, type, "", ""))
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "komikindo") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("#content")
                Log.e(tag, "getMangaGridCategoryAndSearch: elements $element")
                try {

                    // For komikindo, the posts are under div.film-list inside #content;
                    // getMangaGridSearch uses the same selectors.
                    var ele = element.select("div.film-list").select("div.animepost")

                    for (element in ele) {
                        link = element.select("a").attr("href")
                        titleManga = element.select("div.tt").text().replace("Warna ", "")
                        var id = link.replace(AppConfig.getInstance(context).currentDomainKomikindo, "")
                        img = element.select("div.limit").select("img").attr("src")
                        chapter = element.select("span.datech").text()
                        var checkType = element.select("div.limit").toString()

                        Log.e(tag, "getMangaGridCategoryAndSearch: checkType $checkType")
                        type = if (checkType.contains("Manga")) {
                            "TYPE_MANGA"
                        }else if (checkType.contains("Manhwa")) {
                            "TYPE_MANHWA"
                        }else if (checkType.contains("Manhua")) {
                            "TYPE_MANHUA"
                        }else {
                            ""
                        }

                        arrayList.add(MangaList(id, img, link, titleManga, chapter, type, "", ""))
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                // For komiku, each div.bge in div.daftar is one row, and its cover is the data-src
                // of the image in div.bgei.
                element = doc.select("div.daftar")

                try {
                    var ele = element.select("div.bge")

                    for (element in ele) {
                        val img = element.select("div.bgei").select("img").attr("data-src")
                        val element2 = element.select("div.kan").select("a")
                        var link = ""

                        // the last anchor that is not the title link holds the detail url
                        for (element in element2) {
                            // The check runs on the anchor's HTML, so an anchor with title
                            // anywhere in its tag or text is skipped. When every anchor is
                            // skipped, link stays empty and so does id.
                            if (!element.toString().contains("title")) {
                                link = element.attr("href")
                            }
                        }
                        val title = element.select("div.kan").select("h3").text()
                        val id = link.replace(AppConfig.getInstance(context).currentDomainKomiku, "")
                        // The type is read from the HTML of div.tpe1_inf inside div.bgei.
                        var checkType = element.select("div.bgei").select("div.tpe1_inf").toString()
                        type = if (checkType.contains("Manga")) {
                            "TYPE_MANGA"
                        }else if (checkType.contains("Manhwa")) {
                            "TYPE_MANHWA"
                        }else if (checkType.contains("Manhua")) {
                            "TYPE_MANHUA"
                        }else {
                            ""
                        }

                        Log.e(tag, "getMangaGridCategoryAndSearch: img $img")
                        Log.e(tag, "getMangaGridCategoryAndSearch: link $link")
                        Log.e(tag, "getMangaGridCategoryAndSearch: type $type")

                        // Rows with no data-src cover are dropped, so the result can be shorter
                        // than the number of div.bge items.
                        if (img.isNotEmpty()) {
                            arrayList.add(MangaList(id, img, link, title, "", type, "", ""))
                        }
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }

            return arrayList
        }

        /**
         * Search-page parser that handles only komikindo, with the same selectors and output as
         * the komikindo branch of getMangaGridCategoryAndSearch. For bacakomik, komiku or any
         * other key it returns an empty list.
         */
        fun getMangaGridSearch(htmlClass: String, context: Context): ArrayList<MangaList> {

            var arrayList: ArrayList<MangaList> = arrayListOf()
            var link: String
            var titleManga: String
            var chapter: String
            var img: String
            var type = ""

            if (AppConfig.getInstance(context).webConfig == "komikindo") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("#content")
                Log.e(tag, "getMangaGridCategoryAndSearch: elements $element")
                try {

                    var ele = element.select("div.film-list").select("div.animepost")

                    for (element in ele) {
                        link = element.select("a").attr("href")
                        titleManga = element.select("div.tt").text().replace("Warna ", "")
                        var id = link.replace(AppConfig.getInstance(context).currentDomainKomikindo, "")
                        img = element.select("div.limit").select("img").attr("src")
                        chapter = element.select("span.datech").text()
                        var checkType = element.select("div.limit").toString()

                        type = if (checkType.contains("Manga")) {
                            "TYPE_MANGA"
                        }else if (checkType.contains("Manhwa")) {
                            "TYPE_MANHWA"
                        }else if (checkType.contains("Manhua")) {
                            "TYPE_MANHUA"
                        }else {
                            ""
                        }

                        arrayList.add(MangaList(id, img, link, titleManga, chapter, type, "", ""))
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }

            return arrayList
        }

        /**
         * Parses the home page's horizontal list into MangaList rows. komikindo rows carry chapter
         * and type; bacakomik rows have only id, image, link and title; komiku rows put the
         * chapter text in the seventh argument.
         */
        fun getMangaHorizontal(htmlClass: String, context: Context): ArrayList<MangaList> {

            var arrayList: ArrayList<MangaList> = arrayListOf()
            var link: String
            var titleManga: String
            var chapter: String
            var img: String
            var type = ""

            if (AppConfig.getInstance(context).webConfig == "komikindo") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("div.widget-body")

                try {
                    var c = element.select("div.content")

                    for (element in c) {
                        // For komikindo, only the content blocks whose HTML contains post-show
                        // mangapopuler are read. getMangaGrid reads every div.content in the same
                        // div.widget-body without this filter.
                        if (element.toString().contains("post-show mangapopuler")) {
                            var ele = element.select("div.animepost")

                            for (element in ele) {
                                link = element.select("a").attr("href")
                                // The title comes from the h4 inside div.bigor instead of div.tt.
                                titleManga = element.select("div.bigor").select("h4").text().replace("Warna ", "")
                                var id = link.replace(AppConfig.getInstance(context).currentDomainKomikindo, "")
                                img = element.select("div.limit").select("img").attr("src")
                                chapter = element.select("span.datech").text()
                                // Only the title and " Warna" are removed here; the other Warna
                                // forms that getMangaGrid removes are kept.
                                var title = element.select("a").text().replace(titleManga, "").replace(" Warna", "")
                                var checkType = element.select("div.limit").toString()

                                type = if (checkType.contains("Manga")) {
                                    "TYPE_MANGA"
                                }else if (checkType.contains("Manhwa")) {
                                    "TYPE_MANHWA"
                                }else if (checkType.contains("Manhua")) {
                                    "TYPE_MANHUA"
                                }else {
                                    ""
                                }

                                arrayList.add(MangaList(id, img, link, titleManga, chapter, type, title, ""))
                            }
                        }
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }else if (AppConfig.getInstance(context).webConfig == "bacakomik") {

                var doc = org.jsoup.Jsoup.parse(htmlClass)
                // For bacakomik, the rows are the li items of div.serieslist inside
                // div.widget-post.
                var element = doc.select("div.widget-post").select("div.serieslist")

                try {
                    var ele = element.select("li")

                    for (element in ele) {
                        // The id is the anchor's rel attribute, not a link with the domain
                        // removed.
                        val id = element.select("div.imgseries").select("a").attr("rel")
                        // data-lazy-src is preferred; when it mentions none of jpg, png or jpeg,
                        // src is used instead.
                        img = element.select("div.imgseries").select("img").attr("data-lazy-src")
                        Log.e(tag, "getMangaHori: img $img")
                        if (!img.contains("jpg") && !img.contains("png") && !img.contains("jpeg")) {
                            img = element.select("div.imgseries").select("img").attr("src")
                            Log.e(tag, "getMangaHori: img2 $img")
                        }

                        // cut off anything after the file extension
                        if (img.contains(".jpg")) {
                            // Example: a.jpg?w=100 is cut at indexOf(".jpg") + 4, just past the
                            // extension, which leaves a.jpg. The first occurrence counts, and
                            // testing .jpg first does not catch .jpeg names, because .jpeg does
                            // not contain .jpg.
                            img = img.substring(0, img.indexOf(".jpg") + 4)
                        }else if (img.contains(".png")) {
                            img = img.substring(0, img.indexOf(".png") + 4)
                        }else if (img.contains(".jpeg")) {
                            // .jpeg and .webp are five characters long, hence the + 5.
                            img = img.substring(0, img.indexOf(".jpeg") + 5)
                        }else if (img.contains(".webp")) {
                            img = img.substring(0, img.indexOf(".webp") + 5)
                        }

                        link = element.select("div.imgseries").select("a").attr("href")
                        titleManga = element.select("div.leftseries").select("h4").select("a").text()

                        // For this site, chapter, type and the text arguments are left empty.
                        arrayList.add(MangaList(id, img, link, titleManga, "", "", "", ""))
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }

            }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                // For komiku, the rows are the article elements under #Komik_Hot. Id, link and
                // chapter are built the same way as in getMangaGrid's komiku branch, but no type
                // is set.
                element = doc.select("#Komik_Hot")

                try {
                    var ele = element.select("article")

                    for (element in ele) {
                        val id = element.select("div.ls2v").select("a").attr("href")
                        img = element.select("img").attr("data-src")
                        val link = AppConfig.getInstance(context).currentDomainKomiku + id
                        titleManga = element.select("div.ls2j").select("h4").select("a").text()
                        chapter = element.select("a").text().replace(titleManga, "")

                        Log.e(tag, "getMangaHori: id $id")
                        Log.e(tag, "getMangaHori: img $img")
                        Log.e(tag, "getMangaHori: link $link")
                        Log.e(tag, "getMangaHori: title $titleManga")
                        Log.e(tag, "getMangaHori: chapter $chapter")

                        arrayList.add(MangaList(id, img, link, titleManga, "", "", chapter, ""))
                    }

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                }
            }

            return arrayList
        }

        /**
         * Reads the detail-page info and returns MangaInfo(artists, status, "", bookmark, "",
         * des). bookmark is filled only for komikindo, and the third and fifth arguments are empty
         * in every branch. For bacakomik and komikindo it also overwrites mangaList.id with the
         * post id found in the page, so the caller's object changes. An exception in the outer
         * try, or an unknown site, gives a MangaInfo of six empty strings.
         */
        fun getMangaInfo(htmlClass: String, context: Context, mangaList: MangaList): MangaInfo {

            var artists = ""
            var status = ""
            var des = ""
            var bookmark = ""

            if (AppConfig.getInstance(context).webConfig == "bacakomik") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("#content")

                try {
                    // the post id is read from the <article id="post-..."> tag inside the post body
                    try {
                        // Example: jsoup prints the body as <div class="postbody">, then
                        // whitespace, then <article id="post-123" ...>. The cut ends 20 characters
                        // after the start of id="post-, which here reaches past 123". Removing
                        // both openings leaves post-123" and a short tail, and the last substring
                        // takes the text after post- up to the first quote, which gives 123.
                        var post_body = element.select("div.postbody").toString()
                        var post_id = post_body.substring(0, post_body.indexOf("id=\"post-") + 20)
                        post_id = post_id.replace("<div class=\"postbody\">", "").replace("<article id=\"", "")
                        // When no quote survives the cut, because the id is long, or when a quote
                        // comes before post-, substring throws. The inner catch logs it, and
                        // mangaList.id keeps its previous value.
                        post_id = post_id.substring(post_id.indexOf("post-") + 5, post_id.indexOf("\""))

                        Log.e(tag, "getMangaInfo: id $post_id")
                        mangaList.id = post_id
                    }catch (ex: Exception){
                        Log.e(tag, "getMovie: ex id "+ex.message)
                    }

                    // The info spans under div.infox div.spe are matched by their label text in
                    // the HTML. The first label in the if chain decides how a span is read, and a
                    // later span with the same label overwrites the earlier value.
                    var spans = element.select("div.infox").select("div.spe").select("span")
                    for (element2 in spans) {
                        if (element2.toString().contains("Pengarang")) {
                            artists = element2.text()
                            // Example: a span whose text is Pengarang: X becomes " X"; the leading
                            // space stays because nothing trims it.
                            artists = artists.replace("Pengarang:", "").replace("Pengarang", "")
                            Log.e(tag, "getMangaInfo: for $artists")
                        }else if (element2.toString().contains("Status")) {
                            status = element2.text()
                            // Likewise, Status: Y becomes " Y".
                            status = status.replace("Status:", "")
                        }
                    }
                    // The description is the text of every p in the sinopsis entry content, joined
                    // with spaces.
                    des = element.select("section.tabsarea").select("#sinopsis").select("div.entry-content").select("p").text()

                    return MangaInfo(artists, status, "", "", "", des)

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                    return MangaInfo("", "", "", "", "", "")
                }
            }else if (AppConfig.getInstance(context).webConfig == "komikindo") {
                var doc: org.jsoup.nodes.Document
                var element: org.jsoup.select.Elements
                doc = org.jsoup.Jsoup.parse(htmlClass)
                element = doc.select("#content")

                try {
                    // the post id is read from the <article id="post-..."> tag inside the post body
                    try {
                        var post_body = element.select("div.postbody").toString()
                        var post_id = post_body.substring(0, post_body.indexOf("id=\"post-") + 20)
                        post_id = post_id.replace("<div class=\"postbody\">", "").replace("<article id=\"", "")
                        post_id = post_id.substring(post_id.indexOf("post-") + 5, post_id.indexOf("\""))

                        mangaList.id = post_id
                    }catch (ex: Exception){
                        Log.e(tag, "getMovie: ex id "+ex.message)
                    }

                    var spans = element.select("div.infox").select("div.spe").select("span")
                    for (element2 in spans) {
                        if (element2.toString().contains("Ilustrator")) {
                            // For komikindo, the artist is the joined text of the anchors in the
                            // Ilustrator span, so the label is left out without any replace.
                            artists = element2.select("a").text()
                            Log.e(tag, "getMangaInfo: for $artists")
                        }else if (element2.toString().contains("Status")) {
                            status = element2.text()
                            status = status.replace("Status:", "")
                        }else if (element2.toString().contains("Jumlah Pembaca")) {
                            bookmark = element2.text()
                            // The label is removed in the same way as status, which leaves a
                            // leading space before the count.
                            bookmark = bookmark.replace("Jumlah Pembaca:", "")
                        }
                    }
                    des = element.select("section.tabsarea").select("#sinopsis").select("div.entry-content").select("p").text()
                    Log.e(tag, "getMovie: des ${des} ")

                    return MangaInfo(artists, status, "", bookmark, "", des)

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                    return MangaInfo("", "", "", "", "", "")
                }
            }else if (AppConfig.getInstance(context).webConfig == "komiku") {
                var doc: org.jsoup.nodes.Document
                doc = org.jsoup.Jsoup.parse(htmlClass)

                try {
                    // For komiku, the description is the text of p.desc under #Judul.
                    var element = doc.select("#Judul").select("p.desc")
                    des = element.text()
                    var element2 = doc.select("#Informasi").select("table.inftable").select("tr")
                        for (element3 in element2) {
                            if (element3.toString().contains("Komikus")) {
                                // A row's td texts are joined with spaces, so removing Komikus
                                // from cells that read Komikus and X leaves " X". The label test
                                // reads the row HTML, so any row that mentions Komikus is used.
                                artists = element3.select("td").text()
                                artists = artists.replace("Komikus", "")
                            }else if (element3.toString().contains("Status")) {
                                status = element3.select("td").text()
                                // replace removes every occurrence of Status, including any inside
                                // the value itself.
                                status = status.replace("Status", "")
                            }
                        }

                    return MangaInfo(artists, status, "", "", "", des)

                }catch (ex: Exception){
                    Log.e(tag, "getMovie: ex "+ex.message)
                    return MangaInfo("", "", "", "", "", "")
                }
            }

            // Reached only when webConfig matches none of the three sites; mangaList is then left
            // unchanged.
            return MangaInfo("", "", "", "", "", "")
        }
    }
}
