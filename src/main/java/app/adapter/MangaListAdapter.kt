/*
 * Shows MangaList items as horizontal cards in a RecyclerView and reports taps through
 * OnMangaClickListener. onCreateViewHolder inflates ItemMangaHoriBinding, MangaViewHolder caches
 * its views, and onBindViewHolder fills them from listManga[position]. The bind picks the image
 * referer from AppConfig's webConfig and a flag drawable from the item's type. getItemCount reads
 * listManga directly, so a caller that changes the list must notify the adapter itself.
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
import app.binding.ItemMangaHoriBinding
import app.config.AppConfig
import app.model.MangaList
import app.util.AppUtils
import baca.komik.ncb.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions

class MangaListAdapter(var listManga: ArrayList<MangaList>, var context: Context, var mangaListener: OnMangaClickListener) :
    RecyclerView.Adapter<MangaListAdapter.MangaViewHolder>() {

    interface OnMangaClickListener {
        fun onMangaSelected(manga: MangaList)
    }

    class MangaViewHolder(binding: ItemMangaHoriBinding) : RecyclerView.ViewHolder(binding.root) {
        var title: TextView = binding.title
        var chapter: TextView = binding.chapter
        var thumbnail: ImageView = binding.thumbnail
        val timeAgo = binding.timeAgo
        val icFlag = binding.icFlag

    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: MangaViewHolder, position: Int) {
        val manga = listManga[position]
        holder.title.text = manga.title

        // timeAgo must be non-null, since the !! throws otherwise. An empty value hides the view
        // with GONE so it takes no space. Both branches set visibility because a recycled holder
        // keeps the state of the item it showed before.
        if (manga.timeAgo!!.isNotEmpty()){
            holder.timeAgo.visibility = View.VISIBLE
            holder.timeAgo.text = manga.timeAgo
        } else {
            holder.timeAgo.visibility = View.GONE
        }

        holder.chapter.visibility = View.GONE

        // Both stay at these initial values when webConfig matches none of the three branches
        // below.
        var img = ""
        var referer = ""

        if (AppConfig.getInstance(context).webConfig == "komikindo"){
            referer = AppConfig.getInstance(context).currentDomainKomikindo
            img = if (!manga.img!!.contains("http")) {
                "https://" + manga.img
            } else {
                manga.img!!
            }
        } else if (AppConfig.getInstance(context).webConfig == "bacakomik"){
            referer = AppConfig.getInstance(context).currentDomainBacakomik
            img =  manga.img!!
        } else if (AppConfig.getInstance(context).webConfig == "komiku"){
            referer = AppConfig.getInstance(context).currentDomainKomiku
            img =  manga.img!!
        }

        // Wrapping the address in GlideUrl makes Glide send the Referer and User-Agent headers
        // with the image request.
        val glideUrl = GlideUrl(
            img,
            LazyHeaders.Builder()
                .addHeader("Referer", referer)
                .addHeader("User-Agent", AppUtils.getUserAgent(context))
                .build()
        )

        // DiskCacheStrategy.NONE keeps these thumbnails out of Glide's disk cache, so once they
        // leave the memory cache they are fetched over the network again.
        val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)

        Glide.with(context)
            .load(glideUrl)
            .placeholder(R.drawable.progress_animation)
            .apply(requestOptions).clone()
            .into(holder.thumbnail)

        // Any type other than these three, null included, hides the icon so that a recycled row
        // does not keep an old flag.
        if (manga.type == "TYPE_MANGA"){
            holder.icFlag.visibility = View.VISIBLE
            holder.icFlag.setImageResource(R.drawable.ic_flag_japan)
        } else if (manga.type == "TYPE_MANHWA"){
            holder.icFlag.visibility = View.VISIBLE
            holder.icFlag.setImageResource(R.drawable.ic_flag_korea)
        } else if (manga.type == "TYPE_MANHUA"){
            holder.icFlag.visibility = View.VISIBLE
            holder.icFlag.setImageResource(R.drawable.ic_flag_china)
        } else {
            holder.icFlag.visibility = View.GONE
        }

        // The listener gets the MangaList captured during this bind, not one re-read from the list
        // when the click happens.
        holder.itemView.setOnClickListener {
            mangaListener.onMangaSelected(manga)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MangaViewHolder {
        val binding = ItemMangaHoriBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MangaViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listManga.size
    }
}
