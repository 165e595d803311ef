/*
 * RecyclerView adapter that shows a chapter's pages as images, one row per MangaTask. For each
 * row, onBindViewHolder picks an image address from the task's three link fields, following
 * AppConfig's current link setting. Online rows get a GlideUrl with Referer, Accept and User-Agent
 * headers and go through loadImage, which retries failures via ImageLoadListener and
 * RetryRunnable. Offline rows load link1 into a per-row CustomTarget. The sample page's size
 * drives every placeholder and size override. resizeBitmapToScreenWidth writes scaledWidth and
 * scaledHeight, and every override call reads them right after, so it must run first.
 */
package app.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemReadMangaBinding
import app.config.AppConfig
import app.enums.DisplayMode
import app.enums.Source
import app.model.MangaTask
import app.util.AppUtils
import baca.komik.ncb.R
import baca.komik.ncb.size.ScreenSize
import baca.komik.scrape.helper.log
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.math.roundToInt

/**
 * samplePage supplies the page dimensions used for placeholders and size limits; type set to
 * OFFLINE switches binding to local loading of link1.
 */
class MangaAdapter2(
    var samplePage: Bitmap,
    var listManga: ArrayList<MangaTask>,
    var context: Context,
    var type: DisplayMode,
    var mangaCallback: ItemCallback
) :
    RecyclerView.Adapter<MangaAdapter2.ViewHolder>() {
    /**
     * Upper bound, in pixels, on the longer side of the placeholder built in loadImage.
     */
    val maxSize = 1600
    /**
     * Shared output of resizeBitmapToScreenWidth; they start at 0 and keep their last values when
     * a page is no wider than the screen.
     */
    var scaledWidth = 0
    var scaledHeight = 0
    /**
     * Only "ACTION_BITMAP_TOO_LARGE" is tested; it makes offline rows and loadAsBitmap use the
     * screen-fitting load path.
     */
    var action: String = ""
    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        "onBindViewHolder: action $action".log()
        // The chosen link field is tried first, then the other two in a fixed order. For example,
        // with CURRENT_LINK_1, an empty link1 and a dataOriginal of "a", the path becomes "a". If
        // the setting matches none of the three values, the path stays empty. A null link field
        // throws here, before the try below.
        var path = ""
        if (AppConfig.getInstance(context).currentLink == "CURRENT_LINK_ORIGINAL") {
            path = listManga[position].dataOriginal!!

            if (path.isEmpty()) {
                path = if (listManga[position].link1!!.isNotEmpty()) {
                    listManga[position].link1!!
                } else {
                    listManga[position].link2!!
                }
            }
        } else if (AppConfig.getInstance(context).currentLink == "CURRENT_LINK_1") {
            path = listManga[position].link1!!
            if (path.isEmpty()) {
                path = if (listManga[position].dataOriginal!!.isNotEmpty()) {
                    listManga[position].dataOriginal!!
                } else {
                    listManga[position].link2!!

                }
            }
        } else if (AppConfig.getInstance(context).currentLink == "CURRENT_LINK_2") {
            path = listManga[position].link2!!

            if (path.isEmpty()) {
                path = if (listManga[position].dataOriginal!!.isNotEmpty()) {
                    listManga[position].dataOriginal!!
                } else {
                    listManga[position].link1!!

                }
            }
        }
        "onBindViewHolder: path ${listManga[position].dataOriginal}".log()
        val headers: Headers
        // The try covers the Activity cast, so a context that is not an Activity is only logged
        // and the row is left unloaded.
        if (type != DisplayMode.OFFLINE) {
            try {
                // Binding stops once the host Activity is destroyed, because a Glide request tied
                // to it would fail.
                if ((context as Activity).isDestroyed) {
                    return
                }
                var referer = ""
                // Stays empty when the source is not one of the known ones
                var url = ""

                if (AppConfig.getInstance(context).webConfig == Source.komikindo.name) {
                    referer =
                        AppConfig.getInstance(context).currentDomainKomikindo
                    if (!path.contains("http")) {
                        path = "https://$path"
                    }
                    url = path
                } else if (AppConfig.getInstance(context).webConfig == Source.bacakomik.name) {
                    referer =AppConfig.getInstance(context).currentDomainBacakomik
                        .replace("https://", "")
                        .replace("http://", "")
                        .replace("/", "")
                    url = path
                } else if (AppConfig.getInstance(context).webConfig == Source.komiku.name) {
                    referer = AppConfig.getInstance(context).currentDomainKomiku
                        .replace("https://", "")
                        .replace("http://", "")
                        .replace("/", "")
                    url = path
                }
                headers = LazyHeaders.Builder()
                    .addHeader("Referer", referer)
                    .addHeader("Accept", AppUtils.getAcceptHeader())
                    .addHeader("User-Agent", AppUtils.getUserAgent(context)).build()
                loadImage(GlideUrl(url, headers), holder, position)

            } catch (e: Exception) {
                "onBindViewHolder: ex ${e.message}".log()
            }
        } else {
            // The offline placeholder is scaled to exactly the sample page's size, with no cap, so
            // the row keeps the page's height while loading.
            val bm = BitmapFactory.decodeResource(context.resources, R.drawable.img_loading_glide)
            val scaledBm2 =
                Bitmap.createScaledBitmap(bm, samplePage.width, samplePage.height, false)
            val drawable: Drawable = BitmapDrawable(context.resources, scaledBm2)
            val options =
                RequestOptions()
                    .error(R.drawable.progress_animation)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(drawable)
                    .priority(Priority.IMMEDIATE)
                    .encodeFormat(Bitmap.CompressFormat.PNG)
                    .format(DecodeFormat.DEFAULT)

            // The row's earlier page load is cleared first, so it cannot land in the row now that
            // it shows another page.
            Glide.with(context).clear(holder.target)
            // In this mode, link1 is loaded as a plain address at the screen-fitting size rather
            // than at full size.
            if (action == "ACTION_BITMAP_TOO_LARGE") {
                val optionalLink: String = listManga[position].link1!!
                loadFromUrl(optionalLink, drawable, options, holder)
            } else {
                // The target is kept on the holder so the next bind of this row can clear it.
                holder.target = Glide.with(context)
                    .asBitmap()
                    .load(listManga[position].link1)
                    .apply(options)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // If showing the bitmap throws, an analytics event is logged and the
                            // page is reloaded through loadFromUrl at the screen-fitting size.
                            try {
                                holder.imageView.setImageBitmap(resource)
                            } catch (ex: Exception) {
                                FirebaseAnalytics.getInstance(context)
                                    .logEvent("DRAW_BITMAP_TOO_LARGE_OFFLINE", null)
                                val optionalLink: String = listManga[position].link1!!
                                loadFromUrl(optionalLink, drawable, options, holder)
                            }
                        }

                        // A cleared bitmap goes back to Glide's pool, so the row drops it.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            holder.imageView.setImageDrawable(placeholder)
                        }
                    })
            }

        }

        // Each bind replaces the listener, so a tap always reports through the current callback.
        holder.imageView.setOnClickListener {
            mangaCallback.onItemClick()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        val binding: ItemReadMangaBinding = ItemReadMangaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * notifyDataSetChanged rebinds every row, so the new action takes effect on pages already on
     * screen.
     */
    fun updateAction(action: String) {
        this.action = action
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return listManga.size
    }

    /**
     * Rebinding all rows resizes every placeholder and override to the new sample page.
     */
    fun updateSamplePage(samplePage: Bitmap) {
        this.samplePage = samplePage
        notifyDataSetChanged()
    }

    interface ItemCallback {
        fun onItemClick()
        fun onLinkChange(currentLink: String)
    }

    class ViewHolder(binding: ItemReadMangaBinding) : RecyclerView.ViewHolder(binding.root) {
        var imageView: ImageView = binding.image
        var target: CustomTarget<Bitmap>? = null
    }

    /**
     * Cycles the link setting ORIGINAL to 1 to 2 and back to ORIGINAL. The callback hears of the
     * new value at once, but AppConfig only changes when the two-second timer ends, and the rows
     * are rebound then. An unrecognized current value leaves currentLink empty, and that empty
     * string is what gets stored.
     */
    private fun changeServer() {
        var currentLink = ""
        if (AppConfig.getInstance(context).currentLink == "CURRENT_LINK_ORIGINAL") {
            mangaCallback.onLinkChange("CURRENT_LINK_1")
            currentLink = "CURRENT_LINK_1"
        } else if (AppConfig.getInstance(context).currentLink == "CURRENT_LINK_1") {
            mangaCallback.onLinkChange("CURRENT_LINK_2")
            currentLink = "CURRENT_LINK_2"
        } else if (AppConfig.getInstance(context).currentLink == "CURRENT_LINK_2") {
            mangaCallback.onLinkChange("CURRENT_LINK_ORIGINAL")
            currentLink = "CURRENT_LINK_ORIGINAL"
        }
        Toast.makeText(context, context.resources.getString(R.string.txt_change_server_now), Toast.LENGTH_SHORT).show()
        // Runs for 2000 ms with a 1000 ms tick; only onFinish does any work.
        val countDownTimer: CountDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                AppConfig.getInstance(context).currentLink = currentLink
                notifyDataSetChanged()
            }
        }
        countDownTimer.start()
    }


    // Retries a failed load on the main thread while the page's failure count is at most 15
    class ImageLoadListener(
        private val position: Int,
        private val adapter: MangaAdapter2,
        private val url: GlideUrl,
        private val holder: ViewHolder
    ) :
        RequestListener<Drawable> {
        /**
         * Retries are posted only while the position still exists in the list, since the list may
         * have shrunk after the request began.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            if (position < adapter.listManga.size) {
                val task: MangaTask = adapter.listManga[position]
                if (task.countLoadFail <= 15) {
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post(RetryRunnable(task, adapter, url, holder, position))
                }
            }
            // Returning true tells Glide the failure was handled, so Glide does not pass it on to
            // the target.
            return true
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide set the loaded drawable on the ImageView as usual.
            return false
        }
    }

    /**
     * Posted on the main thread so the reload starts where Glide requests are started elsewhere in
     * the adapter.
     */
    class RetryRunnable(
        private val task: MangaTask,
        private val adapter: MangaAdapter2,
        private val url: GlideUrl,
        private val holder: ViewHolder,
        private val position: Int
    ) :
        Runnable {
        override fun run() {
            // The counter rises before each reload, so a task whose counter starts at 0 stops
            // retrying once a failure finds it at 16.
            task.countLoadFail++
            adapter.loadImage(url, holder, position)
        }
    }

    /**
     * Builds a placeholder from the loading image with the sample page's proportions. Its longer
     * side is capped at maxSize.
     */
    private fun loadImage(url: GlideUrl, holder: ViewHolder, position: Int) {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.img_loading_glide)
        val drawable: BitmapDrawable
        // For example, a 1000x1500 sample is used as is, 3200x1200 gives a factor of 0.375 and a
        // 1600x600 placeholder, and 1200x3200 gives 600x1600.
        if (samplePage.width <= maxSize && samplePage.height <= maxSize) {
            val scaledBitmap =
                Bitmap.createScaledBitmap(bitmap, samplePage.width, samplePage.height, false)
            drawable = BitmapDrawable(context.resources, scaledBitmap)
        } else if (samplePage.width > samplePage.height) {
            val factor = samplePage.height.toFloat() / samplePage.width
            val scaledBitmap =
                Bitmap.createScaledBitmap(bitmap, maxSize, (maxSize * factor).toInt(), false)
            drawable = BitmapDrawable(context.resources, scaledBitmap)
        } else {
            val factor = samplePage.width.toFloat() / samplePage.height
            val scaledBitmap =
                Bitmap.createScaledBitmap(bitmap, (maxSize * factor).toInt(), maxSize, false)
            drawable = BitmapDrawable(context.resources, scaledBitmap)
        }
        // The second format call replaces the first, so ARGB_8888 is requested; SIZE_ORIGINAL asks
        // Glide not to downscale the image.
        val options =
            RequestOptions()
                .error(R.drawable.progress_animation)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .placeholder(drawable)
                .dontAnimate()
                .dontTransform()
                .priority(Priority.IMMEDIATE)
                .encodeFormat(
                    Bitmap.CompressFormat.JPEG
                )
                .format(DecodeFormat.DEFAULT)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(Target.SIZE_ORIGINAL)
        // Loading is skipped while the Activity is finishing or destroyed.
        if (!(context as Activity).isDestroyed && !(context as Activity).isFinishing) {

            try {
                // Pages above the configured pixel count are loaded at a screen-fitting size
                if ((samplePage.width * samplePage.height) > AppConfig.getInstance(context).maxSizeBitmap) {
                    loadBitmapInto(url, drawable, options, holder)
                } else {
                    Glide.with(context).load(url).apply(options)
                        .listener(ImageLoadListener(position, this, url, holder))
                        .into(holder.imageView)
                }
            } catch (ex: Exception) {
                // Any exception while starting the full-size load falls back to the screen-fitting
                // load.
                loadBitmapInto(url, drawable, options, holder)
            }
        }

    }

    /**
     * Writes the adapter's scaledWidth and scaledHeight instead of returning a size. Nothing
     * changes when the bitmap is no wider than the screen.
     */
    private fun resizeBitmapToScreenWidth(bitmap: Bitmap) {
        val screenWidth = ScreenSize.getSize(context).width
        if (bitmap.width > screenWidth) {
            val factor = bitmap.height.toFloat() / bitmap.width

            "resizeBitmapToScreenWidth: bitmap w {${bitmap.width}} h {${bitmap.height}}".log()
            scaledWidth = screenWidth
            // The factor is the height over the width, so the page keeps its aspect. For example,
            // a 1000x3000 page on a 720-wide screen gives a factor of 3.0 and a 720x2160 size, and
            // a 3000x1000 page a factor of 1/3 and a 720x240 size.
            scaledHeight = (screenWidth * factor).roundToInt()

            "resizeBitmapToScreenWidth: w $scaledWidth h $scaledHeight".log()
        }
    }


    /**
     * Replaces the view's layout params with full-width, wrap-content LinearLayout params that
     * carry a 150-pixel margin at the top or at the bottom.
     */
    private fun setMargin(top: Boolean, view: View) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        "setMargin: top $top".log()
        if (top) {
            layoutParams.setMargins(0, 150, 0, 0)
        } else {
            layoutParams.setMargins(0, 0, 0, 150)
        }
        view.layoutParams = layoutParams
    }

    /**
     * Loads the page at the size that resizeBitmapToScreenWidth computes from the sample page;
     * loadImage, BitmapFallbackTarget and loadAsBitmap all use it.
     */
    private fun loadBitmapInto(
        url: GlideUrl,
        drawable: Drawable,
        options: RequestOptions,
        holder: ViewHolder
    ) {

        // The same Activity check as in loadImage, because this is also reached from Glide
        // callbacks.
        if (!(context as Activity).isDestroyed && !(context as Activity).isFinishing) {
            resizeBitmapToScreenWidth(samplePage)
            Glide.with(context).load(url)
                .apply(options)
                .override(scaledWidth, scaledHeight)
                .into(holder.imageView)
        }
    }

    /**
     * Receives a bitmap load for a row. If showing it throws, it logs an analytics event and
     * reloads the page through loadBitmapInto at the screen-fitting size.
     */
    class BitmapFallbackTarget(
        private val holder: ViewHolder,
        private val adapter: MangaAdapter2,
        private val url: GlideUrl,
        private val placeholder: Drawable,
        private val options: RequestOptions
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            try {
                holder.imageView.setImageBitmap(resource)
            } catch (ex: Exception) {
                "setResource: DRAW_BITMAP_TOO_LARGE ${ex.message}".log()
                FirebaseAnalytics.getInstance(adapter.context)
                    .logEvent("DRAW_BITMAP_TOO_LARGE", null)
                adapter.loadBitmapInto(url, placeholder, options, holder)
            }
        }

        /**
         * A cleared bitmap may be reused by Glide, so the row falls back to the placeholder.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            holder.imageView.setImageDrawable(placeholder)
        }
    }

    /**
     * Loads a plain address without custom headers, resized to the screen width first; the offline
     * branch uses it.
     */
    private fun loadFromUrl(
        url: String,
        drawable: Drawable,
        options: RequestOptions,
        holder: ViewHolder
    ) {
        resizeBitmapToScreenWidth(samplePage)
        Glide.with(context).load(url)
            .override(scaledWidth, scaledHeight)
            .apply(options).into(holder.imageView)
    }

    /**
     * Decoding and scaling the loading image happens on a new thread; the options are then built
     * there too.
     */
    private fun loadAsBitmap(
        url: GlideUrl,
        drawable: Drawable,
        holder: ViewHolder
    ) {
        var placeholder = drawable
        // The placeholder is scaled off the main thread, the load itself starts on the UI thread
        Thread(
            Runnable {
                val bm2 = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.img_loading_glide
                    ), samplePage.width, samplePage.height, false
                )
                placeholder = BitmapDrawable(context.resources, bm2)
                val options2 =
                    RequestOptions()
                        .error(R.drawable.progress_animation)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(placeholder)
                        .dontTransform()
                        .priority(Priority.IMMEDIATE)
                        .encodeFormat(
                            Bitmap.CompressFormat.PNG
                        )
                        .format(DecodeFormat.DEFAULT)

                // The Activity is checked again on the UI thread, since it may have been destroyed
                // while the thread ran.
                if (context != null && !(context as Activity).isDestroyed) {
                    (context as Activity).runOnUiThread {
                        // Without the too-large action, the page loads as a bitmap into a fallback
                        // target; with it, the page goes straight to the screen-fitting load.
                        if (action != "ACTION_BITMAP_TOO_LARGE") {
                            "onBindViewHolder: check bm fit w ${bm2.width} h ${bm2.height}".log()
                            if (!(context as Activity).isDestroyed) {

                                Glide.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .apply(options2)
                                    .into(BitmapFallbackTarget(holder, this, url, placeholder, options2))
                            }
                        } else {
                            loadBitmapInto(url, placeholder, options2, holder)
                        }
                    }
                }
            },
        ).start()
    }

    /**
     * Interrupts every task's thread that is set, and rebinds all rows after each interrupt.
     */
    fun cancelLoading() {
        for (t in listManga) {
            if (t.thread != null) {
                t.thread!!.interrupt()
                notifyDataSetChanged()
            }
        }
    }
}
