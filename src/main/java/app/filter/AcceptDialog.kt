/*
 * Shows a full-width confirm dialog with cancel and OK buttons and forwards each press to an
 * AcceptCallback, passing the dialog itself so the caller decides whether to close it. onCreate
 * inflates the layout and only then binds the two buttons. So setCancelText and setOkText may be
 * called only after onCreate has run, for example after show(), since they write through lateinit
 * fields set there.
 */
package app.filter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import baca.komik.ncb.R

class AcceptDialog(context: Context, onItemAcceptClick: AcceptCallback) : Dialog(
    context
) {
    private lateinit var tvCancel: TextView
    private lateinit var tvOk: TextView
    /**
     * Public and mutable, so the receiver of button presses can be replaced after construction.
     */
    var callback = onItemAcceptClick

    private fun setupViews() {
        window!!.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setCancelable(true)
        tvCancel = findViewById(R.id.tvCancel)
        tvOk = findViewById(R.id.tvOk)
        // The listeners read callback at click time, not at bind time, and never dismiss the
        // dialog themselves; closing it is left to the callback.
        tvCancel.setOnClickListener { view: View -> onCancelClicked(this, view) }
        tvOk.setOnClickListener { view: View -> onOkClicked(this, view) }
    }

    private fun onCancelClicked(dialog: AcceptDialog, view: View) {
        dialog.callback.onCancel(dialog)
    }

    private fun onOkClicked(dialog: AcceptDialog, view: View) {
        dialog.callback.onOk(dialog)
    }

    /**
     * showDescription and setTitle look up their views on every call, so they also need the
     * content view that onCreate sets.
     */
    fun showDescription(des: String) {
        val tv: TextView = findViewById(R.id.des)
        tv.visibility = View.VISIBLE
        tv.text = des

    }

    fun setCancelText(text: String) {
        tvCancel.text = text
    }

    fun setOkText(text: String) {
        tvOk.text = text
    }

    fun setTitle(title: String) {
        val tvTitle: TextView = findViewById(R.id.title)
        tvTitle.text = title
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.accept_dialog)
        setupViews()
    }

    interface AcceptCallback {
        fun onCancel(dialog: Dialog)
        fun onOk(dialog: Dialog)
    }
}
