/*
 * Shows a manga's online chapters in three grids and a group-picker dialog. The chapters are a
 * reversed copy of the session store's list, split into pages of 50: a one-item "continue" row,
 * the four newest chapters, and the current page. onCreate loads mangaList and chapters and
 * registers the reward receiver. onViewCreated builds the adapters, group labels and dialog, and
 * onResume refreshes them and searches for the continue chapter. A page is switched through
 * selectGroup, either at once or after a rewarded-video broadcast. Unlocked page indices are
 * stored under a key built from webConfig plus the manga id and turned back into unlock flags on
 * groupItems.
 */
package app.chapter

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChapterAdapter2
import app.adapter.GroupChapterAdapter
import app.binding.ChapterListBinding
import app.config.AppConfig
import app.database.AppDatabase
import app.enums.DisplayMode
import app.model.Chapter
import app.model.ItemGroupChapter
import app.model.MangaList
import app.store.SessionStore
import baca.komik.ncb.R
import baca.komik.ncb.activitys.ReadMangaActivity
import baca.komik.scrape.helper.AdsHelper
import baca.komik.scrape.helper.JsonHelper
import kotlin.jvm.JvmStatic

class ChapterListFragment : Fragment() {

    companion object {

        @JvmStatic
        fun newInstance(mangaList: MangaList) = ChapterListFragment().apply {
            val bundle = Bundle()
            Log.d("TAG", "newInstance: size ${chapters.size}")
            bundle.apply {
                putParcelable("KEY_MANGA_LIST", mangaList)
            }
            this.arguments = bundle
        }
    }

    private lateinit var binding: ChapterListBinding

    private lateinit var mangaList: MangaList

    private lateinit var allChapterAdapter: ChapterAdapter2

    private lateinit var newChapterAdapter: ChapterAdapter2

    private lateinit var continueChapterAdapter: ChapterAdapter2

    /**
     * Stays null until setupRecyclerViews creates it, which is why onResume and restoreGroupChecks
     * test it first.
     */
    private var groupAdapter: GroupChapterAdapter? = null

    private lateinit var dialog: Dialog
    private lateinit var progressBar: ProgressBar

    /**
     * Both group fields are set to the same value by selectGroup. selectedGroup decides whether
     * the page must be rebuilt, and currentGroup offsets taps in the page grid.
     */
    private var selectedGroup = 0
    private var currentGroup = 0

    /**
     * chapters is the full reversed list. groupChapters is the page that allChapterAdapter holds
     * by reference, so it is refilled in place and then notified rather than replaced.
     */
    private var chapters = ArrayList<Chapter>()
    /**
     * Filled only by updateContinueChapter, which clears it before adding, so it holds at most one
     * chapter.
     */
    private val continueChapters = ArrayList<Chapter>()
    private val groupChapters = ArrayList<Chapter>()
    /**
     * One label per page; a label's index equals its page number, the value later passed to
     * selectGroup and stored as unlocked.
     */
    private val groupItems = ArrayList<ItemGroupChapter>()

    /**
     * Set in onLockedGroupSelected and read by rewardReceiver once the ad flow finishes.
     */
    private var pendingGroup = 0

    /**
     * Index into chapters of the chapter found by updateContinueChapter; the continue row opens
     * the reader at this index.
     */
    var continueIndex = 0

    /**
     * Reward broadcasts finish a group selection started in onLockedGroupSelected. A closed reward
     * opens the pending group and records it as unlocked. An unavailable video opens it without
     * recording anything.
     */
    private val rewardReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver is registered only for the two actions below, so any other action falls
            // through the when without effect.
            when (intent!!.action) {
                "ACTION_REWARD_CLOSE" -> {
                    selectGroup(pendingGroup)
                    storeWatchedGroup(pendingGroup)
                }
                "ACTION_REWARDED_VIDEO_NOT_AVAILABLE" -> selectGroup(pendingGroup)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration and loading run only when arguments exist. Inside apply, getParcelable is
        // called on that Bundle.
        arguments?.apply {
            val intentFilter = IntentFilter().apply {
                addAction("ACTION_REWARD_CLOSE")
                addAction("ACTION_REWARDED_VIDEO_NOT_AVAILABLE")
            }
            // Registered on the host activity as not exported, so only broadcasts from this app
            // arrive. onDestroy must unregister on the same activity.
            requireActivity().registerReceiver(
                rewardReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
            chapters.clear()
            // Works on a copy of the session's onlineChapters, so reversing it leaves the store's
            // order untouched.
            chapters.addAll(SessionStore.getInstance()!!.getOnlineChapters())
            Log.d("TAG", "onCreate: list size bf ${chapters.size}")

            // From here on, chapters is the reverse of the store's order. The page arithmetic (pos
            // * 50) and the newest-chapter mapping in setupRecyclerViews all index this reversed
            // list.
            chapters.reverse()
            mangaList = getParcelable("KEY_MANGA_LIST")!!

            Log.d("TAG", "onCreate: list size at ${chapters.size}")
            Log.d("TAG", "onCreate: list size at 2 ${SessionStore.getInstance()!!.getOnlineChapters()}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChapterListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registration in onCreate; otherwise the activity keeps delivering
        // broadcasts to a fragment that is gone.
        requireActivity().unregisterReceiver(rewardReceiver)
    }

    override fun onResume() {
        super.onResume()

        // The adapters hold live list references, so each resume, including the return from
        // ReadMangaActivity, redraws their rows.
        allChapterAdapter.notifyDataSetChanged()
        newChapterAdapter.notifyDataSetChanged()

        updateContinueChapter()

        // This check skips restoring unlock flags when the adapters have not been built yet.
        if (null != groupAdapter) {
            restoreGroupChecks()
        }
    }

    private fun updateContinueChapter() {

        val database = AppDatabase.getInstance(requireContext())
        // The returned id is compared with Chapter.id below, so it identifies a chapter of this
        // manga despite its name.
        val mangaId: String = database.getChapterIdFor(mangaList.id!!)
        if (chapters.size > 500) {
            // Long lists are searched in blocks of 500 on background threads. A match is posted to
            // the UI thread, which alone changes continueChapters and continueIndex, and nothing is
            // posted once the fragment has left its activity.
            val count = (chapters.size / 500)
            Log.d("TAG", "onResume: count $count")
            if (count == 1) {
                Thread {
                    for (p in 0 until 500) {
                        // Every match posts its own UI task. If several chapters match, the task
                        // posted last decides continueChapters and continueIndex.
                        if (chapters[p].id == mangaId) activity?.runOnUiThread {
                            continueChapters.apply {
                                clear()
                                add(chapters[p])
                            }
                            continueIndex = p
                        }
                    }
                    activity?.runOnUiThread { continueChapterAdapter.notifyDataSetChanged() }
                }.start()

                Thread {
                    for (p in 1*500 until chapters.size) {
                        if (chapters[p].id == mangaId) activity?.runOnUiThread {
                            continueChapters.apply {
                                clear()
                                add(chapters[p])
                            }
                            continueIndex = p
                        }
                    }
                    activity?.runOnUiThread { continueChapterAdapter.notifyDataSetChanged() }
                }.start()

            } else {
                var startPos = 0
                Thread {
                    // Blocks are scanned one after another inside this single thread. startPos
                    // advances by 500 so each pass covers [startPos, i*500).
                    for (i in 1..count) {
                        Log.d("TAG", "onResume: startPos + $startPos")
                        Log.d("TAG", "onResume: count*i ${i*500}")
                        for (p in startPos until i*500) {
                            if (chapters[p].id == mangaId) activity?.runOnUiThread {
                                continueChapters.apply {
                                    clear()
                                    add(chapters[p])
                                }
                                continueIndex = p
                            }
                        }
                        activity?.runOnUiThread { continueChapterAdapter.notifyDataSetChanged() }
                        startPos += 500
                    }
                }.start()
                Thread {
                    for (p in count*500 until chapters.size) {
                        if (chapters[p].id == mangaId) activity?.runOnUiThread {
                            continueChapters.apply {
                                clear()
                                add(chapters[p])
                            }
                            continueIndex = p
                        }
                    }
                    activity?.runOnUiThread { continueChapterAdapter.notifyDataSetChanged() }
                }.start()
            }
        } else {
            // Short lists are scanned on the main thread without breaking, so the last match wins.
            // With no match, continueChapters keeps whatever it held before.
            for (i in chapters.indices) {
                if (chapters[i].id == mangaId) {
                    continueChapters.apply {
                        clear()
                        add(
                            chapters[i]
                        )
                    }
                    continueIndex = i
                }
            }

            continueChapterAdapter.notifyDataSetChanged()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initGroupLists runs setupRecyclerViews, which creates groupAdapter. That must happen
        // before setupGroupDialog attaches the adapter to the dialog's list.
        initGroupLists()
        setupGroupDialog()
        setupGroupButton()
    }

    private fun setupGroupButton() {
        binding.groupChapter.setOnClickListener {
            dialog.show()
        }
    }

    private fun setupGroupDialog() {
        dialog = Dialog(requireContext())
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_group_chapter)

        val window = dialog.window
        window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)

        progressBar = dialog.findViewById(R.id.loading);

        val close = dialog.findViewById<ImageView>(R.id.close);
        close.setOnClickListener {
            dialog.dismiss()
        }

        val appConfig = AppConfig.getInstance(requireContext())

        val canShowAds: Boolean = appConfig.canShowAds()
        // The description appears only when ads cannot be shown and the KEY_SHOW_LOCK_CHAP flag is
        // true.
        if (!canShowAds) if (AppConfig.getInstance(requireContext())
                .getBoolean("KEY_SHOW_LOCK_CHAP", false)
        ) {
            val description = dialog.findViewById<TextView>(R.id.description)
            description.visibility = View.VISIBLE
        }

        // Shown here and hidden again at the end of setupDialogContent, within the same
        // synchronous call.
        progressBar.visibility = View.VISIBLE
        setupDialogContent()
    }

    // Splits the chapters into groups of 50, each labelled by its first and last chapter name
    private fun initGroupLists() {
        setupRecyclerViews()

        // With no chapters the adapters still exist but groupItems stays empty, so selectGroup
        // returns early and the button keeps its layout text.
        if (chapters.isEmpty())
            return

        val size = chapters.size
        // Under 50 chapters there is one page holding every chapter. Its label uses the text
        // before the first "-" of the first and last names; for example, "Ch1-a" and "Ch30-b" give
        // "Ch1 - Ch30". A single chapter uses its full name.
        if (size in 1..49) {
            groupChapters.clear()
            groupChapters.addAll(chapters)

            if (chapters.size > 1) {
                val first: String =
                    if (
                        chapters[0].name!!.contains("-")
                    ) {
                        val index: Int =
                            chapters[0].name!!.indexOf("-")
                        chapters[0].name!!.substring(0, index)
                    } else {
                        chapters[0].name!!
                    }

                val last: String =
                    if (
                        chapters[chapters.size - 1].name!!.contains("-")
                    ) {
                        val index: Int =
                            chapters[chapters.size - 1].name!!.indexOf("-")
                        chapters[chapters.size - 1].name!!.substring(0, index)
                    } else {
                        chapters[chapters.size - 1].name!!
                    }

                groupItems.add(
                    ItemGroupChapter(
                        "$first - $last"
                    )
                )
            } else {
                groupItems.add(
                    ItemGroupChapter(chapters[0].name!!)
                )
            }
        } else {
            groupChapters.clear()
            // start and end are the 1-based positions of a full page's first and last chapter, so
            // the names are read at start - 1 and end - 1.
            var start = 1
            var end = 50
            var i = 0
            // Trace with 120 chapters: i=0 labels 1–50; i=50 labels 51–100, and because 150 > 120
            // a tail label for 101–120 is added; i=100 ends the loop, giving three pages. With
            // exactly 100 chapters the tail check fails because 100 < 101, giving two pages.
            while (i + 50 <= chapters.size) {
                val first: String =
                    if (
                        chapters[start - 1].name!!.contains("-")
                    ) {
                        val index: Int =
                            chapters[start - 1].name!!.indexOf("-")
                        chapters[start - 1].name!!.substring(0, index)
                    } else {
                        chapters[start - 1].name!!
                    }

                val last: String =
                    if (
                        chapters[end - 1].name!!.contains("-")
                    ) {
                        val index: Int =
                            chapters[end - 1].name!!.indexOf("-")
                        chapters[end - 1].name!!.substring(0, index)
                    } else {
                        chapters[end - 1].name!!
                    }

                groupItems.add(
                    ItemGroupChapter(
                        "$first - $last"
                    )
                )
                start += 50
                end += 50
                Log.d("TAG", "initGroupEpisodeAdapter: size episode first $start")
                // The remaining chapters do not fill another full group
                if (i + 50 + 50 > chapters.size) {
                    if (chapters.size >= start) {
                        val firstX: String =
                            if (
                                chapters[start - 1].name!!.contains("-")
                            ) {
                                val index: Int =
                                    chapters[start - 1].name!!.indexOf("-")
                                chapters[start - 1].name!!.substring(0, index)
                            } else {
                                chapters[start - 1].name!!
                            }

                        val lastX: String =
                            if (
                                chapters[chapters.size - 1].name!!.contains("-")
                            ) {
                                val index: Int =
                                    chapters[chapters.size - 1].name!!.indexOf("-")
                                chapters[chapters.size - 1].name!!.substring(0, index)
                            } else {
                                chapters[chapters.size - 1].name!!
                            }
                        // A one-chapter tail, or a tail whose two trimmed names match, is labelled
                        // by a single name.
                        if (firstX != lastX) {

                            groupItems.add(
                                ItemGroupChapter(
                                    "$firstX - $lastX"
                                )
                            )
                        } else {
                            groupItems.add(
                                ItemGroupChapter(
                                    lastX
                                )
                            )
                        }
                    }
                }
                i += 50
            }
            // This branch is reached only with at least 50 chapters, so page 0 (indices 0..49) is
            // the page shown first.
            for (j in 0..49) {
                groupChapters.add(chapters[j])
            }
        }

        if (groupItems.isNotEmpty())
            binding.groupChapter.text = groupItems[0].groupName

        // groupAdapter already exists at this point, so stored unlocks are applied before the
        // dialog is first opened.
        restoreGroupChecks()

        allChapterAdapter.notifyDataSetChanged()
    }

    private fun setupRecyclerViews() {
        binding.rcvAllChapter.layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
        allChapterAdapter = ChapterAdapter2(
        context = requireContext(),
        listChapter = groupChapters,
        mangaList = mangaList,
        typeRead = "ONLINE",
        startReadManga = object : ChapterAdapter2.OnChapterClickListener {
            override fun onChapterSelected(position: Int) {
                // mangaList is saved as JSON before the reader starts, and the reader gets an
                // index into the reversed chapters.
                saveMangaList()
                if (currentGroup == 0) {
                    ReadMangaActivity.start(requireContext(), position, mangaList, DisplayMode.ONLINE)
                } else {
                    var pos: Int
                    // The position is relative to the page. On page 2, position 3 maps to 2 * 50 +
                    // 3 = 103.
                    pos = position + currentGroup * 50
                    ReadMangaActivity.start(requireContext(), pos, mangaList, DisplayMode.ONLINE)
                }
            }
        })

        binding.rcvAllChapter.adapter = allChapterAdapter

        val database = AppDatabase.getInstance(requireContext())
        // Visibility is decided once here from whether the database holds this manga; onResume
        // does not recompute it.
        if (database.containsManga(mangaList.id!!)) {
            binding.layoutReadContinue.visibility = View.VISIBLE
        } else {
            binding.layoutReadContinue.visibility = View.GONE
        }

        binding.rcvContinueChapter.layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
        continueChapterAdapter = ChapterAdapter2(
            context = requireContext(),
            listChapter = continueChapters,
            mangaList = mangaList,
            typeRead = "ONLINE",
            object : ChapterAdapter2.OnChapterClickListener {
                override fun onChapterSelected(position: Int) {
                    // The tapped position is ignored because the row holds only the chapter at
                    // continueIndex.
                    ReadMangaActivity.start(
                        context = requireContext(),
                        position = continueIndex,
                        mangaItem = mangaList,
                        type = DisplayMode.ONLINE
                    )
                }
            })
        binding.rcvContinueChapter.adapter = continueChapterAdapter

        val newChapters: ArrayList<Chapter> = ArrayList()

        // The last four chapters of the reversed list are taken and then reversed again, so the
        // newest chapter comes first. With 120 chapters the row is 119, 118, 117, 116.
        if (chapters.size >= 4) {
            for (i in chapters.size - 4 until chapters.size) {
                newChapters.add(
                    chapters[i]
                )
            }
        } else {
            newChapters.addAll(chapters)
        }
        newChapters.reverse()

        binding.rcvNewChapter.layoutManager = GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
        newChapterAdapter = ChapterAdapter2(
            context = requireContext(),
            listChapter = newChapters,
            mangaList = mangaList,
            typeRead = "ONLINE",
            object : ChapterAdapter2.OnChapterClickListener {
                override fun onChapterSelected(position: Int) {
                    saveMangaList()
                    var pos: Int
                    // This undoes that reversal: size 120 and position 2 give 119 - 2 = 117, which
                    // is the third item shown.
                    pos = chapters.size - 1
                    pos -= position
                    ReadMangaActivity.start(
                        context = requireContext(),
                        position = pos,
                        mangaItem = mangaList,
                        type = DisplayMode.ONLINE
                    )
                }
            })
        binding.rcvNewChapter.adapter = newChapterAdapter

        groupAdapter = GroupChapterAdapter(
            groupItems,
            requireContext(),
            object : GroupChapterAdapter.OnGroupClickListener {
                // A locked group first shows a rewarded video. The actual switch happens when
                // rewardReceiver gets the close or not-available broadcast.
                override fun onLockedGroupSelected(pos: Int) {
                    pendingGroup = pos

                    AdsHelper.getInstance().showCurrentRewardedVideoAds(requireContext())
                }

                // An open group takes no ad step and switches immediately.
                override fun onGroupSelected(pos: Int) {
                    selectGroup(pos)
                }
            })
    }

    private fun setupDialogContent() {

        val title = dialog.findViewById<TextView>(R.id.title)
        title.text = resources.getString(R.string.txt_list_chapter)

        val listGroup = dialog.findViewById<RecyclerView>(R.id.list_group)
        listGroup.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        listGroup.adapter = groupAdapter

        progressBar.visibility = View.GONE
    }

    private fun restoreGroupChecks() {
        if (null != groupAdapter) {
            // The key joins webConfig with the manga id. The stored list holds page indices as
            // strings, as written by storeWatchedGroup.
            val key = AppConfig.getInstance(requireContext()).webConfig + mangaList.id!!
            val dataBase = AppDatabase.getInstance(requireContext())
            if (dataBase.hasStoredList(key)) {
                val listGroup = dataBase.getStoredList(key)

                for (i in groupItems.indices) {
                    for (j in listGroup.indices) {
                        // Each stored string is parsed with toInt and matched against every page
                        // index. Pages not listed keep their current unlock value.
                        if (i == listGroup[j].toInt()) {
                            groupItems[i].unlock = true
                        }
                    }
                }

                dataBase.saveStoredList(key, listGroup)
            }

            // The adapter is notified even when nothing is stored, so the dialog reflects the
            // flags as they stand.
            groupAdapter!!.notifyDataSetChanged()
        }
    }

    private fun saveMangaList() {
        val database = AppDatabase.getInstance(requireContext())
        database.saveMangaList(mangaList.id!!, JsonHelper.toJsonMangaList(mangaList))
    }

    private fun selectGroup(pos: Int) {
        Log.d("TAG", "onClickGroup: pos $pos")

        if (groupItems.isEmpty())
            return
        // Picking the page already shown keeps groupChapters as it is, but the label update, the
        // notify and the dismiss below still run.
        if (pos != selectedGroup) {
            if (pos == 0) {
                groupChapters.clear()
                for (i in 0..49) {
                    groupChapters.add(chapters[i])
                }
            } else {
                groupChapters.clear()
                // The end is clamped to the list size. With 120 chapters, page 2 covers indices
                // 100..119.
                val start = pos * 50
                var end = start + 50
                end = if (end >= chapters.size) {
                    chapters.size
                } else {
                    end
                }
                for (i in start until end) {
                    groupChapters.add(chapters[i])
                }
            }
        }
        selectedGroup = pos
        currentGroup = pos
        binding.groupChapter.text = groupItems[pos].groupName

        allChapterAdapter.notifyDataSetChanged()

        // The dialog is also dismissed when this runs from rewardReceiver, which closes it after
        // the ad.
        dialog.dismiss()
    }

    private fun storeWatchedGroup(pos: Int) {
        val key = AppConfig.getInstance(requireContext()).webConfig + mangaList.id!!
        val dataBase = AppDatabase.getInstance(requireContext())
        // An existing list gets the index appended only if it is not already present, so
        // duplicates are never saved. For the first unlock of a manga, insertStoredList creates
        // the entry instead.
        if (dataBase.hasStoredList(key)) {
            val storedList = dataBase.getStoredList(key)
            var add = true

            for (s in storedList) {
                if (pos.toString() == s) {
                    add = false
                }
            }
            if (add) {
                storedList.add(pos.toString())
                dataBase.saveStoredList(key, storedList)
            }
        } else {
            val storeList: ArrayList<String> = ArrayList()
            storeList.add(pos.toString())

            dataBase.insertStoredList(key, storeList, requireContext())
        }
    }
}
