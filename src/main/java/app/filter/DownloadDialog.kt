/*
 * Lets the user download either every chapter or a numbered range up to maxChapter, and reports
 * the choice through DownloadCallback. When AppConfig's canShowAds() is true, the mode chooser and
 * range fields are shown and prefilled with 1..maxChapter. Otherwise the chooser is hidden, and OK
 * opens PremiumActivity instead. A single onClick handles all four clickable areas by view id, and
 * the allChapters flag, flipped by the two select methods, decides which callback OK fires. Views
 * are bound in onCreate, so onClick relies on that having run first.
 */
package app.filter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.config.AppConfig
import baca.komik.ncb.R
import baca.komik.ncb.activitys.PremiumActivity

class DownloadDialog(context: Context, maxChapter: Int, callbackDownload: DownloadCallback) :
    Dialog(
        context
    ), View.OnClickListener {
    private lateinit var tvTitle: TextView
    private lateinit var tvFromChap: TextView
    private lateinit var tvToChap: TextView
    private lateinit var layoutDownloadType: View
    private lateinit var layoutSpecialChap: View
    var maxChapter: Int
    var callback: DownloadCallback
    /**
     * Starts in all-chapters mode; only selectAllChapters and selectSpecialChapters change it,
     * each together with the checkbox icons and the range layout's visibility.
     */
    private var allChapters = true
    private lateinit var checkBoxAll: ImageView
    private lateinit var checkBoxSpecial: ImageView
    private lateinit var edtFromChap: EditText
    private lateinit var edtToChap: EditText

    private fun selectAllChapters() {
        layoutSpecialChap.visibility = View.GONE
        checkBoxAll.setImageResource(R.drawable.ic_download_checkbox_checked)
        checkBoxSpecial.setImageResource(R.drawable.ic_download_checkbox_uncheck)
        allChapters = true
    }

    private fun selectSpecialChapters() {
        layoutSpecialChap.visibility = View.VISIBLE
        checkBoxAll.setImageResource(R.drawable.ic_download_checkbox_uncheck)
        checkBoxSpecial.setImageResource(R.drawable.ic_download_checkbox_checked)
        allChapters = false
    }

    private fun setupViews() {
        window!!.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setCancelable(true)
        tvTitle = findViewById(R.id.title)
        tvFromChap = findViewById(R.id.tv_from_chap)
        tvToChap = findViewById(R.id.tv_to_chap)
        layoutDownloadType = findViewById(R.id.layout_download_type)
        layoutSpecialChap = findViewById(R.id.layout_special_chap)
        checkBoxAll = findViewById(R.id.check_all_chap)
        checkBoxSpecial = findViewById(R.id.check_special_chap)
        edtFromChap = findViewById(R.id.edt_start)
        edtToChap = findViewById(R.id.edt_end)
        findViewById<View>(R.id.layout_select_all_chap).setOnClickListener(this)
        findViewById<View>(R.id.layout_select_special_chap).setOnClickListener(this)
        findViewById<View>(R.id.tvCancel).setOnClickListener(this)
        findViewById<View>(R.id.tvOk).setOnClickListener(this)
        // The same check is repeated in onClick at press time, so the fields filled here are read
        // only on the path where it holds. Example: maxChapter 120 gives the labels ending " (1):"
        // and " (120):" and the fields "1" and "120".
        if (AppConfig.Companion.getInstance(context).canShowAds()) {
            layoutDownloadType.visibility = View.VISIBLE
            tvTitle.text = context.resources.getString(R.string.txt_download)
            tvFromChap.text = context.resources.getString(R.string.txt_from_chap) + " (1):"
            tvToChap.text =
                context.resources.getString(R.string.txt_to_chap) + " (" + maxChapter + "):"
            edtFromChap.setText("1")
            edtToChap.setText(maxChapter.toString())
        } else {
            layoutDownloadType.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Dispatches by view id; an id not listed here does nothing.
        when (v!!.id) {
            R.id.layout_select_all_chap -> selectAllChapters()
            R.id.layout_select_special_chap -> selectSpecialChapters()
            R.id.tvOk -> {
                // When this check fails, OK only starts PremiumActivity and does not dismiss, so
                // the dialog stays open behind it.
                if (AppConfig.Companion.getInstance(context).canShowAds()) {
                    if (allChapters) {
                        callback.onDownloadAll()
                        dismiss()
                        return
                    } else {
                        // Empty fields are rejected before any toInt call; each failure sets an
                        // error on one field and returns with the dialog still open.
                        val fromLength = edtFromChap.text.toString().length
                        val toLength = edtToChap.text.toString().length
                        if (fromLength == 0) {
                            edtFromChap.error =
                                context.resources.getString(R.string.txt_download_note_endter_chapter)
                            return
                        } else if (toLength == 0) {
                            edtToChap.error =
                                context.resources.getString(R.string.txt_download_note_endter_chapter)
                            return
                        }

                        val valueTo = edtToChap.text.toString().toInt()
                        val valueFrom = edtFromChap.text.toString().toInt()
                        // Example: from 10 and to 5 fail here, and the error lands on the from
                        // field if it has focus, otherwise on the to field.
                        if (valueTo < valueFrom) {
                            if (edtFromChap.hasFocus()) {
                                edtFromChap.error =
                                    context.resources.getString(R.string.txt_note_error_chap_1)
                            } else {
                                edtToChap.error =
                                    context.resources.getString(R.string.txt_note_error_chap_1)
                            }
                            return
                        }
                        val fromChapter = edtFromChap.text.toString().toInt()
                        // Each bound is checked against maxChapter separately, after the ordering
                        // check. With maxChapter 50, from 60 and to 70 pass the ordering check and
                        // then fail here on the from field.
                        if (fromChapter > maxChapter) {
                            edtFromChap.error =
                                context.resources.getString(R.string.txt_note_error_chap_2) + " (" + maxChapter + ")"
                            return
                        }
                        val toChapter = edtToChap.text.toString().toInt()
                        if (toChapter > maxChapter) {
                            edtToChap.error =
                                context.resources.getString(R.string.txt_note_error_chap_2) + " (" + maxChapter + ")"
                            return
                        }
                        // Only the exact text "0" is rewritten to "1", and it is rewritten in the
                        // field itself, so fields 0 and 5 lead to onDownloadRange(1, 5).
                        if (edtFromChap.text.toString() == "0") edtFromChap.setText("1")
                        // Parsed again after the rewrite, so from reflects the corrected field
                        // rather than valueFrom or fromChapter.
                        val from = edtFromChap.text.toString().toInt()
                        val to = edtToChap.text.toString().toInt()
                        callback.onDownloadRange(from, to)
                        dismiss()
                        return
                    }
                } else {
                    context.startActivity(Intent(context, PremiumActivity::class.java))
                }
            }

            R.id.tvCancel -> dismiss()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_dialog)
        setupViews()
    }

    interface DownloadCallback {
        fun onDownloadRange(from: Int, to: Int)
        fun onDownloadAll()
    }

    /**
     * Runs at construction, before onCreate, so maxChapter and callback are set before setupViews
     * builds the labels from maxChapter.
     */
    init {
        this.maxChapter = maxChapter
        callback = callbackDownload
    }
}
