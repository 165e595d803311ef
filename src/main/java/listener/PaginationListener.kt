package listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore when a downward scroll nears the end of the list, then waits until the adapter
 * reports changed data (the requested page) before it can fire again. resetState ends the wait.
 */
abstract class PaginationListener : RecyclerView.OnScrollListener() {

    private var loading = false
    private var adapter: RecyclerView.Adapter<*>? = null
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            loading = false
        }
    }

    abstract fun onLoadMore(dx: Int, dy: Int)

    fun resetState() {
        loading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (adapter !== recyclerView.adapter) {
            adapter?.unregisterAdapterDataObserver(observer)
            adapter = recyclerView.adapter?.also { it.registerAdapterDataObserver(observer) }
        }
        val manager = recyclerView.layoutManager as LinearLayoutManager
        if (!loading && dy > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - 3) {
            onLoadMore(dx, dy)
            loading = true
        }
    }
}
