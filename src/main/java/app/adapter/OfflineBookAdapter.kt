/*
 * Lists saved offline books as horizontal cards with a delete button, and forwards taps on a row
 * or on its delete button to OnOfflineBookActionListener. It reuses ItemMangaHoriBinding, so each
 * bind hides that layout's time and chapter views and shows btnDelete. Thumbnails load
 * bookOffline.image through Glide without extra headers. The adapter never changes listBookOffline
 * itself; removing a book is left to the listener, which receives the book and its bound position.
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
import app.model.MangaOffline
import baca.komik.ncb.R
import com.bumptech.glide.Glide

class OfflineBookAdapter(var listBookOffline: ArrayList<MangaOffline>, var context: Context, var bookListener: OnOfflineBookActionListener) :
    RecyclerView.Adapter<OfflineBookAdapter.OfflineBookViewHolder>() {

    interface OnOfflineBookActionListener {
        fun onBookClicked(book: MangaOffline)
        fun onBookDeleteClicked(book: MangaOffline, position: Int)
    }

    class OfflineBookViewHolder(binding: ItemMangaHoriBinding) : RecyclerView.ViewHolder(binding.root) {
        var title: TextView = binding.title
        var chapter: TextView = binding.chapter
        var thumbnail: ImageView = binding.thumbnail
        val timeAgo = binding.timeAgo
        val btnDelete = binding.btnDelete
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: OfflineBookViewHolder, position: Int) {
        val bookOffline = listBookOffline[position]
        // MangaListAdapter inflates the same layout without touching this button, so it is made
        // visible here on every bind.
        holder.btnDelete.visibility = View.VISIBLE
        holder.title.text = bookOffline.name

        holder.timeAgo.visibility = View.GONE
        holder.chapter.visibility = View.GONE

        Glide.with(context)
            .load(bookOffline.image)
            .placeholder(R.drawable.progress_animation)
            .clone()
            .into(holder.thumbnail)

        holder.itemView.setOnClickListener {
            bookListener.onBookClicked(bookOffline)
        }

        // The position is the one from this bind, so it matches the book's index only until the
        // list changes and the row is bound again.
        holder.btnDelete.setOnClickListener {
            bookListener.onBookDeleteClicked(bookOffline, position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineBookViewHolder {
        val binding = ItemMangaHoriBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return OfflineBookViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listBookOffline.size
    }
}
