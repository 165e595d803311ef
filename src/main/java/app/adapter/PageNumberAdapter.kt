/*
 * Renders a list of page numbers, highlights the one equal to selectedPage, and reports taps
 * through OnPageClickListener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPageBinding
import baca.komik.ncb.R

class PageNumberAdapter(var listPage: ArrayList<Int>, var context: Context, var pageCallback: OnPageClickListener) :
    RecyclerView.Adapter<PageNumberAdapter.PageViewHolder>() {

    /**
     * Starts at 1. Assigning it rebinds every item through notifyDataSetChanged, so the highlight
     * moves without the caller having to notify the adapter.
     */
    var selectedPage: Int = 1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    interface OnPageClickListener {
        fun onPageSelected(page: Int)
    }

    class PageViewHolder(binding: ItemPageBinding) : RecyclerView.ViewHolder(binding.root) {
        var pageText: TextView = binding.tvPage

    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.pageText.text = listPage[position].toString()

        // Matching is by page value, not by position. With listPage [1, 2, 3] and selectedPage 2,
        // the item at position 1 gets the gradient. If no entry matches, no item is highlighted.
        if (listPage[position] != selectedPage){
            holder.itemView.setBackgroundResource(R.drawable.background_chapter)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_gradient_color)
        }

        // A tap only reports the page; the highlight changes only when the caller assigns
        // selectedPage.
        holder.itemView.setOnClickListener {
            pageCallback.onPageSelected(listPage[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ItemPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listPage.size
    }
}
