/*
 * Lists a manga's chapters as selectable rows, highlights the row at selectedPosition and marks
 * some locked chapters with a reward icon. onBindViewHolder first decides from AppConfig whether a
 * chapter counts as unlocked. A tap then either selects the chapter through
 * ChapterSelectListener.onChapterSelected, or calls onPremiumChapter for a locked chapter at
 * position 50 or later. The selection lives only in this adapter, and both setSelectedPosition and
 * taps redraw every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BottomChapterItemBinding
import app.config.AppConfig
import app.database.AppDatabase
import app.model.Chapter
import app.model.MangaList
import baca.komik.ncb.R

class ChapterAdapter(
    var context: Context,
    var chapters: ArrayList<Chapter>,
    var manga: MangaList,
    var callback: ChapterSelectListener
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    /**
     * Index of the highlighted row; it starts at 0, so the first chapter stays highlighted until
     * another one is selected.
     */
    private var selectedPosition: Int = 0

    fun setSelectedPosition(position : Int) {
        this.selectedPosition = position
        // A full refresh is used because both the old and the new highlighted row need rebinding.
        notifyDataSetChanged()
    }

    private fun saveChapterState(chapter: Chapter, data: MangaList){
        if (AppDatabase.getInstance(context).isMangaSaved(data.id!!)){
            AppDatabase.getInstance(context).updateChapterRead(data.id!!, chapter.id!!)
        } else {
            AppDatabase.getInstance(context).insertChapterRead(data.id!!, chapter.id!!, context)
        }
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val chapter = chapters[position];
        val showLockChap = AppConfig.getInstance(context).getBoolean("KEY_SHOW_LOCK_CHAP", false)
        // When KEY_SHOW_LOCK_CHAP is false or canShowAds() returns true, the Chapter object itself
        // is set to unlocked, and that change stays on it after this bind.
        if (!showLockChap || AppConfig.getInstance(context).canShowAds()) chapter.unlock = true
        // Locked chapters from position 50 on show the reward icon
        if (chapter.unlock == false){
            if (position < 50) {
                holder.rewardIcon.visibility = View.GONE
            } else {
                holder.rewardIcon.visibility = View.VISIBLE
            }
        } else {
            holder.rewardIcon.visibility = View.GONE
        }
        // Drops the "Chapter " or "chapter " prefix, so "Chapter 12" shows as "12"; a null name
        // throws here because of the non-null assertion.
        holder.title.text = chapters[position].name!!.replace("Chapter ", "").replace("chapter ", "")
        if (selectedPosition == position) {
            holder.chapterView.setBackgroundResource(R.drawable.background_item_bottom_chapter_selected)
        } else {
            holder.chapterView.setBackgroundResource(R.drawable.background_item_bottom_chapter)
        }

        holder.itemView.setOnClickListener(View.OnClickListener {
            if (chapter.unlock == true){
                callback.onChapterSelected(position)
                selectedPosition = position
                notifyDataSetChanged()
            } else {
                if (position < 50) {
                    callback.onChapterSelected(position)
                    selectedPosition = position
                    notifyDataSetChanged()
                } else {
                    callback.onPremiumChapter(position)
                    notifyDataSetChanged()
                }
            }
        })
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val binding = BottomChapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChapterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return chapters.size
    }

    class ChapterViewHolder(binding: BottomChapterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var title = binding.tvChapter
        var chapterView = binding.chapterView
        var rewardIcon = binding.icReward
    }

    interface ChapterSelectListener {
        fun onChapterSelected(position: Int)
        fun onPremiumChapter(position: Int)
    }
}
