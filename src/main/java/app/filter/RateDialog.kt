/*
 * Shows a full-width rating prompt with three buttons, mapped to onRateNow, onRateLater and
 * onCancelRate. Each press is forwarded to a RateCallback along with the dialog itself, and none
 * of the buttons dismisses it here.
 */
package app.filter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import baca.komik.ncb.R

class RateDialog(context: Context, onItemRateClick: RateCallback) : Dialog(
    context
) {
    /**
     * Read when a button is pressed, so replacing it after show() changes which receiver gets
     * later presses.
     */
    var callback = onItemRateClick

    private fun setupViews() {
        window!!.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        window!!.setBackgroundDrawableResource(R.color.transparent)
        // setupViews runs after the setCancelable(false) call in onCreate, so this true is the
        // setting left in force, and a back press can cancel the dialog.
        setCancelable(true)
        val tvRateLater: TextView = findViewById(R.id.tv_rate_later)
        val tvRateNow: TextView = findViewById(R.id.tv_rate_now)
        val tvRateCC: TextView = findViewById(R.id.tv_rate_cc)
        tvRateLater.setOnClickListener { view: View -> onRateLaterClicked(this, view) }
        tvRateNow.setOnClickListener { view: View -> onRateNowClicked(this, view) }
        tvRateCC.setOnClickListener { view: View -> onRateCCClicked(this, view) }
    }

    private fun onRateLaterClicked(dialog: RateDialog, view: View) {
        dialog.callback.onRateLater(dialog)
    }

    private fun onRateNowClicked(dialog: RateDialog, view: View) {
        dialog.callback.onRateNow(dialog)
    }

    private fun onRateCCClicked(dialog: RateDialog, view: View) {
        dialog.callback.onCancelRate(dialog)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite_rate_app)
        setCancelable(false)
        setupViews()
    }

    interface RateCallback {
        fun onRateNow(dialog: Dialog)
        fun onRateLater(dialog: Dialog)
        fun onCancelRate(dialog: Dialog)
    }
}
