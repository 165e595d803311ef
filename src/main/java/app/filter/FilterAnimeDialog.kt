/*
 * Shows a dialog of search-filter spinners whose options depend on the source site configured in
 * AppConfig, and reports each pick to an OnFilterSelectedListener. On creation, onCreate sets the
 * layout, then setupWindow sizes the window and calls setupSpinners. setupSpinners fills the
 * option lists, through populateFilterLists and its helpers, before building one adapter per
 * spinner. Each spinner callback passes the chosen Genres entry to the listener right away and
 * records its index in the matching position field. OK only asks the listener to apply; Cancel
 * just dismisses.
 */
package app.filter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat

import app.binding.FilterDialogBinding
import app.config.AppConfig
import app.model.Genres

import baca.komik.ncb.R

class FilterAnimeDialog(context: Context, onItemSpinnerClick: OnFilterSelectedListener) :
    Dialog(context){

    private lateinit var binding: FilterDialogBinding
    /**
     * Index of the last pick in each spinner, passed to setSelection when the spinners are built.
     * Each starts at 0, the first entry, which is the "all" or "no constraint" option wherever a
     * list has one.
     */
    private var genresPosition = 0
    private var removeGenresPosition = 0
    private var forPosition = 0
    private var countryPosition = 0
    private var statusPosition = 0
    private var countChapPosition = 0
    private var sortPosition = 0
    val tag = "FilterAnimeDialog_T"
    /**
     * Option lists. The first Genres argument is a query-style fragment such as "status=-1", and
     * name is the label shown. A list stays empty when the configured site offers no such filter.
     */
    private val statusList = ArrayList<Genres>()
    private val genresList = ArrayList<Genres>()
    private val removeGenresList = ArrayList<Genres>()
    private val forList = ArrayList<Genres>()
    private val sortList = ArrayList<Genres>()
    private val countryList = ArrayList<Genres>()
    private val countChapList = ArrayList<Genres>()
    /**
     * Receives every spinner pick and the apply request. It is a public var, so a caller can swap
     * it after construction; the swap takes effect on the next callback.
     */
    var listener = onItemSpinnerClick

    /**
     * The seven selection callbacks fire as soon as a spinner changes, not on OK. By the time
     * onApply runs, the listener already holds the latest value of every filter.
     */
    interface OnFilterSelectedListener {
        fun onGenresSelected(genres: Genres)
        fun onRemoveGenresSelected(genres: Genres)
        fun onForSelected(genres: Genres)
        fun onCountrySelected(genres: Genres)
        fun onStatusSelected(genres: Genres)
        fun onCountChapSelected(genres: Genres)
        fun onSortSelected(genres: Genres)

        /**
         * The dialog is passed in because OK does not dismiss it. The implementer decides whether
         * to close it after applying.
         */
        fun onApply(dialog: Dialog)
    }

    /**
     * findViewById searches the content view, so this must run after setContentView. onCreate
     * guarantees that by calling setupWindow last.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            onOkClick(it)
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
    }

    /**
     * Leaves the dialog open and delegates to onApply.
     */
    private fun onOkClick(view: View) {
        listener.onApply(this)
    }

    /**
     * Closes without calling onApply. Picks already reported through the selection callbacks stay
     * with the listener, because Cancel does not undo them.
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    // The available filter options depend on the configured source site
    private fun populateFilterLists(context: Context) {
        // The lists are only appended to, never cleared, so this must run once per dialog. Running
        // it again would duplicate every entry; setupSpinners is its only caller, and that runs
        // from onCreate.
        addCategoryItems(genresList)
        addNotGenreItems(removeGenresList)
        // If webConfig matches neither site, no branch runs and the helpers add nothing either.
        // Every spinner then gets an empty adapter and no callback ever fires.
        when {
            AppConfig.getInstance(context).webConfig == "bacakomik" -> {
                // On this site removeGenresList and forList stay empty, so their rows are hidden
                // rather than shown as empty spinners.
                findViewById<View>(R.id.ll_remove_genres).visibility = View.GONE
                findViewById<View>(R.id.ll_for).visibility = View.GONE
                // The "not finished" status uses value 0 here, but 1 in the komikindo branch. The
                // two are not interchangeable.
                statusList.add(Genres("status=-1", context.resources.getString(R.string.txt_filter_search_all)))
                statusList.add(Genres("status=0", context.resources.getString(R.string.txt_filter_search_status_not_finish)))
                statusList.add(Genres("status=2", context.resources.getString(R.string.txt_filter_search_status_finish)))
                sortList.add(Genres("sort=0", context.resources.getString(R.string.txt_filter_search_sort_date_za)))
                sortList.add(Genres("sort=1", context.resources.getString(R.string.txt_filter_search_sort_date_az)))
                countryList.add(Genres("country=0", context.resources.getString(R.string.txt_filter_search_all)))
                countryList.add(Genres("country=1", context.resources.getString(R.string.txt_filter_search_country_china)))
                countryList.add(Genres("country=2", context.resources.getString(R.string.txt_filter_search_country_vietnam)))
                countryList.add(Genres("country=3", context.resources.getString(R.string.txt_filter_search_country_korea)))
                countryList.add(Genres("country=4", context.resources.getString(R.string.txt_filter_search_country_japan)))
                countryList.add(Genres("country=5", context.resources.getString(R.string.txt_filter_search_country_usa)))
                // The lowest chapter bound is 0 here but 1 for komikindo, though both labels read
                // "> 0".
                countChapList.add(Genres("minchapter=0", "> 0"))
                countChapList.add(Genres("minchapter=50", ">= 50"))
                countChapList.add(Genres("minchapter=100", ">= 100"))
                countChapList.add(Genres("minchapter=200", ">= 200"))
                countChapList.add(Genres("minchapter=300", ">= 300"))
                countChapList.add(Genres("minchapter=400", ">= 400"))
                countChapList.add(Genres("minchapter=500", ">= 500"))
            }
            AppConfig.getInstance(context).webConfig == "komikindo" -> {
                // countryList stays empty on this site, so its row is hidden. The sort list is
                // also left empty in this branch.
                findViewById<View>(R.id.ll_country).visibility = View.GONE
                statusList.add(Genres("status=-1", context.resources.getString(R.string.txt_filter_search_all)))
                statusList.add(Genres("status=1", context.resources.getString(R.string.txt_filter_search_status_not_finish)))
                statusList.add(Genres("status=2", context.resources.getString(R.string.txt_filter_search_status_finish)))

                // The for-list has only the "all" entry, so its spinner can only report gender=-1.
                forList.add(Genres("gender=-1", context.resources.getString(R.string.txt_filter_search_all)))

                countChapList.add(Genres("minchapter=1", "> 0 chapter"))
                countChapList.add(Genres("minchapter=50", ">= 50 chapter"))
                countChapList.add(Genres("minchapter=100", ">= 100 chapter"))
                countChapList.add(Genres("minchapter=200", ">= 200 chapter"))
                countChapList.add(Genres("minchapter=300", ">= 300 chapter"))
                countChapList.add(Genres("minchapter=400", ">= 400 chapter"))
                countChapList.add(Genres("minchapter=500", ">= 500 chapter"))
            }
        }
    }

    /**
     * setContentView must come before setupWindow, because every later step looks up views by id
     * in this content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilterDialogBinding.inflate(layoutInflater)
        setContentView(R.layout.filter_dialog)
        setupWindow()
    }

    private fun setupWindow() {
        // The window exists once the dialog is created, so the !! does not throw here. Full width
        // with wrapped height lets the dialog span the screen while staying as tall as its
        // content.
        window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // A transparent window background means only the layout's own drawing is visible around
        // the content.
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // The back key cancels the dialog, which, like Cancel, closes it without onApply.
        setCancelable(true)
        setupSpinners()
        bindClickListeners()
    }

    /**
     * Adds the genre options for the configured site into the given list. The first entry always
     * has an empty value after "=" and is labelled "all", so index 0 means no genre constraint.
     * bacakomik gets 45 entries under the "category=" key; komikindo gets 56 under "genres=".
     */
    private fun addCategoryItems(list: ArrayList<Genres>) {
        when {
            AppConfig.getInstance(context).webConfig == "bacakomik" -> {
                list.add(Genres("category=",context.resources.getString(R.string.txt_filter_search_all)))
                list.add(Genres("category=26","Hành động"))
                list.add(Genres("category=27","Phiêu lưu"))
                list.add(Genres("category=62","Anime"))
                list.add(Genres("category=91","Chuyển sinh"))
                list.add(Genres("category=90","Cổ đại"))
                list.add(Genres("category=28","Hài kịch"))
                list.add(Genres("category=60","Comic"))
                list.add(Genres("category=99","Ác quỷ"))
                list.add(Genres("category=100","Trinh thám"))
                list.add(Genres("category=96","Doujinshi"))
                list.add(Genres("category=29","Drama"))
                list.add(Genres("category=30","Fantasy"))
                list.add(Genres("category=47","Harem"))
                list.add(Genres("category=51","Lịch sử"))
                list.add(Genres("category=44","Kinh dị"))
                list.add(Genres("category=468","Huyền huyễn"))
                list.add(Genres("category=85","Isekai"))
                list.add(Genres("category=54","Josei"))
                list.add(Genres("category=69","Mafia"))
                list.add(Genres("category=58","Phép thuật"))
                list.add(Genres("category=35","Manhua"))
                list.add(Genres("category=49","Manhwa"))
                list.add(Genres("category=41","Martial Arts"))
                list.add(Genres("category=101","Quân đội"))
                list.add(Genres("category=39","Bí ẩn"))
                list.add(Genres("category=87","Ngôn tình"))
                list.add(Genres("category=95","One Shot"))
                list.add(Genres("category=40","Tâm lý"))
                list.add(Genres("category=36","Lãng mạn"))
                list.add(Genres("category=37","School life"))
                list.add(Genres("category=43","Sci-fi"))
                list.add(Genres("category=42","Seinen"))
                list.add(Genres("category=38","Shoujo"))
                list.add(Genres("category=98","Shoujo Ai"))
                list.add(Genres("category=31","Shounen"))
                list.add(Genres("category=86","Shounen Ai"))
                list.add(Genres("category=46","Slice of life"))
                list.add(Genres("category=57","Thể thao"))
                list.add(Genres("category=32","Supernatural"))
                list.add(Genres("category=52","Bi kịch"))
                list.add(Genres("category=82","Trọng sinh"))
                list.add(Genres("category=92","Truyện Màu"))
                list.add(Genres("category=55","Webtoon"))
                list.add(Genres("category=88","Xuyên Không"))
            }
            // Ids here run 1 to 60 but skip 19, 22, 29, 31 and 46, so index and id drift apart
            // after 18. For example, index 11 is genres=11 (Drama), but index 19 is genres=20
            // (Josei).
            AppConfig.getInstance(context).webConfig == "komikindo" -> {
                list.add(Genres("genres=",context.resources.getString(R.string.txt_filter_search_all)))
                list.add(Genres("genres=1","Hành động"))
                list.add(Genres("genres=2","Người lớn"))
                list.add(Genres("genres=3","Phiêu lưu"))
                list.add(Genres("genres=4","Anime"))
                list.add(Genres("genres=5","Chuyển sinh"))
                list.add(Genres("genres=6","Comedy"))
                list.add(Genres("genres=7","Comic"))
                list.add(Genres("genres=8","Nấu ăn"))
                list.add(Genres("genres=9","Cổ đại"))
                list.add(Genres("genres=10","Doujinshi"))
                list.add(Genres("genres=11","Drama"))
                list.add(Genres("genres=12","Đam mỹ"))
                list.add(Genres("genres=13","Ecchi"))
                list.add(Genres("genres=14","Fantasy"))
                list.add(Genres("genres=15","Gender Bender"))
                list.add(Genres("genres=16","Harem"))
                list.add(Genres("genres=17","Lịch sử"))
                list.add(Genres("genres=18","Horror"))
                list.add(Genres("genres=20","Josei"))
                list.add(Genres("genres=21","Live action"))
                list.add(Genres("genres=23","Manga"))
                list.add(Genres("genres=24","Manhua"))
                list.add(Genres("genres=25","Manhwa"))
                list.add(Genres("genres=26","Martial Arts"))
                list.add(Genres("genres=27","Mature"))
                list.add(Genres("genres=28","Mecha"))
                list.add(Genres("genres=30","Mystery"))
                list.add(Genres("genres=32","Ngôn Tình"))
                list.add(Genres("genres=33","One shot"))
                list.add(Genres("genres=34","Psychological"))
                list.add(Genres("genres=35","Romance"))
                list.add(Genres("genres=36","School Life"))
                list.add(Genres("genres=37","Sci-fi"))
                list.add(Genres("genres=38","Seinen"))
                list.add(Genres("genres=39","Shoujo"))
                list.add(Genres("genres=40","Shoujo Ai"))
                list.add(Genres("genres=41","Shounen"))
                list.add(Genres("genres=42","Shounen Ai"))
                list.add(Genres("genres=43","Slice of Life"))
                list.add(Genres("genres=44","Smut"))
                list.add(Genres("genres=45","Soft Yaoi"))
                list.add(Genres("genres=47","Sports"))
                list.add(Genres("genres=48","Supernatural"))
                list.add(Genres("genres=49","Tạp chí truyện tranh"))
                list.add(Genres("genres=50","Thiếu Nhi"))
                list.add(Genres("genres=51","Tragedy"))
                list.add(Genres("genres=52","Trinh Thám"))
                list.add(Genres("genres=53","Truyện Màu"))
                list.add(Genres("genres=54","Truyện scan"))
                list.add(Genres("genres=55","Việt Nam"))
                list.add(Genres("genres=56","Webtoon"))
                list.add(Genres("genres=57","Xuyên Không"))
                list.add(Genres("genres=58","Yaoi"))
                list.add(Genres("genres=59","Yuri"))
                list.add(Genres("genres=60","16+"))
            }
        }
    }

    /**
     * Only komikindo gets exclusion options, so the list stays empty for any other site. Entries
     * mirror the komikindo genre list in the same order under "notgenres=". An index in this
     * spinner and in the genre spinner therefore name the same id.
     */
    private fun addNotGenreItems(list: ArrayList<Genres>) {
        when {
            AppConfig.getInstance(context).webConfig == "komikindo" -> {
                // The empty-valued first entry is the default at index 0 and means nothing is
                // excluded.
                list.add(Genres("notgenres=","Không chọn"))
                list.add(Genres("notgenres=1","Hành động"))
                list.add(Genres("notgenres=2","Người lớn"))
                list.add(Genres("notgenres=3","Phiêu lưu"))
                list.add(Genres("notgenres=4","Anime"))
                list.add(Genres("notgenres=5","Chuyển sinh"))
                list.add(Genres("notgenres=6","Comedy"))
                list.add(Genres("notgenres=7","Comic"))
                list.add(Genres("notgenres=8","Nấu ăn"))
                list.add(Genres("notgenres=9","Cổ đại"))
                list.add(Genres("notgenres=10","Doujinshi"))
                list.add(Genres("notgenres=11","Drama"))
                list.add(Genres("notgenres=12","Đam mỹ"))
                list.add(Genres("notgenres=13","Ecchi"))
                list.add(Genres("notgenres=14","Fantasy"))
                list.add(Genres("notgenres=15","Gender Bender"))
                list.add(Genres("notgenres=16","Harem"))
                list.add(Genres("notgenres=17","Lịch sử"))
                list.add(Genres("notgenres=18","Horror"))
                list.add(Genres("notgenres=20","Josei"))
                list.add(Genres("notgenres=21","Live action"))
                list.add(Genres("notgenres=23","Manga"))
                list.add(Genres("notgenres=24","Manhua"))
                list.add(Genres("notgenres=25","Manhwa"))
                list.add(Genres("notgenres=26","Martial Arts"))
                list.add(Genres("notgenres=27","Mature"))
                list.add(Genres("notgenres=28","Mecha"))
                list.add(Genres("notgenres=30","Mystery"))
                list.add(Genres("notgenres=32","Ngôn Tình"))
                list.add(Genres("notgenres=33","One shot"))
                list.add(Genres("notgenres=34","Psychological"))
                list.add(Genres("notgenres=35","Romance"))
                list.add(Genres("notgenres=36","School Life"))
                list.add(Genres("notgenres=37","Sci-fi"))
                list.add(Genres("notgenres=38","Seinen"))
                list.add(Genres("notgenres=39","Shoujo"))
                list.add(Genres("notgenres=40","Shoujo Ai"))
                list.add(Genres("notgenres=41","Shounen"))
                list.add(Genres("notgenres=42","Shounen Ai"))
                list.add(Genres("notgenres=43","Slice of Life"))
                list.add(Genres("notgenres=44","Smut"))
                list.add(Genres("notgenres=45","Soft Yaoi"))
                list.add(Genres("notgenres=47","Sports"))
                list.add(Genres("notgenres=48","Supernatural"))
                list.add(Genres("notgenres=49","Tạp chí truyện tranh"))
                list.add(Genres("notgenres=50","Thiếu Nhi"))
                list.add(Genres("notgenres=51","Tragedy"))
                list.add(Genres("notgenres=52","Trinh Thám"))
                list.add(Genres("notgenres=53","Truyện Màu"))
                list.add(Genres("notgenres=54","Truyện scan"))
                list.add(Genres("notgenres=55","Việt Nam"))
                list.add(Genres("notgenres=56","Webtoon"))
                list.add(Genres("notgenres=57","Xuyên Không"))
                list.add(Genres("notgenres=58","Yaoi"))
                list.add(Genres("notgenres=59","Yuri"))
                list.add(Genres("notgenres=60","16+"))
            }
        }
    }

    /**
     * The seven spinners follow one pattern: copy names into a String list in the same order, set
     * the adapter, restore the stored index, and attach a callback. Because the orders match, the
     * callback's position indexes straight back into the Genres list.
     */
    private fun setupSpinners() {
        // The lists must be filled before the adapters are built. An adapter holds only the names
        // copied from these lists at this point.
        populateFilterLists(context)

        // All seven ids must exist in filter_dialog, even for rows populateFilterLists hides, or
        // these lookups fail.
        val spinnerGenres: AppCompatSpinner = findViewById(R.id.spinner_genres)
        val spinnerRemoveGenres: AppCompatSpinner = findViewById(R.id.spinner_remove_genres)
        val spinnerFor: AppCompatSpinner = findViewById(R.id.spinner_for)
        val spinnerCountry: AppCompatSpinner = findViewById(R.id.spinner_country)
        val spinnerStatus: AppCompatSpinner = findViewById(R.id.spinner_status)
        val spinnerCountChap: AppCompatSpinner = findViewById(R.id.spinner_count_chap)
        val spinnerSort: AppCompatSpinner = findViewById(R.id.spinner_sort)

        // A null name would throw at name!!. Every entry added in this file has a non-null label.
        val genrelist = ArrayList<String>()
        for (i in genresList.indices) {
            genrelist.add(genresList[i].name!!)
        }
        spinnerGenres.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, genrelist)
        // With a fresh dialog this is index 0. Android spinners also report their initial
        // selection once laid out, so the listener hears the default entry without a user tap.
        spinnerGenres.setSelection(genresPosition)
        // Reports the Genres entry at the chosen index, then remembers that index in
        // genresPosition.
        spinnerGenres.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                listener.onGenresSelected(genresList[position])

                genresPosition = position
                // Child 0 of the spinner is the view showing the current choice. The cast relies
                // on the dropdown item layout's root being a TextView. Recoloring it applies the
                // theme text color to the closed spinner's label.
                val textView = parent.getChildAt(0) as TextView
                textView.setTextColor(ContextCompat.getColor(this@FilterAnimeDialog.context, R.color.text_color_in_theme))
            }

            // No entry becomes unselected in a spinner with items, so nothing needs resetting.
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        val removeGenrelist = ArrayList<String>()
        for (i in removeGenresList.indices) {
            removeGenrelist.add(removeGenresList[i].name!!)
        }
        // This adapter is empty unless the site is komikindo. With no items, no callback fires and
        // removeGenresPosition stays 0.
        spinnerRemoveGenres.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, removeGenrelist)
        // Restores the last exclusion index, 0 on a fresh dialog.
        spinnerRemoveGenres.setSelection(removeGenresPosition)
        spinnerRemoveGenres.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Reports the excluded genre, for example notgenres=6 at index 6, then stores the
                // index.
                listener.onRemoveGenresSelected(removeGenresList[position])

                removeGenresPosition = position
                val textView = parent.getChildAt(0) as TextView
                textView.setTextColor(ContextCompat.getColor(this@FilterAnimeDialog.context, R.color.text_color_in_theme))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        val forlist = ArrayList<String>()
        for (i in forList.indices) {
            forlist.add(forList[i].name!!)
        }
        // On komikindo this spinner has a single entry, so position is always 0. On bacakomik it
        // is empty and its row is hidden.
        spinnerFor.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, forlist)
        spinnerFor.setSelection(forPosition)
        spinnerFor.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Reports the for-list entry, gender=-1 whenever the list is filled, and records
                // its index.
                listener.onForSelected(forList[position])

                forPosition = position
                val textView = parent.getChildAt(0) as TextView
                textView.setTextColor(ContextCompat.getColor(this@FilterAnimeDialog.context, R.color.text_color_in_theme))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        val countrylist = ArrayList<String>()
        for (i in countryList.indices) {
            countrylist.add(countryList[i].name!!)
        }
        // The country list is filled only for bacakomik, with six entries; index 0 is country=0,
        // "all".
        spinnerCountry.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, countrylist)
        spinnerCountry.setSelection(countryPosition)
        spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // For example, index 4 reports country=4 and sets countryPosition to 4.
                listener.onCountrySelected(countryList[position])

                countryPosition = position
                val textView = parent.getChildAt(0) as TextView
                textView.setTextColor(ContextCompat.getColor(this@FilterAnimeDialog.context, R.color.text_color_in_theme))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        val statuslist = ArrayList<String>()
        for (i in statusList.indices) {
            statuslist.add(statusList[i].name!!)
        }
        // Both sites give three status entries, with status=-1 at index 0 as the default.
        spinnerStatus.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, statuslist)
        spinnerStatus.setSelection(statusPosition)
        spinnerStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Index 1 reports status=0 on bacakomik but status=1 on komikindo, so callers must
                // use the reported entry rather than the index.
                listener.onStatusSelected(statusList[position])

                statusPosition = position
                val textView = parent.getChildAt(0) as TextView
                textView.setTextColor(ContextCompat.getColor(this@FilterAnimeDialog.context, R.color.text_color_in_theme))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        val countChaplist = ArrayList<String>()
        for (i in countChapList.indices) {
            countChaplist.add(countChapList[i].name!!)
        }
        // Both sites give seven chapter thresholds, from the lowest bound at index 0 up to
        // minchapter=500 at index 6.
        spinnerCountChap.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, countChaplist)
        spinnerCountChap.setSelection(countChapPosition)
        spinnerCountChap.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // For example, index 2 reports minchapter=100 on either site and stores 2.
                listener.onCountChapSelected(countChapList[position])

                countChapPosition = position
                val textView = parent.getChildAt(0) as TextView
                textView.setTextColor(ContextCompat.getColor(this@FilterAnimeDialog.context, R.color.text_color_in_theme))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        val sortlist = ArrayList<String>()
        for (i in sortList.indices) {
            sortlist.add(sortList[i].name!!)
        }
        // The sort list is filled only for bacakomik, with two entries, sort=0 and sort=1.
        // Otherwise the adapter is empty and the callback never fires.
        spinnerSort.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, sortlist)
        spinnerSort.setSelection(sortPosition)
        spinnerSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Reports the chosen sort entry and remembers its index, as for the other
                // spinners.
                listener.onSortSelected(sortList[position])

                sortPosition = position
                // Recolors the closed spinner's label, like the other six callbacks.
                val textView = parent.getChildAt(0) as TextView
                textView.setTextColor(ContextCompat.getColor(this@FilterAnimeDialog.context, R.color.text_color_in_theme))
            }

            // Nothing needs resetting, as for the other spinners.
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
    }
}
