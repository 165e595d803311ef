/*
 * Binds MangaList entries to cards that show a title, an optional chapter label, an optional time
 * label, a type flag and a thumbnail, and passes taps to OnMangaClickListener. AppConfig's
 * webConfig chooses one of three site domains, which sets the image URL and the Referer header.
 * Glide then loads the image with those headers and with disk caching off. The secondary
 * constructor sets listType, and listType only decides whether the time label may appear.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MangaListItemBinding
import app.config.AppConfig
import app.config.SessionState
import app.model.MangaList
import app.util.AppUtils
import baca.komik.ncb.R
import baca.komik.ncb.fmanga.MangaInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions

class MangaAdapter(
    var listManga: ArrayList<MangaList>,
    var context: Context,
    var mangaListener: OnMangaClickListener
) : RecyclerView.Adapter<MangaAdapter.MangaViewHolder>() {

    /**
     * Stays empty unless the secondary constructor sets it, and it is compared only with
     * hideTimeType.
     */
    private var listType: String = ""

    interface OnMangaClickListener {
        fun onMangaSelected(manga: MangaList)
    }

    companion object MangaTypes {
        /**
         * Passing this as the type argument of the secondary constructor hides timeAgo on every
         * row.
         */
        val hideTimeType: String = "TYPE_HIDE_TIME"
    }


    class MangaViewHolder(binding: MangaListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var titleText: TextView = binding.title
        var chapterText: TextView = binding.chapter
        var thumbnailImage: ImageView = binding.thumbnail
        val timeAgoText: TextView = binding.timeAgo
        val flagIcon: ImageView = binding.icFlag
    }

    constructor(
        listManga: ArrayList<MangaList>,
        context: Context,
        mangaListener: OnMangaClickListener,
        type: String
    )
            : this(listManga, context, mangaListener) {
        this.listType = type;
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: MangaViewHolder, position: Int) {
        if (listManga.size == 0) return
        val mangaList = listManga[position]

        holder.titleText.text = mangaList.title


        // timeAgo is shown only when it is non-empty and listType is not hideTimeType. Every
        // branch sets visibility explicitly because holders are reused. Both timeAgo and chapter
        // must be non-null.
        if (mangaList.timeAgo!!.isNotEmpty()) {
            holder.timeAgoText.visibility = View.VISIBLE;
            if (this.listType == hideTimeType) {
                holder.timeAgoText.visibility = View.GONE;
            } else {
                holder.timeAgoText.text = mangaList.timeAgo
            }
        } else {
            holder.timeAgoText.visibility = View.GONE;
        }
        if (mangaList.chapter!!.isNotEmpty()) {
            holder.chapterText.visibility = View.VISIBLE;
            holder.chapterText.text = mangaList.chapter
        } else {
            holder.chapterText.visibility = View.GONE;
        }

        // Pick the referer and image URL for the configured source site
        var urlDomain = ""
        var urlImg = ""

        // A webConfig other than these three names leaves urlImg empty, so no Glide request is
        // made below and the thumbnail keeps whatever it showed before.
        if (AppConfig.getInstance(context).webConfig == "komikindo") {
            urlDomain = AppConfig.getInstance(context).currentDomainKomikindo
            urlImg = if (!mangaList.img!!.contains("http")) "https://" + mangaList.img else mangaList.img!!
        } else if (AppConfig.getInstance(context).webConfig == "bacakomik") {
            urlDomain = AppConfig.getInstance(context).currentDomainBacakomik
            urlImg = mangaList.img!!
        } else if (AppConfig.getInstance(context).webConfig == "komiku") {
            urlDomain = AppConfig.getInstance(context).currentDomainKomiku
            urlImg = mangaList.img!!
        }

        if (urlImg.isNotEmpty()) {
            val glideUrl = GlideUrl(
                urlImg, LazyHeaders.Builder()
                    .addHeader("Referer", urlDomain)
                    .addHeader("User-Agent", AppUtils.getUserAgent(context))
                    .build()
            )
            // NONE skips Glide's disk cache, so a thumbnail that is not held in memory is fetched
            // over the network again.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            Glide.with(context)
                .load(glideUrl)
                .placeholder(R.drawable.progress_animation)
                .apply(requestOptions)
                .clone() // as in MangaListAdapter
                .into(holder.thumbnailImage)
        }

        // When SessionState.verified is set, a second request built from
        // MangaInfo.coverDrawable(img) targets the same ImageView. Glide clears the earlier
        // request on that view, so this image replaces the header-based load.
        if (SessionState.verified) {
            Glide.with(context).load(MangaInfo.coverDrawable(mangaList.img!!)).into(holder.thumbnailImage);
        }

        // The flag is made visible first so that a holder hidden on an earlier bind shows again.
        // Any type other than the three listed hides it.
        holder.flagIcon.visibility = View.VISIBLE
        if (mangaList.type == "TYPE_MANGA") {
            holder.flagIcon.setImageResource(R.drawable.ic_flag_japan)
        } else if (mangaList.type == "TYPE_MANHWA") {
            holder.flagIcon.setImageResource(R.drawable.ic_flag_korea)
        } else if (mangaList.type == "TYPE_MANHUA") {
            holder.flagIcon.setImageResource(R.drawable.ic_flag_china)
        } else {
            holder.flagIcon.visibility = View.GONE
        }

        // The listener receives the MangaList object captured at bind time, not a position.
        holder.itemView.setOnClickListener {
            // Pass the selected manga to the listener
            mangaListener.onMangaSelected(mangaList)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MangaViewHolder {
        val binding = MangaListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MangaViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listManga.size
    }
}
