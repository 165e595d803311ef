/*
 * Downloads a manga for offline reading: it writes the book's metadata JSON and cover, then
 * fetches each chosen chapter's HTML from the configured source site, extracts the page image URLs
 * and saves each page as a numbered JPEG. All state lives in companion-object fields shared by
 * every call. A main-thread Handler runnable ticks every 30 ms and starts the next chapter only
 * when finishCurrentChap is true; page-saving threads set that flag after a chapter's last page is
 * saved, and it is also forced open after 300 ticks. The counters countNewChapters and
 * countDownloaded track progress toward the chapter total, and the DownloadCallback gets onSuccess
 * with the MangaOffline when the total is reached, or onError on a failed request, a failed image
 * load or unmounted storage. stopDownload cancels the ticker and any pending chapter requests.
 */
package baca.komik.scrape.helper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.api.BacakomikApi
import app.api.KomikindoApi
import app.api.KomikuApi
import app.config.AppConfig
import app.model.Chapter
import app.model.MangaInfo
import app.model.MangaList
import app.model.MangaOffline
import baca.komik.ncb.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import callback.DownloadCallback
import okhttp3.ResponseBody
import app.util.AppUtils

/**
 * Everything is in the companion object, so all callers share one set of counters and one
 * callback, and startDownload resets them for the new book.
 */
class DownloadHelper {


    companion object{
        private val TAG = "DownloadHelper_T"
        /**
         * Holds the chapter HTML requests so stopDownload can cancel them; clear() disposes them
         * but keeps the container usable for the next download.
         */
        private val disposables = CompositeDisposable()
        /**
         * Set by startDownload and handed to onSuccess by the chapter and page callbacks, so
         * downloadChapter must not run before startDownload has set it.
         */
        private lateinit var mangaOffline: MangaOffline
        /**
         * Replaced on every startDownload; the later non-null assertions depend on startDownload
         * having run first.
         */
        private var callbackDownloadBook: DownloadCallback? = null
        /**
         * Chapters whose folder already existed, counted until, with the new chapters, it reaches
         * the chapter total and then reset to 0.
         */
        var countDownloaded = 0
        /**
         * Lets onLoadFailed report an error only once per download even when several pages fail;
         * startDownload resets it to false.
         */
        private var hasError = false
        /**
         * Gate read by the ticker. downloadChapter closes it, and it reopens when a chapter's
         * pages are all saved, when the chapter folder is already complete, or after 300 ticks.
         */
        private var finishCurrentChap = true
        /**
         * Index in listChap of the next chapter to start; set back to 0 once every chapter has
         * been started.
         */
        var nextChapterIndex = 0
        /**
         * Pages saved so far in the current chapter. Page threads increment it under a lock, and
         * it resets to 0 when it reaches the chapter's page count.
         */
        var countImage = 0
        /**
         * Pages saved for the chapter flagged as last. When it equals that chapter's page count,
         * onSuccess fires; only startDownload resets it.
         */
        private var countLastImage = 0
        /**
         * Chapters whose pages are fetched during this run, as opposed to chapters skipped because
         * they are already on disk.
         */
        var countNewChapters = 0
        /**
         * Ticks spent waiting on the current chapter. At 30 ms per tick, 300 ticks is about 9
         * seconds.
         */
        var waitTicks = 0

        /**
         * Bound to the main looper, so the ticker runs on the same thread as the chapter
         * callbacks, which observe on the main thread.
         */
        private val mainHandler: Handler = Handler(Looper.getMainLooper())
        private var downloadRunnable: Runnable? = null

        /**
         * listChap holds the chapters to download now, while listAllChap is stored whole in the
         * metadata. mangaList.img and mangaList.title must be non-null. With an empty listChap it
         * reports onError at once and resets nothing.
         */
        fun startDownload(mangaList: MangaList, mangaInfo: MangaInfo, context: Context, listChap: ArrayList<Chapter>, listAllChap: ArrayList<Chapter>,
                          pageCount: Int, callbackDownloadBook: DownloadCallback
        ){
            this.callbackDownloadBook = callbackDownloadBook
            if (listChap.isEmpty()){
                callbackDownloadBook.onError()
                return
            }
            hasError = false
            // Resets progress so a previous run does not carry over; finishCurrentChap starts true
            // so the first tick starts chapter 0 immediately.
            nextChapterIndex = 0; countNewChapters = 0; countDownloaded = 0; countLastImage = 0; countImage = 0; waitTicks = 0; finishCurrentChap = true

            // Folder name for the book: the source name followed by the manga id, with slashes
            // removed. For example, "komiku" with id "/manga/abc/" gives "komikumangaabc".
            val idBook = (AppConfig.getInstance(context).webConfig + mangaList.id).replace("/","")

            // Replaces a null status so the metadata stores an empty string rather than null.
            if (mangaInfo.status == null){
                mangaInfo.status = ""
            }

            mangaOffline = MangaOffline(
                idBook,
                mangaList.img,
                mangaList.title,
                mangaInfo.description,
                mangaInfo.author,
                mangaInfo.status,
                pageCount,
                listAllChap,
            )

            // Path relative to filesDir. saveMangaJson records the same location, prefixed with
            // filesDir, as the manga's image.
            val pathCover = OfflineStorage.getOfflineRootDirName()+idBook.replace("/","")+"/cover.jpg"
            val rootPathNm = OfflineStorage.getOfflineRootDirName()+idBook
            // The book folder is created before the JSON and the cover are written into it.
            val path: File = File(context.filesDir.absolutePath+rootPathNm)
            if (!path.exists()) {
                path.mkdirs()
            }
            // Both calls return at once: the JSON is written on its own thread and the cover loads
            // through Glide, so chapters can start before either has finished.
            saveMangaJson(mangaOffline,context)
            downloadCover(mangaList.img!!, context, pathCover)


            // Runnable that downloads the chapters one after another
            downloadRunnable = object : Runnable {
                // Runs every 30 ms on the main thread until every chapter has been started. It
                // starts a chapter only while the gate is open and otherwise just reschedules
                // itself.
                override fun run() {
                    Log.e(TAG, "startDownloadBook: chap finishCurrentChap $finishCurrentChap", )
                    waitTicks += 1
                    // Stop waiting for the current chapter after 300 ticks
                    if (waitTicks == 300){
                        // Forcing the gate open lets the next chapter start while the previous one
                        // may still be saving pages, so both then share countImage.
                        finishCurrentChap = true
                    }
                    // downloadChapter closes the gate again synchronously, so the next tick waits
                    // for this chapter.
                    if (finishCurrentChap) {
                        waitTicks = 0

                        if (nextChapterIndex < listChap.size) {

                            // totalChapter is listChap.size, which the chapter callbacks compare
                            // against countNewChapters plus countDownloaded.
                            downloadChapter(context,
                                listChap[nextChapterIndex], listChap.size,
                                idBook, mangaList.title!!)

                            // Move to the next chapter
                            nextChapterIndex++

                            // Check if all chapters have been started
                            if (nextChapterIndex < listChap.size) {

                                // Schedule the next call after an interval
                                mainHandler.postDelayed(this, 30)
                            }else{
                                // Once the last chapter has been started, the ticker stops.
                                // Completion is then reported by the chapter or page callbacks,
                                // not here.
                                nextChapterIndex = 0
                                mainHandler.removeCallbacks(this)
                            }
                        }else{
                            // Reset the chapter index and stop repeating when the last chapter is reached
                            nextChapterIndex = 0
                            mainHandler.removeCallbacks(this)
                        }
                    }else{
                        // Gate closed: keep polling every 30 ms while chapters remain.
                        if (nextChapterIndex < listChap.size) {
                            // Schedule the next call after an interval
                            mainHandler.postDelayed(this, 30)
                        }else{
                            nextChapterIndex = 0
                            mainHandler.removeCallbacks(this)
                        }
                    }
                }
            }

            // Start the repeated task initially
            mainHandler.post(downloadRunnable!!)

        }

        fun stopDownload(){
            // Removes the pending scheduler tick and disposes the chapter requests still running.
            if (downloadRunnable != null) {
                // The runnable is null if startDownload never got past its empty-list check.
                mainHandler.removeCallbacks(downloadRunnable!!)
            }
            disposables.clear()
        }
        /**
         * Fetches one chapter's HTML through the API for the configured source; the results arrive
         * on the main thread. The three branches differ only in API class and domain, and only
         * bacakomik and komiku log an analytics event. If the source matches no branch, nothing is
         * requested and the gate stays closed until the 300-tick timeout.
         */
        fun downloadChapter(context: Context, chapter: Chapter,totalChapter:Int,bookId:String,mangaName:String){
            // Unmounted storage stops the whole book, not just this chapter.
            if (!OfflineStorage.isExternalStorageMounted()){
                stopDownload()
                callbackDownloadBook!!.onError()
                Toast.makeText(context, context.resources.getString(R.string.txt_memory_full), Toast.LENGTH_SHORT).show()
                return
            }
            // Closed before the request, so the ticker waits for this chapter's pages.
            finishCurrentChap = false
            // Broadcasts the chapter and manga names so that a receiver can show which chapter is
            // starting.
            val intent = Intent("ACTION_START_DOWNLOAD_CHAP")
            intent.putExtra("KEY_START_CHAP", chapter.name)
            intent.putExtra("KEY_MANGA_NAME", mangaName)
            context.sendBroadcast(intent)
            if (AppConfig.getInstance(context).webConfig == "komikindo"){
                // Strips the site domain from the chapter link, since fetchPageAlt takes the
                // domain and the path separately. For example, domain plus "/chapter-1/" becomes
                // "/chapter-1/".
                var pathChap = chapter.link!!
                pathChap = pathChap.replace(AppConfig.getInstance(context).currentDomainKomikindo,"")
                val apiChap = KomikindoApi.getInstance(context)
                // With two subscribeOn calls, the one nearest the source, newThread, takes effect,
                // and observeOn moves the results to the main thread.
                val call = apiChap.fetchPageAlt(AppUtils.getUserAgent(context),AppConfig.getInstance(context).currentDomainKomikindo,pathChap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ responseBodyResponse: ResponseBody ->

                        val pathFile = OfflineStorage.getOfflineRootDirName()+bookId+OfflineStorage.getChapterDirName()+chapter.id!!.replace("/","")
                        // Chapter folder: book folder, then the chapter directory name, then the
                        // chapter id without slashes.
                        val path: File = File(context.filesDir.absolutePath+pathFile)
                        // A chapter folder holding as many pages as the chapter has is treated as
                        // already downloaded. Its pages are not fetched again, and it counts toward
                        // countDownloaded instead.
                        val htmlContent = responseBodyResponse.string()
                        // Page image URLs in reading order; their count is compared with the files
                        // already in the folder.
                        val imageUrls = HtmlHelper.getImageDownload(htmlContent,context)
                        // Only the number of files is compared, not their names, so a folder with
                        // at least as many files as pages is skipped.
                        if (!path.exists() || path.list()!!.size < imageUrls.size) {
                            // Counted before the loop so that the last-chapter check below already
                            // includes this chapter.
                            countNewChapters+=1
                            // mkdirs does nothing if a partly filled folder exists; pages are then
                            // written under the same numbered names.
                            path.mkdirs()

                            val listPathImage: ArrayList<String> = ArrayList()
                            // Page names are 1-based: the third URL is saved as 3.jpg.
                            var count = 1
                            for (i in imageUrls.indices){
                                val pathImage = OfflineStorage.getOfflineRootDirName()+bookId+OfflineStorage.getChapterDirName()+chapter.id!!.replace("/","")+"/"+count+".jpg"
                                count+=1
                                listPathImage.add(pathImage)
                                // True when this chapter brings new plus existing chapters up to
                                // the total. For example, with 5 chapters where 2 already existed,
                                // this holds at the 3rd new one, for every page of it.
                                if (countNewChapters+countDownloaded == totalChapter){
                                    downloadPageImage(imageUrls[i],context,pathImage,chapter,imageUrls.size,true)
                                }else{
                                    downloadPageImage(imageUrls[i],context,pathImage,chapter,imageUrls.size,false)
                                }
                            }
                            // Set as soon as all the loads are queued, before any page file
                            // exists.
                            chapter.listImage = listPathImage

                        }else{
                            countDownloaded+=1
                            finishCurrentChap = true
                            // If this skipped chapter is the one that reaches the total, no page
                            // save will report success, so it is reported here. Only
                            // countDownloaded is reset.
                            if (countNewChapters+countDownloaded ==  totalChapter){
                                countDownloaded = 0
                                // This branch logs no DOWNLOAD_FINISH event, unlike the other two.
                                callbackDownloadBook!!.onSuccess(mangaOffline)
                            }
                        }

                    }) { e ->
                        Log.e(TAG, "callApiContentBookDownload: ex "+e.message )
                        // A failed request reports the error and sets hasError. It neither stops
                        // the ticker nor reopens the gate, so the next chapter waits for the
                        // 300-tick timeout.
                        callbackDownloadBook!!.onError()
                        hasError = true
                        Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                    }
                // Registered so that stopDownload can cancel the request.
                disposables.add(call)
            }else if (AppConfig.getInstance(context).webConfig == "bacakomik"){
                var pathChap = chapter.link!!
                pathChap = pathChap.replace(AppConfig.getInstance(context).currentDomainBacakomik,"")
                val apiChap = BacakomikApi.getInstance(context)
                // Same flow as the komikindo branch, using the bacakomik API and domain.
                val call = apiChap.fetchPageAlt(AppUtils.getUserAgent(context),AppConfig.getInstance(context).currentDomainBacakomik,pathChap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ responseBodyResponse: ResponseBody ->

                        val pathFile = OfflineStorage.getOfflineRootDirName()+bookId+OfflineStorage.getChapterDirName()+chapter.id!!.replace("/","")
                        val path: File = File(context.filesDir.absolutePath+pathFile)
                        val htmlContent = responseBodyResponse.string()
                        val imageUrls = HtmlHelper.getImageDownload(htmlContent,context)
                        if (!path.exists() || path.list()!!.size < imageUrls.size) {
                            countNewChapters+=1
                            path.mkdirs()

                            val listPathImage: ArrayList<String> = ArrayList()
                            var count = 1
                            for (i in imageUrls.indices){
                                val pathImage = OfflineStorage.getOfflineRootDirName()+bookId+OfflineStorage.getChapterDirName()+chapter.id!!.replace("/","")+"/"+count+".jpg"
                                count+=1
                                listPathImage.add(pathImage)
                                if (countNewChapters+countDownloaded == totalChapter){
                                    downloadPageImage(imageUrls[i],context,pathImage,chapter,imageUrls.size,true)
                                }else{
                                    downloadPageImage(imageUrls[i],context,pathImage,chapter,imageUrls.size,false)
                                }
                            }
                            chapter.listImage = listPathImage

                        }else{
                            countDownloaded+=1
                            finishCurrentChap = true
                            if (countNewChapters+countDownloaded ==  totalChapter){
                                countDownloaded = 0
                                // The analytics event is logged only on this skipped-chapter
                                // completion path; completion through page saves logs nothing.
                                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                                mFirebaseAnalytics.logEvent("DOWNLOAD_FINISH", null)

                                callbackDownloadBook!!.onSuccess(mangaOffline)
                            }
                        }

                    }) { e ->
                        Log.e(TAG, "callApiContentBookDownload: ex "+e.message )
                        callbackDownloadBook!!.onError()
                        hasError = true
                        Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                    }
                disposables.add(call)
            }else if (AppConfig.getInstance(context).webConfig == "komiku"){
                var pathChap = chapter.link!!
                pathChap = pathChap.replace(AppConfig.getInstance(context).currentDomainKomiku,"")
                val apiChap = KomikuApi.getInstance(context)
                // Same flow as the other branches, using the komiku API and domain.
                val call = apiChap.fetchPageAlt(AppUtils.getUserAgent(context),AppConfig.getInstance(context).currentDomainKomiku,pathChap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ responseBodyResponse: ResponseBody ->

                        val pathFile = OfflineStorage.getOfflineRootDirName()+bookId+OfflineStorage.getChapterDirName()+chapter.id!!.replace("/","")
                        val path: File = File(context.filesDir.absolutePath+pathFile)
                        val htmlContent = responseBodyResponse.string()
                        val imageUrls = HtmlHelper.getImageDownload(htmlContent,context)
                        if (!path.exists() || path.list()!!.size < imageUrls.size) {
                            countNewChapters+=1
                            path.mkdirs()

                            val listPathImage: ArrayList<String> = ArrayList()
                            var count = 1
                            for (i in imageUrls.indices){
                                val pathImage = OfflineStorage.getOfflineRootDirName()+bookId+OfflineStorage.getChapterDirName()+chapter.id!!.replace("/","")+"/"+count+".jpg"
                                count+=1
                                listPathImage.add(pathImage)
                                if (countNewChapters+countDownloaded == totalChapter){
                                    downloadPageImage(imageUrls[i],context,pathImage,chapter,imageUrls.size,true)
                                }else{
                                    downloadPageImage(imageUrls[i],context,pathImage,chapter,imageUrls.size,false)
                                }
                            }
                            chapter.listImage = listPathImage

                        }else{
                            countDownloaded+=1
                            finishCurrentChap = true
                            if (countNewChapters+countDownloaded ==  totalChapter){
                                countDownloaded = 0
                                // As with bacakomik, the event is logged only when the last
                                // chapter to complete was already on disk.
                                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                                mFirebaseAnalytics.logEvent("DOWNLOAD_FINISH", null)

                                callbackDownloadBook!!.onSuccess(mangaOffline)
                            }
                        }

                    }) { e ->
                        Log.e(TAG, "callApiContentBookDownload: ex "+e.message )
                        callbackDownloadBook!!.onError()
                        hasError = true
                        Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                    }
                disposables.add(call)
            }
        }
        /**
         * Loads the cover through Glide as a Bitmap with Referer and User-Agent headers, then
         * saves it to pathSave on the main thread. There is no onLoadFailed here, so a failed
         * cover is never reported and the chapter download carries on.
         */
        private fun downloadCover(
            url: String,
            context: Context,
            pathSave: String,
        ){
            var referer = ""
            // Only komikindo and bacakomik set a referer domain; for komiku the header keeps its
            // initial value.
            if (AppConfig.getInstance(context).webConfig == "komikindo") referer = AppConfig.getInstance(context).currentDomainKomikindo
            else if (AppConfig.getInstance(context).webConfig == "bacakomik") referer = AppConfig.getInstance(context).currentDomainBacakomik
            Log.e(TAG, "saveImage: url $url", )
            val imageUrl = GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("Referer", referer)
                    .addHeader("User-Agent", AppUtils.getUserAgent(context))
                    .build()
            )

            // Skips Glide's disk cache, so each load goes to the network unless Glide's memory
            // cache already holds the image.
            val requestOptions = RequestOptions().diskCacheStrategy(
                DiskCacheStrategy.NONE)

            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(requestOptions).into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        Log.e(TAG, "onResourceReady: save cover "+resource.width, )
                        Log.e(TAG, "onResourceReady: save cover pathSave "+pathSave, )
                        OfflineStorage.saveBitmapInternal(resource, context, pathSave)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                        Log.e(TAG, "onLoadCleared: ", )
                    }
                })
        }
        /**
         * totalImage is the page count of the chapter; isLastChapter is true when this chapter
         * brought the chapter count up to the total, and it makes this page count toward
         * onSuccess.
         */
        private fun downloadPageImage(
            url: String,
            context: Context,
            pathSave: String,
            chapter: Chapter,
            totalImage: Int,
            isLastChapter: Boolean
        ){
            var referer = ""
            // Same referer choice as downloadCover.
            if (AppConfig.getInstance(context).webConfig == "komikindo") referer = AppConfig.getInstance(context).currentDomainKomikindo
            else if (AppConfig.getInstance(context).webConfig == "bacakomik") referer = AppConfig.getInstance(context).currentDomainBacakomik
            Log.e(TAG, "saveImage: url $url", )
            val imageUrl = GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("Referer", referer)
                    .addHeader("User-Agent", AppUtils.getUserAgent(context))
                    .build()
            )

            val requestOptions = RequestOptions().diskCacheStrategy(
                DiskCacheStrategy.NONE)

            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(requestOptions).into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        Log.e(TAG, "onResourceReady: bitmap w "+resource.width +" h "+resource.height, )
                        Log.e(TAG, "onResourceReady: path $pathSave", )
                        if (chapter.name != null){
                            Log.e(TAG, "onResourceReady: chapter "+chapter.name, )
                        }
                        // One thread per page keeps file writes off the main thread; the counters
                        // below are updated from these threads.
                        Thread {
                            OfflineStorage.saveBitmapInternal(resource, context, pathSave)

                            // The lock gives each concurrent page thread a distinct count, so
                            // exactly one thread sees the value equal to totalImage.
                            val saved = synchronized(DownloadHelper) { ++countImage }
                            Log.e(TAG, "onResourceReady: Thread countImage $saved",  )
                            Log.e(TAG, "onResourceReady: Thread totalImage $totalImage",  )
                            // With 10 pages, the gate opens after the 10th save. A totalImage of -1
                            // opens it on every save.
                            if (totalImage == -1 || saved == totalImage){
                                // The reset and the flag write happen outside the lock; the ticker
                                // reads the flag on its next main-thread tick.
                                countImage=0
                                finishCurrentChap = true
                            }
                            if (isLastChapter && synchronized(DownloadHelper) { ++countLastImage == totalImage }){
                                // Called once, when the last page of the last chapter is saved.
                                // onSuccess then runs on this background thread rather than the main thread.
                                callbackDownloadBook!!.onSuccess(mangaOffline)
                            }
                        }.start()

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A page that cannot be loaded leaves the chapter incomplete, so the book
                        // stops, and the error is reported once, as for a failed chapter request.
                        stopDownload()
                        if (hasError) return
                        hasError = true
                        callbackDownloadBook!!.onError()
                        Toast.makeText(context, context.resources.getString(R.string.txt_load_failed), Toast.LENGTH_SHORT).show()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                        Log.e(TAG, "onLoadCleared: ", )
                    }
                })
        }
        /**
         * Sets mangaOffline.image to the absolute local cover path before serializing, so both the
         * stored JSON and the object later passed to onSuccess point at the saved cover instead of
         * the remote URL.
         */
        private fun saveMangaJson(mangaOffline: MangaOffline,context: Context){

            val idBook = mangaOffline.id!!.replace("/","")
            // The metadata file sits beside cover.jpg in the book folder, both relative to
            // filesDir.
            val pathJson = OfflineStorage.getOfflineRootDirName()+idBook+"/jsonManga.txt"
            val pathCover = OfflineStorage.getOfflineRootDirName()+idBook+"/cover.jpg"
            mangaOffline.image = context.filesDir.absolutePath+pathCover
            val json = JsonHelper.toJsonMangaOffline(mangaOffline)
            Log.e(TAG, "saveMangaJson: json", )

            // Written on a separate thread whose completion nobody waits for, so the chapter
            // downloads start without it.
            Thread{
                OfflineStorage.saveJsonInternal(json,context,idBook,pathJson)
            }.start()

        }
    }

}
