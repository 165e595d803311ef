/*
 * Shows a manga's chapters in a RecyclerView, highlights the chapter last stored as read for that
 * manga, and records a new one when a row is tapped. typeRead picks the AppDatabase calls:
 * "ONLINE" selects the online-read ones, and any other value selects the offline ones. On each
 * bind, highlightChapter reads the stored last chapter id. On a click, markChapter writes that id
 * before the listener receives the position, so rows bound afterwards see the new value.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChapterItemBinding
import app.database.AppDatabase
import app.model.Chapter
import app.model.MangaList
import baca.komik.ncb.R

class ChapterAdapter2(
    var context: Context,
    var listChapter: ArrayList<Chapter>,
    var mangaList: MangaList,
    var typeRead: String,
    var startReadManga: OnChapterClickListener
) : RecyclerView.Adapter<ChapterAdapter2.ChapterViewHolder>() {

    /**
     * Works as an upsert of the read marker. If the manga already has a row for the chosen mode,
     * save* updates its last chapter; otherwise insert* creates the row. Both ids are
     * force-unwrapped, so a null manga or chapter id throws here.
     */
    private fun markChapter(chapter: Chapter, manga: MangaList) {
        if (typeRead == "ONLINE") {
            if (AppDatabase.getInstance(context).isOnlineRead(manga.id!!)) {
                AppDatabase.getInstance(context).saveOnlineRead(manga.id!!, chapter.id!!)
            } else {
                AppDatabase.getInstance(context).insertOnlineRead(manga.id!!, chapter.id!!, context)
            }
        } else {
            if (AppDatabase.getInstance(context).isOfflineRead(manga.id!!)) {
                AppDatabase.getInstance(context).saveOfflineRead(manga.id!!, chapter.id!!)
            } else {
                AppDatabase.getInstance(context).insertOfflineRead(manga.id!!, chapter.id!!, context)
            }
        }
    }

    /**
     * Compares the stored last chapter id with this row's chapter id, and only a match gets
     * bg_gradient_color. Every other branch sets background_chapter explicitly, which also clears
     * a gradient left on a recycled holder.
     */
    private fun highlightChapter(manga: MangaList, chapter: Chapter, holder: ChapterViewHolder) {
        if (typeRead == "ONLINE") {
            if (AppDatabase.getInstance(context).isOnlineRead(manga.id!!)) {
                val lastChapterId = AppDatabase.getInstance(context).getOnlineLastChapter(manga.id!!)
                if (lastChapterId == chapter.id) {
                    holder.chapterView.setBackgroundResource(R.drawable.bg_gradient_color)
                } else {
                    holder.chapterView.setBackgroundResource(R.drawable.background_chapter)
                }
            } else {
                holder.chapterView.setBackgroundResource(R.drawable.background_chapter)
            }
        } else {
            if (AppDatabase.getInstance(context).isOfflineRead(manga.id!!)) {
                val lastChapterId = AppDatabase.getInstance(context).getOfflineLastChapter(manga.id!!)
                if (lastChapterId == chapter.id) {
                    holder.chapterView.setBackgroundResource(R.drawable.bg_gradient_color)
                } else {
                    holder.chapterView.setBackgroundResource(R.drawable.background_chapter)
                }
            } else {
               holder.chapterView.setBackgroundResource(R.drawable.background_chapter)
            }
        }
    }

    interface OnChapterClickListener {
        fun onChapterSelected(position: Int)
    }

    class ChapterViewHolder(binding: ChapterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var chapterText: TextView = binding.tvChapter
        var chapterView: View = binding.chapterView
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val chapter = listChapter[position]
        // Removes the two prefix forms written here from the display name. For example, "Chuong
        // 12" shows as "12". The name must be non-null.
        holder.chapterText.text = chapter.name!!.replace("Ch\u01b0\u01a1ng ", "").replace("Chuong ", "")
        highlightChapter(mangaList, chapter, holder)
        holder.itemView.setOnClickListener {
            // save chapter read
            markChapter(chapter, mangaList)
            startReadManga.onChapterSelected(position) // Pass the clicked position back
            // Highlights the tapped row at once without a rebind. A row highlighted earlier keeps
            // its gradient until it is bound again.
            holder.chapterView.setBackgroundResource(R.drawable.bg_gradient_color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val binding = ChapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChapterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listChapter.size
    }
}
