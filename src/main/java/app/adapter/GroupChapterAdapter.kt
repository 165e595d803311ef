package app.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupChapterItemBinding
import app.config.AppConfig
import app.model.ItemGroupChapter
import baca.komik.ncb.R

class GroupChapterAdapter(
    private val listGroupChapter: ArrayList<ItemGroupChapter>,
    private val context: Context,
    private val onClickGroup: OnGroupClickListener
) : RecyclerView.Adapter<GroupChapterAdapter.GroupViewHolder>() {

    // ViewHolder to manage item layout
    class GroupViewHolder(binding: GroupChapterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleText: TextView = binding.tvTitle
        val goIcon: ImageView = binding.icGo
    }

    /**
     * Binding is limited to API 23 (M) and above by this annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val groupChapter = listGroupChapter[position]
        holder.titleText.text = groupChapter.groupName

        // Groups are unlocked when chapter locking is disabled or the config allows it
        if (!AppConfig.getInstance(context).getBoolean("KEY_SHOW_LOCK_CHAP", false) || AppConfig.getInstance(context).canShowAds()) {
            // unlock is written into the list item itself. It stays true for later binds and
            // clicks even if the config changes.
            groupChapter.unlock = true
        }

        // The first group is always free. It shows the go icon and opens through onGroupSelected
        // even while locked. Later locked groups show the reward-video icon.
        if (!groupChapter.unlock) {
            if (position == 0) {
                holder.goIcon.setImageResource(R.drawable.ic_go)
            } else {
                holder.goIcon.setImageResource(R.drawable.ic_reward_video)
            }
        } else {
            holder.goIcon.setImageResource(R.drawable.ic_go)
        }

        holder.itemView.setOnClickListener {
            if (groupChapter.unlock) {
                onClickGroup.onGroupSelected(position)
            } else {
                if (position == 0) {
                    onClickGroup.onGroupSelected(position);
                } else {
                    // A locked group after the first calls onLockedGroupSelected, is then marked
                    // unlocked, and the whole list is rebound so its icon becomes go. A second tap
                    // calls onGroupSelected.
                    onClickGroup.onLockedGroupSelected(position)
                    groupChapter.unlock = true
                    refreshGroups()
                }
            }
        }
    }

    private fun refreshGroups() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = GroupChapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listGroupChapter.size
    }

    // Interface to handle clicks on group items
    interface OnGroupClickListener {
        fun onLockedGroupSelected(position: Int)
        fun onGroupSelected(position: Int)
    }
}
