/*
 * Shows a manga saved for offline reading, looked up by the book id passed in the launch intent.
 * onCreate inflates the binding, then setupContent loads the stored record, puts its chapter list
 * into the shared SessionStore, wires the back and expand buttons and calls bindDetails.
 * bindDetails fills the views, starts the thumbnail and blurred cover loads and finally places the
 * offline chapter fragment. The record must be loaded before bindDetails runs, since every later
 * step reads mangaOffline.
 */
package baca.komik.ncb.activitys

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import baca.komik.ncb.R
import baca.komik.scrape.helper.OfflineStorage
import app.chapter.OfflineChapterFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.ironsource.mediationsdk.IronSource
import app.binding.MangaInfoBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.wasabeef.blurry.Blurry
import app.model.MangaOffline
import app.store.SessionStore
import app.util.AppUtils

class MangaOfflineInfoActivity : AppCompatActivity() {
    private lateinit var binding: MangaInfoBinding
    private lateinit var mangaOffline: MangaOffline
    private var bookId = ""
    private val tag: String = "BookOffline_T"
    /**
     * Tracks whether the description is shown in full; only toggleDescription changes it.
     */
    private var expanded = false
    private var coverDisposable: Disposable? = null

    private fun showChapterList(pageCount: Int) {
        // replace keeps a single chapter fragment in chapter_container. Every slash is stripped
        // from the id, so "/abc/" is passed as "abc".
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.chapter_container,
                OfflineChapterFragment.newInstance(
                    mangaOffline.id!!.replace("/", ""),
                    pageCount
                )
            )
            .commit()
    }

    /**
     * Switches between a 10-line and a 1000-line limit and swaps the arrow icon to match the new
     * state.
     */
    private fun toggleDescription() {
        if (!expanded) {
            expanded = true
            binding.imvExpand.setImageResource(R.drawable.ic_drop_up)
            binding.description.maxLines = 1000
        } else {
            expanded = false
            binding.imvExpand.setImageResource(R.drawable.ic_drop_down_expand)
            binding.description.maxLines = 10
        }
    }

    private fun setupContent() {
        // Throws if the activity is opened without the KEY_BOOK_ID extra; Launcher.start always
        // supplies it.
        bookId = intent.getStringExtra("KEY_BOOK_ID")!!
        mangaOffline = OfflineStorage.findBookOfflineById(this, bookId)
        // listChap must be non-null or this line throws before any view is bound.
        SessionStore.getInstance()!!.setBookChapters(mangaOffline.listChap!!)
        binding.back.setOnClickListener { onBackPressed() }
        binding.imvExpand.setOnClickListener { toggleDescription() }
        bindDetails()
    }

    // Loads the cover as a bitmap off the main thread and shows a blurred copy as the background.
    private fun loadCover() {
        // This catch covers only building the chain. Exceptions thrown inside the emitter go to
        // ErrorHandler.logError instead, or nowhere once the screen is destroyed.
        try {
            coverDisposable = Observable.create { emitter: ObservableEmitter<Bitmap> ->
                val rq: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()
                // submit().get() blocks until Glide finishes, which is why the chain subscribes on
                // the io scheduler.
                val result: Bitmap = try {
                    rq.load(mangaOffline.image).submit().get()
                } catch (e: Exception) {
                    // tryOnError drops the error silently when the subscriber is already disposed.
                    // The return keeps onNext from running after a failure.
                    emitter.tryOnError(e)
                    return@create
                }
                emitter.onNext(result)
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap: Bitmap ->
                    Blurry.with(baseContext)
                        .radius(80)
                        .from(bitmap)
                        .into(binding.background)
                }, ErrorHandler::logError)
        } catch (e: Exception) {
        }
    }

    private fun bindDetails() {
        binding.search.visibility = View.INVISIBLE
        binding.favorite.visibility = View.INVISIBLE
        // The sharp thumbnail loads on its own request with an animated placeholder, independent
        // of the blurred background bitmap.
        Glide.with(this@MangaOfflineInfoActivity)
            .load(mangaOffline.image)
            .placeholder(R.drawable.progress_animation).clone()
            .into(binding.thumbnail)
        loadCover()
        binding.title.text = mangaOffline.name
        // Author and status rows are hidden when their text is empty; a null value throws here
        // instead.
        if (mangaOffline.author!!.isEmpty()) {
            binding.author.visibility = View.GONE
        } else {
            binding.author.text = "Author: ${mangaOffline.author}"
        }

        if (mangaOffline.status!!.isEmpty()) {
            binding.status.visibility = View.GONE
        } else {
            binding.status.text = "Status: ${mangaOffline.status}"
        }
        binding.like.visibility = View.GONE
        binding.view.visibility = View.GONE
        binding.home.visibility = View.GONE
        binding.description.text = mangaOffline.description
        // pageCount must be present, and the chapter fragment is only added after every other view
        // is filled.
        val pageCount = mangaOffline.pageCount!!
        showChapterList(pageCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is styled before super.onCreate and before the layout is set.
        AppUtils.hideStatusBar(this.window, this, ContextCompat.getColor(this, R.color.black))
        super.onCreate(savedInstanceState)
        binding = MangaInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupContent()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the IronSource SDK after the activity itself has paused.
        IronSource.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cover load ends with the screen, so the blur never reaches a destroyed view.
        coverDisposable?.dispose()
    }

    companion object Launcher {

        /**
         * Packs bookId under KEY_BOOK_ID, the same key setupContent reads back.
         */
        fun start(context: Context, bookId: String) {
            val intent = Intent(context, MangaOfflineInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putString("KEY_BOOK_ID", bookId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private object ErrorHandler {
        /**
         * Receives failures from the cover load and prints their stack trace.
         */
        fun logError(e: Throwable) {
            e.printStackTrace()
            Log.e("MovieActivity", Unit.toString())
        }
    }
}
