/*
 * Shows the detail screen for one MangaList passed in as a serializable extra: cover, blurred
 * background, title, filler text and a favorite toggle. launch builds the intent and sends it
 * through AdsHelper's interstitial once enough time has passed since AppConfig.lastOpenAds,
 * otherwise it starts the screen directly. onCreate inflates the binding and calls setupViews,
 * which must read mangaList before showDefaultInfo and updateFavoriteIcon use it. The favorite
 * state is cached in isFavorite and mirrored in the icon. Toggling it writes to AppDatabase and
 * then calls GoogleDriveHelper.checkAutoSync.
 */
package baca.komik.ncb.fmanga

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import baca.komik.ncb.R
import baca.komik.scrape.helper.AdsHelper
import baca.komik.scrape.helper.GoogleDriveHelper
import baca.komik.scrape.helper.JsonHelper
import com.bumptech.glide.Glide
import app.config.AppConfig
import app.database.AppDatabase
import app.binding.MangaInfoBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.wasabeef.blurry.Blurry
import app.model.MangaList
import app.util.AppUtils

class MangaInfoActivity2 : AppCompatActivity() {

    private val TAG = "MangaInfoActivity_T"
    private lateinit var binding: MangaInfoBinding
    private lateinit var mangaList: MangaList
    private lateinit var mangaDetails: app.model.MangaInfo
    /**
     * Filled from the database by updateFavoriteIcon; toggleFavorite branches on this cached value
     * rather than asking the database again.
     */
    private var isFavorite = false
    /**
     * Kept so onDestroy can dispose the background load; it stays null if building the chain
     * threw.
     */
    private var backgroundDisposable: Disposable? = null

    companion object {
        private const val MANGA_KEY = "KEY_MANGA"
        fun launch(context: Context, mangaList: MangaList) {
            val intent = Intent(context, MangaInfoActivity2::class.java)
            val b = Bundle()
            // setupViews reads the entry back under the same key, so the two must match.
            b.putSerializable(MANGA_KEY, mangaList)
            intent.putExtras(b)
            // Elapsed time is in milliseconds. For example, an ad opened 10,000 ms ago with
            // timeToShowAds at 30,000 gives 10,000, which is not greater, so the screen starts
            // directly.
            val elapsed = System.currentTimeMillis() - AppConfig.getInstance(context).lastOpenAds
            if (elapsed > AppConfig.getInstance(context).timeToShowAds) {
                AdsHelper.getInstance().showInterstitialOrStartIntent(intent, context)
            } else {
                context.startActivity(intent)
            }
        }
    }

    private fun updateFavoriteIcon() {
        val db = AppDatabase.getDatabase(this@MangaInfoActivity2)
        // The !! throws if the entry has no id; toggleFavorite relies on the same id.
        isFavorite = db.isFavorite(mangaList.id!!)
        if (isFavorite) {
            binding.favorite.setImageResource(R.drawable.ic_favorite_selected)
        } else {
            binding.favorite.setImageResource(R.drawable.ic_favorite_unselected)
        }
    }

    private fun toggleFavorite() {
        if (isFavorite) {
            val db = AppDatabase.getDatabase(this@MangaInfoActivity2)
            db.removeFavorite(mangaList.id!!)
            isFavorite = false
            Toast.makeText(
                this@MangaInfoActivity2,
                resources.getString(R.string.txt_removed_favorite),
                Toast.LENGTH_SHORT
            ).show()
            // The icon is set here directly instead of through updateFavoriteIcon, which avoids a
            // second database read.
            binding.favorite.setImageResource(R.drawable.ic_favorite_unselected)
        } else {
            val db = AppDatabase.getDatabase(this@MangaInfoActivity2)
            // The entry is stored as JSON next to its id.
            db.addFavorite(mangaList.id!!, JsonHelper.toJsonMangaListAlt(mangaList))
            isFavorite = true
            Toast.makeText(
                this@MangaInfoActivity2,
                resources.getString(R.string.txt_added_favorite),
                Toast.LENGTH_SHORT
            ).show()
            binding.favorite.setImageResource(R.drawable.ic_favorite_selected)
        }
        // Runs after both the add and the remove branch.
        GoogleDriveHelper.checkAutoSync(this@MangaInfoActivity2)
    }

    private fun setupViews() {
        // The cast throws if the extra is missing or of another type. It must come first, since
        // mangaList is lateinit and the next two calls read it.
        mangaList = intent.getSerializableExtra(MANGA_KEY) as MangaList
        showDefaultInfo()
        updateFavoriteIcon()

        // Home and search are hidden on this screen; back just finishes it.
        binding.home.visibility = View.GONE
        binding.back.setOnClickListener { view: View? ->
            finish()
        }
        binding.search.visibility = View.GONE
        binding.favorite.setOnClickListener { view: View? -> toggleFavorite() }
    }

    private fun loadBlurredBackground(imgString: String) {
        try {
            // Glide's submit().get() blocks until the bitmap is ready, which is why the work is
            // moved to the IO scheduler and the result is handed back on the main thread.
            backgroundDisposable = Observable.create { emitter: ObservableEmitter<Bitmap> ->
                // A screen closed during the load interrupts it, and tryOnError then drops the error.
                val bitmap = try {
                    Glide.with(this@MangaInfoActivity2)
                        .asBitmap()
                        .load(MangaInfo.coverDrawable(imgString))
                        .submit()
                        .get()
                } catch (e: Exception) {
                    emitter.tryOnError(e)
                    return@create
                }
                // Emits exactly one bitmap and then completes.
                emitter.onNext(bitmap)
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bm -> Blurry.with(this@MangaInfoActivity2.baseContext)
                        .radius(80)
                        .from(bm)
                        .into(binding.background) }, { e: Throwable ->
                    Log.e("AnimeActivity", e.printStackTrace().toString())
                })
        } catch (e: Exception) {
        }
    }

    private fun showDefaultInfo() {
        // Starts the asynchronous blur first; both this call and the next throw if img is null.
        loadBlurredBackground(mangaList.img!!)
        Glide.with(this@MangaInfoActivity2).load(MangaInfo.coverDrawable(mangaList.img!!)).clone()
            .into(binding.thumbnail)
        binding.title.text = mangaList.title
        // These helpers take no arguments, so the description and author are not tied to the
        // chosen entry; the status line is a fixed string.
        binding.description.text = MangaInfo.pickRandomSynopsis()
        binding.author.text = "Pengarang: " + MangaInfo.pickRandomAuthor()
        binding.status.text = "Status: Berjalan"
        binding.tvFake.text = "Let's follow and update the latest manga with Manga Pro!!!"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.hideStatusBar(this.window, this, ContextCompat.getColor(this, R.color.black))
        super.onCreate(savedInstanceState)
        binding = MangaInfoBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Runs after setContentView because it writes to the inflated views and sets their click
        // listeners.
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The blur never reaches the view of a closed screen.
        backgroundDisposable?.dispose()
    }
}
