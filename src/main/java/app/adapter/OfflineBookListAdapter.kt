/*
 * Shows saved offline books with the MangaListItemBinding layout and forwards row taps to
 * OnOfflineBookClickListener. Unlike OfflineBookAdapter, it has no delete action and uses a
 * different item layout. It binds the same way, though: the name becomes the title, Glide loads
 * the image behind a progress placeholder, and the time and chapter views are hidden.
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
import app.model.MangaOffline
import baca.komik.ncb.R
import com.bumptech.glide.Glide

class OfflineBookListAdapter(
    var listBookOffline: ArrayList<MangaOffline>,
    var context: Context,
    var bookListener: OnOfflineBookClickListener
) : RecyclerView.Adapter<OfflineBookListAdapter.OfflineBookListViewHolder>() {

    interface OnOfflineBookClickListener {
        fun onBookClicked(book: MangaOffline)
    }

    class OfflineBookListViewHolder(binding: MangaListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var title: TextView = binding.title
        var chapter: TextView = binding.chapter
        var thumbnail: ImageView = binding.thumbnail
        val timeAgo: TextView = binding.timeAgo
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: OfflineBookListViewHolder, position: Int) {
        val bookOffline = listBookOffline[position]
        holder.title.text = bookOffline.name

        // Both views exist in the layout but have no data for offline books, so they are hidden on
        // every bind.
        holder.timeAgo.visibility = View.GONE
        holder.chapter.visibility = View.GONE

        // bookOffline.image is passed to Glide unchanged, and the progress drawable stays in place
        // until the load finishes.
        Glide.with(context)
            .load(bookOffline.image)
            .placeholder(R.drawable.progress_animation)
            .clone()
            .into(holder.thumbnail)

        holder.itemView.setOnClickListener {
            bookListener.onBookClicked(bookOffline)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineBookListViewHolder {
        val binding = MangaListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return OfflineBookListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listBookOffline.size
    }
}
