/*
 * Shows the chapters of one offline manga that are stored on the device, in a four-column grid
 * split into pages of 50, with a continue-reading row above it for the last read chapter. onCreate
 * loads the offline record and the page count from the arguments. onViewCreated builds the page
 * dialog, fills allChapters and groupItems, and then creates both adapters and starts the history
 * lookup. chapterList and historyChapters are the lists the two adapters hold, so they are
 * refilled in place and then notified rather than replaced. groupIndex and pageSize turn a tapped
 * grid position back into an index in allChapters.
 */
package app.chapter

import app.adapter.ChapterAdapter2
import app.adapter.GroupChapterAdapter
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import baca.komik.ncb.R
import baca.komik.ncb.activitys.ReadMangaActivity
import baca.komik.scrape.helper.OfflineStorage
import app.binding.ChapterListBinding
import app.database.AppDatabase
import app.enums.DisplayMode
import app.model.Chapter
import app.model.ItemGroupChapter
import app.model.MangaList
import app.model.MangaOffline

class OfflineChapterFragment : Fragment() {

    private lateinit var binding: ChapterListBinding
    private lateinit var mangaOffline: MangaOffline
    private var chapterAdapter: ChapterAdapter2? = null
    private var historyAdapter: ChapterAdapter2? = null
    private lateinit var groupAdapter: GroupChapterAdapter
    private lateinit var dialog: Dialog
    private lateinit var progressBar: ProgressBar

    /**
     * Index of the page last picked in the dialog; stays 0 until the user picks one.
     */
    private var groupIndex = 0
    /**
     * Index in allChapters of the last read chapter, handed to the reader when the continue row is
     * tapped.
     */
    var historyPosition = 0
    /**
     * Number of page entries the dialog lists, taken from the arguments rather than derived from
     * allChapters.size.
     */
    private var pageCount = 0
    /**
     * Set to 50 in onCreate, so page index 2 covers allChapters[100] through allChapters[149].
     */
    var pageSize = 0
    private var loaderThread: Thread? = null

    private val keyBookId = "KEY_BOOK_ID"
    private val keyPageCount = "KEY_PAGE_COUNT"
    /**
     * Chapters in the order of the offline record; an index into this list is what the reader
     * receives.
     */
    private val allChapters = ArrayList<Chapter>()
    private val historyChapters = ArrayList<Chapter>()
    private var mangaId = ""

    private val chapterList = ArrayList<Chapter>()
    /**
     * Raw slice of allChapters for the current page, taken before the download check that builds
     * chapterList.
     */
    private val groupChapters = ArrayList<Chapter>()
    private val groupItems = ArrayList<ItemGroupChapter>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every 500 ms for as long as allChapters stays empty. It stops once there is
     * something to search, or when the fragment is destroyed.
     */
    private val refreshTask = object : Runnable {
        override fun run() {
            if (allChapters.isNotEmpty()) {
                startHistoryChapter()
            } else {
                handler.postDelayed(this, 500)
            }
        }
    }

    companion object {
        private val TAG = "ChapterFragment_T"

        @JvmStatic
        fun newInstance(bookId: String, pageCount: Int): OfflineChapterFragment {
            // Inside apply these keys resolve on the new instance, so they are the same strings
            // onCreate reads back.
            return OfflineChapterFragment().apply {
                arguments = Bundle().apply {
                    putString(keyBookId, bookId)
                    putInt(keyPageCount, pageCount)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChapterListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment needs the arguments from newInstance; without them mangaOffline stays
        // uninitialized and the first access to it throws.
        arguments?.let {
            mangaId = it.getString(keyBookId)!!
            mangaOffline = OfflineStorage.findBookOfflineById(requireContext(), mangaId)
            pageCount = it.getInt(keyPageCount)
            pageSize = 50
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog must exist before setupGroupButton, because its click listener shows it;
        // createGroupDialog also loads the chapter data.
        createGroupDialog()
        setupGroupButton()
    }

    private fun setupGroupButton() {
        binding.groupChapter.setOnClickListener { dialog.show() }
    }

    private fun createGroupDialog() {
        dialog = Dialog(requireContext()).apply {
            setCancelable(true)
            setContentView(R.layout.dialog_group_chapter)
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            progressBar = findViewById(R.id.loading)
            findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
            progressBar.visibility = View.VISIBLE
        }

        // setupGroupList uses dialog and progressBar, so it can only run once the apply block
        // above has set both.
        setupGroupList()
        // Throws if the offline record has no chapter list. A recreated view refills the lists
        // rather than appending to them.
        allChapters.clear()
        allChapters.addAll(mangaOffline.listChap!!.filter { OfflineStorage.isChapterDownloaded(requireContext(), it.id!!, mangaId) })
        groupItems.clear()
        // One entry per page, labelled with the page string and 1 to pageCount; a pageCount of 0
        // leaves the list empty and the button text unchanged.
        for (i in 1..pageCount) {
            groupItems.add(
                ItemGroupChapter(
                    "${resources.getString(R.string.txt_page)} $i",
                    true
                )
            )
        }

        // This already runs on the main thread from onViewCreated, so runOnUiThread executes the
        // block at once rather than queueing it.
        requireActivity().runOnUiThread {
            setupAdapters()
            if (groupItems.isNotEmpty()) binding.groupChapter.text = groupItems[0].groupName
            // setupAdapters has just assigned both chapter adapters, so these non-null assertions
            // hold here.
            chapterAdapter!!.notifyDataSetChanged()
            groupAdapter.notifyDataSetChanged()
            historyAdapter!!.notifyDataSetChanged()
            loadChaptersIfReady()
        }
    }

    private fun setupGroupList() {
        dialog.findViewById<TextView>(R.id.title).text =
            resources.getString(R.string.txt_list_chapter)

        groupAdapter = GroupChapterAdapter(groupItems, requireContext(), object : GroupChapterAdapter.OnGroupClickListener {
            // selectGroup works from its parameter, so the field can be updated afterwards; the
            // grid click listener reads the field later.
            override fun onGroupSelected(groupIndex: Int) {
                selectGroup(groupIndex)
                this@OfflineChapterFragment.groupIndex = groupIndex
            }

            override fun onLockedGroupSelected(groupIndex: Int) {}
        })

        dialog.findViewById<RecyclerView>(R.id.list_group).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = groupAdapter
        }

        progressBar.visibility = View.GONE
    }

    private fun selectGroup(groupIndex: Int) {
        binding.groupChapter.text = groupItems[groupIndex].groupName
        groupChapters.clear()

        // With 120 chapters, index 2 gives start 100, and 150 >= 120 caps end at 120, which yields
        // 20 chapters; index 3 gives start 150 and end 120, an empty range.
        val start = groupIndex * pageSize
        val end = if (start + pageSize >= allChapters.size) allChapters.size else start + pageSize

        for (i in start until end) groupChapters.add(allChapters[i])

        chapterList.clear()
        for (chapter in groupChapters) {
            // Download state is checked again at selection time, so the grid can hold fewer
            // chapters than the slice.
            if(OfflineStorage.isChapterDownloaded(requireContext(),chapter.id!!, mangaId)){
                chapterList.add(chapter)
            }

        }
        chapterAdapter!!.notifyDataSetChanged()
        dialog.dismiss()
    }

    private fun setupAdapters() {
        groupChapters.clear()
        // The first page is the first pageSize chapters, or all of them when there are fewer.
        if (allChapters.size > pageSize) {
            for (i in 0 until pageSize) groupChapters.add(allChapters[i])
        } else {
            groupChapters.addAll(allChapters)
        }

        // Built from the offline record with its other fields empty; the same object goes to both
        // adapters and to the reader.
        val mangaList = MangaList(
            mangaOffline.id, mangaOffline.image, "", mangaOffline.name,
            "", "", "", ""
        )

        binding.rcvAllChapter.layoutManager =
            GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false)

        chapterList.clear()
        for (chapter in groupChapters) {
            // This check uses the record's id, while the other download checks use mangaId from
            // the arguments.
            if (OfflineStorage.isChapterDownloaded(requireContext(),chapter.id!!, mangaList.id!!)) {
                chapterList.add(chapter)
            }
        }

        chapterAdapter = ChapterAdapter2(
            requireContext(), chapterList, mangaList, "OFFLINE",
            object : ChapterAdapter2.OnChapterClickListener {
                override fun onChapterSelected(position: Int) {
                    // The offset is groupIndex * pageSize, so position 3 on page 2 opens index
                    // 103; page 0 adds nothing.
                    if (groupIndex == 0) {
                        ReadMangaActivity.start(requireContext(), position, mangaList, DisplayMode.OFFLINE)
                    } else {
                        val newPos = position + groupIndex * pageSize
                        ReadMangaActivity.start(requireContext(), newPos, mangaList, DisplayMode.OFFLINE)
                    }
                }
            }
        )

        binding.rcvAllChapter.adapter = chapterAdapter

        val database = AppDatabase.getDatabase(requireContext())
        // Favorite status only sets the first visibility; startHistoryChapter sets it again once
        // it has looked for the last chapter.
        if (database.isFavorite( mangaOffline.id!!)) {
            binding.layoutReadContinue.visibility = View.VISIBLE
        } else {
            binding.layoutReadContinue.visibility = View.GONE
        }

        binding.rcvContinueChapter.layoutManager =
            GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false)

        historyAdapter = ChapterAdapter2(
            requireContext(), historyChapters, mangaList, "OFFLINE",
            object : ChapterAdapter2.OnChapterClickListener {
                override fun onChapterSelected(position: Int) {
                    // The tapped position is ignored: the row holds at most one chapter, which
                    // opens at historyPosition.
                    ReadMangaActivity.start(requireContext(), historyPosition, mangaList, DisplayMode.OFFLINE)
                }
            }
        )

        binding.rcvContinueChapter.adapter = historyAdapter
        // The new-chapter block stays hidden in this offline list.
        binding.layputNewChapter.visibility = View.GONE
    }

    /**
     * Runs after the adapters are built and on every resume; when the list is still empty it hands
     * off to refreshTask's polling.
     */
    private fun loadChaptersIfReady() {
        if (allChapters.isEmpty()) {
            handler.post(refreshTask)
        } else {
            startHistoryChapter()
        }
    }

    private fun startHistoryChapter() {
        // Returns until setupAdapters has created historyAdapter.
        if (historyAdapter == null) return

        val context = requireContext()
        val database = AppDatabase.getDatabase(context)
        // Id stored as the last read chapter of this manga; each chapter's id is compared against
        // it.
        val historyId = database.getOfflineLastChapter(mangaOffline.id!!)

        val listCap = ArrayList<Chapter>()
        for (c in allChapters){
            if (OfflineStorage.isChapterDownloaded(requireContext(),c.id!!, mangaId)){
                listCap.add(c)
            }
        }

        // allChapters is narrowed in place to the downloaded chapters, so historyPosition and the
        // page slices index into this filtered list.
        allChapters.clear()
        allChapters.addAll(listCap)


        // Large lists are searched for the last read chapter in 500-item chunks on background
        // threads; nothing is posted once the fragment has left its activity.
        if (allChapters.size > 500) {
            // Number of full 500-item blocks: 750 chapters give 1, and two threads scan 0–499 and
            // 500–749; 1200 give 2, and one thread scans 0–999 block by block while another scans
            // 1000–1199.
            val count = allChapters.size / 500

            if (count == 1) {
                Thread {
                    for (a in 0 until 500) {
                        // Threads change historyChapters and historyPosition only through
                        // runOnUiThread, so these writes happen on the main thread.
                        if (listCap[a].id == historyId) activity?.runOnUiThread {
                            historyChapters.clear()
                            historyChapters.add(listCap[a])
                            historyPosition = a
                            binding.layoutReadContinue.visibility = View.VISIBLE
                        }
                    }

                    // Refreshes the row once this thread's range is scanned, whether or not it
                    // found a match.
                    activity?.runOnUiThread { historyAdapter!!.notifyDataSetChanged() }
                }.start()

                Thread {
                    for (b in 500 until listCap.size) {
                        if (listCap[b].id == historyId) activity?.runOnUiThread {
                            historyChapters.clear()
                            historyChapters.add(listCap[b])
                            historyPosition = b
                            binding.layoutReadContinue.visibility = View.VISIBLE
                        }
                    }

                    activity?.runOnUiThread { historyAdapter!!.notifyDataSetChanged() }
                }.start()
            } else {
                // The thread's lambda captures this var and increments it, so each loop pass
                // begins where the previous block ended.
                var startPos = 0
                Thread {
                    for (i in 1..count) {

                        // Block i covers startPos to i * 500 - 1, so i = 2 scans 500 through 999.
                        for (a in startPos until i * 500) {
                            if (listCap[a].id == historyId) activity?.runOnUiThread {
                                historyChapters.clear()
                                historyChapters.add(listCap[a])
                                historyPosition = a
                                binding.layoutReadContinue.visibility = View.VISIBLE
                            }
                        }

                        // The row is refreshed after each block, not only at the end.
                        activity?.runOnUiThread { historyAdapter!!.notifyDataSetChanged() }
                        startPos += 500
                    }
                }.start()

                Thread {
                    // Tail after the last full block; with exactly count * 500 chapters this range
                    // is empty.
                    for (a in count * 500 until listCap.size) {
                        if (listCap[a].id == historyId) activity?.runOnUiThread {
                            historyChapters.clear()
                            historyChapters.add(listCap[a])
                            historyPosition = a
                            binding.layoutReadContinue.visibility = View.VISIBLE
                        }
                    }

                    activity?.runOnUiThread { historyAdapter!!.notifyDataSetChanged() }
                }.start()
            }
        } else {
            // Lists of 500 or fewer are scanned on the calling thread, so historyChapters is
            // already set when the visibility check below runs; if ids repeat, the last match
            // wins.
            for (a in allChapters.indices) {
                if (allChapters[a].id == historyId) {
                    historyChapters.clear()
                    historyChapters.add(allChapters[a])
                    historyPosition = a
                }
            }

            historyAdapter!!.notifyDataSetChanged()
        }

        // An empty history hides the continue-reading block, even if setupAdapters showed it for a
        // favorite. A match that the threads above find later shows it on the UI thread.
        if (historyChapters.isEmpty()) {
            binding.layoutReadContinue.visibility = View.GONE
        } else {
            binding.layoutReadContinue.visibility = View.VISIBLE
        }
    }

    /**
     * Removing refreshTask ends any pending poll, so it cannot run against a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        loaderThread?.interrupt()
        handler.removeCallbacks(refreshTask)
    }

    override fun onResume() {
        super.onResume()
        // Resuming refreshes the grid and runs the history lookup again, so a chapter opened in
        // the reader shows in the continue row on return.
        chapterAdapter?.notifyDataSetChanged()
        loadChaptersIfReady()
    }
}
