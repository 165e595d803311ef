/*
 * Tests the premium screen: choosing a plan sets the product id held by BillingHelper.helper and
 * swaps the checkbox drawables, and a purchase turns premium on only after it has been
 * acknowledged. The purchase path is called by hand: onPurchasesUpdated delivers the purchase,
 * then the activity's purchasesListener receives the acknowledge result, and only an OK result
 * sets isPremium on the config that TestHost.reset returns. Drawables are identified by the
 * resource id Robolectric records for them.
 */
package baca.komik.ncb.activitys

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.utils.BillingHelper
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The real Billing library runs here with no store behind it: every request answers with an error. */
@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {
    /**
     * setup runs create, start and resume before the activity is returned.
     */
    private fun start() = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
    /**
     * A BillingResult carrying only a response code, as the callbacks below receive it.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test
    fun plansSelectTheProductWhilePricesKeepTheirLayoutText() {
        TestHost.reset()
        val a = start()
        // Read before the looper runs, so the check after idling shows that the failing billing
        // answers leave the layout's price text as it was.
        val monthPrice = a.findViewById<TextView>(R.id.tvMoneyMonth).text
        // Runs every task posted to the main thread, including the billing library's error
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ContextCompat.getColor(a, R.color.black), a.window.navigationBarColor)
        assertTrue(a.findViewById<View>(R.id.layout_remove_ads).isShown)
        assertEquals(monthPrice, a.findViewById<TextView>(R.id.tvMoneyMonth).text)
        val checkYear = a.findViewById<ImageView>(R.id.check_year)
        a.findViewById<View>(R.id.btn_yearly).performClick()
        assertEquals("sampledev.komik.sub.year", BillingHelper.helper.getSelectedProductId())
        // createdFromResId names the drawable resource the ImageView was given.
        assertEquals(R.drawable.ic_premium_checkbox_checked, shadowOf(checkYear.drawable).createdFromResId)
        a.findViewById<View>(R.id.btn_monthly).performClick()
        assertEquals("sampledev.komik.sub.month", BillingHelper.helper.getSelectedProductId())
        assertEquals(R.drawable.ic_premium_checkbox_unchecked, shadowOf(checkYear.drawable).createdFromResId)
    }

    @Test
    fun theScreenOpensWithTheMonthlyPlanMarked() {
        TestHost.reset()
        val a = start()
        assertEquals("sampledev.komik.sub.month", BillingHelper.helper.getSelectedProductId())
        assertEquals(R.drawable.ic_premium_checkbox_checked, shadowOf(a.findViewById<ImageView>(R.id.check_month).drawable).createdFromResId)
        assertEquals(R.drawable.ic_premium_checkbox_unchecked, shadowOf(a.findViewById<ImageView>(R.id.check_year).drawable).createdFromResId)
        assertEquals(R.drawable.bg_select_pay_premium, shadowOf(a.findViewById<View>(R.id.btn_monthly).background).createdFromResId)
        // The plan that is not selected has no background at all.
        assertEquals(null, a.findViewById<View>(R.id.btn_yearly).background)
    }

    @Test
    fun onlyAnAcknowledgedPurchaseSetsPremium() {
        val config = TestHost.reset()
        val a = start()
        // Submit is pressed before the purchase arrives, in the order a real purchase follows.
        a.findViewById<View>(R.id.btn_submit).performClick()
        // A purchase as the library reports it: acknowledging it needs the store, which is not here.
        val bought = Purchase("""{"productId":"sampledev.komik.sub.month","purchaseToken":"t","purchaseState":0,"acknowledged":false}""", "")
        a.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(bought))
        // Even after all posted work runs, the reported purchase alone does not set premium.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(config.isPremium)
        // A failed acknowledgement leaves premium off; only the OK answer below turns it on and
        // shows the success toast.
        a.purchasesListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ERROR))
        assertFalse(config.isPremium)
        a.purchasesListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
        assertTrue(config.isPremium)
        assertEquals(a.getString(R.string.txt_purchase_success), ShadowToast.getTextOfLatestToast())
    }
}
