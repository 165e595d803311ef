/*
 * Lists the comics saved for offline reading in a three-column grid. onCreate inflates the
 * binding, hides the loading animation, then attaches an adapter over the empty mangaOfflineList.
 * It asks OfflineStorage to fill that list asynchronously, handing over the adapter and the
 * empty-state text view. Tapping a book opens MangaOfflineInfoActivity for that book's id.
 */
package baca.komik.ncb.activitys

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.OfflineBookListAdapter
import app.binding.MangaOfflineBinding
import app.model.MangaOffline
import baca.komik.ncb.base.BaseActivity
import baca.komik.scrape.helper.OfflineStorage

class MangaOfflineActivity : BaseActivity() {

    private lateinit var binding: MangaOfflineBinding
    private lateinit var bookAdapter: OfflineBookListAdapter
    private val mangaOfflineList = ArrayList<MangaOffline>()

    private fun setupRecyclerView() {
        bookAdapter = OfflineBookListAdapter(mangaOfflineList, this, object : OfflineBookListAdapter.OnOfflineBookClickListener {
            override fun onBookClicked(mangaOffline: MangaOffline) {
                // id must be non-null or the !! throws; every slash is stripped, so an id of /abc/
                // is passed as abc.
                MangaOfflineInfoActivity.start(this@MangaOfflineActivity, mangaOffline.id!!.replace("/", ""))
            }
        })
        binding.rvBook.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.rvBook.adapter = bookAdapter
        // The adapter is attached first, so the loader can fill the shared list and update the
        // adapter; tvBookEmpty is passed for the empty case.
        OfflineStorage.loadBookOfflineAsync(this, mangaOfflineList, bookAdapter, binding.tvBookEmpty)
    }

    private fun setupListeners() {
        binding.imvBack.setOnClickListener { view -> onBackClicked(view) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Shows and plays, or hides and cancels, animationView; onCreate only calls it with false.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.animationView.setVisibility(View.VISIBLE)
            binding.animationView.playAnimation()
        } else {
            binding.animationView.setVisibility(View.GONE)
            binding.animationView.cancelAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MangaOfflineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLoading(false)
        setupRecyclerView()
        setupListeners()
    }
}
