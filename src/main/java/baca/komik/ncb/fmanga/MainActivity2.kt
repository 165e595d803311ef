/*
 * Shows a grid of fifteen built-in manga entries and opens a detail screen when one is tapped.
 * onCreate inflates the binding, sets SessionState.verified to true and then calls
 * setupRecyclerView. That method fills mangas through loadMangas before it builds the
 * MangaAdapter, whose click listener hands the chosen MangaList to MangaInfoActivity2.launch. The
 * entries are rebuilt on every onCreate.
 */
package baca.komik.ncb.fmanga

import app.adapter.MangaAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.config.SessionState
import app.binding.ActivityMain2Binding
import app.model.MangaList

class MainActivity2 : AppCompatActivity() {

    private lateinit var binding: ActivityMain2Binding
    /**
     * loadMangas appends to this list instead of replacing it, so each extra call would add all
     * fifteen entries again.
     */
    private var mangas = ArrayList<MangaList>()

    @SuppressLint("ResourceType")
    private fun loadMangas() {
        // The second field is a numeric string that MangaInfo.coverDrawable turns into the
        // image, for both the thumbnail and the blurred background.
        val mangaDataList = listOf(
            MangaList("1", "2131230931", "", "Legend of Star General", "20 min lalu", "TYPE_MANGA", "Chap 120", ""),
            MangaList("2", "2131230938", "", "It’s Over!", "3 min lalu", "TYPE_MANHWA", "Chap 09", ""),
            MangaList("3", "2131230939", "", "Twin Girlfriends", "1 min lalu", "TYPE_MANHWA", "Chap 13", ""),
            MangaList("4", "2131230940", "", "Killing My Love", "12 min lalu", "TYPE_MANHWA", "Chap 38", ""),
            MangaList("5", "2131230941", "", "Want To Be Reborn", "14 min lalu", "TYPE_MANHUA", "Chap 36", ""),
            MangaList("6", "2131230942", "", "Jobless Monster", "24 min lalu", "TYPE_MANHUA", "Chap 19", ""),
            MangaList("7", "2131230943", "", "I Was Summoned by the Empress", "8 min lalu", "TYPE_MANHWA", "Chap 68", ""),
            MangaList("8", "2131230944", "", "Thousand Years", "1 min lalu", "TYPE_MANHUA", "Chap 46", ""),
            MangaList("9", "2131230945", "", "Martial Peak", "19 min lalu", "TYPE_MANHUA", "Chap 22", ""),
            MangaList("10", "2131230932", "", "The Immortal Cultivation World", "0 min lalu", "TYPE_MANHUA", "Chap 11", ""),
            MangaList("11", "2131230933", "", "Martial God Asura", "5 min lalu", "TYPE_MANGA", "Chap 03", ""),
            MangaList("12", "2131230934", "", "Peerless Soul", "5 min lalu", "TYPE_MANHUA", "Chap 35", ""),
            MangaList("13", "2131230935", "", "Soul Land II", "15 min lalu", "TYPE_MANGA", "Chap 30", ""),
            MangaList("14", "2131230936", "", "Another World", "37 min lalu", "TYPE_MANHUA", "Chap 96", ""),
            MangaList("15", "2131230937", "", "Soft Rice", "51 min lalu", "TYPE_MANHUA", "Chap 116", "")
        )
        // The list starts empty on a fresh activity, so after this call it holds exactly the
        // fifteen entries above.
        mangas.addAll(mangaDataList)
    }

    private fun setupRecyclerView() {
        // Three columns, scrolling vertically and not reversed, so the fifteen entries fill five
        // rows.
        binding.rcvTrendingManga.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        // Runs before the adapter is built, so the adapter receives the already filled list.
        loadMangas()
        val adapter = MangaAdapter(mangas, this, object : MangaAdapter.OnMangaClickListener {
            override fun onMangaSelected(mangaList: MangaList) {
                // this@MainActivity2 is needed because a plain this here would be the listener
                // object, not a Context.
                MangaInfoActivity2.launch(this@MainActivity2, mangaList)
            }
        })
        binding.rcvTrendingManga.adapter = adapter
        // With nested scrolling off, the grid does not pass its scroll events to a
        // nested-scrolling parent.
        binding.rcvTrendingManga.isNestedScrollingEnabled = false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMain2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        SessionState.verified = true
        setupRecyclerView()
    }
}
