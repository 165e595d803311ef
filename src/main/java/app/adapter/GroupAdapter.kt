/*
 * Shows groups of categories; each row holds a title, a highlight image and a nested two-column
 * grid of that group's categories. Each bind builds a fresh CategoryAdapter with this adapter as
 * its click listener. onCategoryRowClicked then passes the tapped Category on to the
 * GroupCategoryListener, so taps from every nested grid reach a single callback.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupCategoryItemBinding
import app.model.Category
import app.model.CategoryGroup
import baca.komik.ncb.R

class GroupAdapter(
    var context: Context,
    var groups: ArrayList<CategoryGroup>,
    private val onClickCategory: GroupCategoryListener
) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>(), CategoryAdapter.CategoryClickListener {

    /**
     * Replaced on every bind, so it refers only to the adapter of the group bound most recently.
     */
    private lateinit var adapterCategory: CategoryAdapter
    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.title.text = groups[position].title
        holder.highlightView.setBackgroundResource(getHighlightDrawable(position))
        adapterCategory = CategoryAdapter(context, groups[position].listCategory, this)
        holder.categoryList.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        holder.categoryList.adapter = adapterCategory
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = GroupCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    class GroupViewHolder(binding: GroupCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var title = binding.title
        var highlightView = binding.viewHighlight
        var categoryList = binding.rcvCategory
    }

    interface GroupCategoryListener {
        fun onCategoryClicked(category: Category)
    }

    override fun onCategoryRowClicked(category: Category) {
        onClickCategory.onCategoryClicked(category)
    }

    private fun getHighlightDrawable(position: Int): Int {
        // Position 1 gets highlight 2 and position 2 gets highlight 3. Every other position,
        // including 0 and 3, gets highlight 1.
        return when (position) {
            1 -> R.drawable.ic_highlight_category_2
            2 -> R.drawable.ic_highlight_category_3
            else -> R.drawable.ic_highlight_category_1
        }
    }
}
