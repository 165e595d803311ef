/*
 * Lists genre recommendations by title and reports the tapped GenresRecommend to
 * OnRecommendClickListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRecommendGenresBinding
import app.model.GenresRecommend

class RecommendAdapter(
    var context: Context,
    var listRecommend: ArrayList<GenresRecommend>,
    var recommendCallback: OnRecommendClickListener
) : RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>() {

    interface OnRecommendClickListener {
        fun onRecommendSelected(genre: GenresRecommend)
    }

    class RecommendViewHolder(binding: ItemRecommendGenresBinding) : RecyclerView.ViewHolder(binding.root) {
        var titleText: TextView = binding.title
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        val genre = listRecommend[position]
        holder.titleText.text = genre.title

        holder.itemView.setOnClickListener {
            // The entry is looked up again by the bound position when the tap happens, so the
            // listener gets whatever the list holds at that index at click time.
            recommendCallback.onRecommendSelected(listRecommend[position]);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val binding = ItemRecommendGenresBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listRecommend.size
    }
}
