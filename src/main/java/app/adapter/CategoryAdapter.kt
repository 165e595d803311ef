/*
 * Shows each Category as a row with its title and forwards a tap on a row to the
 * CategoryClickListener given at construction. The RecyclerView inflates rows through
 * onCreateViewHolder, sizes the list from categories and fills each row in onBindViewHolder.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CategoryItemBinding
import app.model.Category

class CategoryAdapter(
    var context: Context,
    var categories: ArrayList<Category>,
    private val onClickCategory: CategoryClickListener
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.title.text = categories[position].title
        // The click reads categories[position] with the position captured at bind time, so the
        // list must not change unless the adapter is notified and rebinds.
        holder.itemView.setOnClickListener(View.OnClickListener {
            onClickCategory.onCategoryRowClicked(categories[position])
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    class CategoryViewHolder(binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var title = binding.tvCategory
    }

    interface CategoryClickListener {
        fun onCategoryRowClicked(category: Category)
    }
}
