/*
 * Wraps Play Billing subscription calls around a BillingClient the caller supplies.
 * launchBillingFlow looks up a product's details and opens the purchase sheet, and the caller's
 * PurchasesUpdatedListener receives the outcome. handlePurchases acknowledges fresh purchases, and
 * restorePurchases or querySubscriptions later read owned subscriptions to set AppConfig's premium
 * flag. The only state kept is the selected product id, reached through the companion's helper
 * instance.
 */
package app.utils

import android.app.Activity
import app.config.AppConfig
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Subscription purchases through Play Billing. The premium flag is written only from purchases
 * the store reports as PURCHASED and acknowledged; acknowledging a new one goes through the
 * caller's listener.
 */
class BillingHelper {
    /**
     * Plain holder for a product id between calls; empty until setSelectedProductId runs.
     */
    private var selectedProductId = ""

    fun getSelectedProductId(): String = selectedProductId

    fun setSelectedProductId(productId: String) {
        selectedProductId = productId
    }

    fun launchBillingFlow(activity: Activity, client: BillingClient, listener: PurchasesUpdatedListener, productId: String) {
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build()
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { result, list ->
            val offers = list.firstOrNull()?.subscriptionOfferDetails
            // An error code, no matching product or a product without subscription offers is
            // passed to the listener with null purchases, so the caller sees it as a purchase
            // update that brought nothing.
            if (result.responseCode != BillingClient.BillingResponseCode.OK || offers.isNullOrEmpty()) {
                listener.onPurchasesUpdated(result, null)
                return@queryProductDetailsAsync
            }
            // The last offer is the one whose price the premium screen shows.
            val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(list[0]).setOfferToken(offers.last().offerToken).build()
            // runOnUiThread makes the launch run on the main thread whatever thread delivered the
            // details callback.
            activity.runOnUiThread { client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()) }
        }
    }

    fun handlePurchases(activity: Activity, purchases: MutableList<Purchase>, client: BillingClient, listener: AcknowledgePurchaseResponseListener) {
        for (purchase in purchases) {
            // Pending purchases and ones already acknowledged are skipped; each acknowledgement
            // sent answers the same listener.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(), listener)
            }
        }
    }

    fun handleOwnedPurchases(activity: Activity, purchases: MutableList<Purchase>, productId: String) {
        // Only ever sets the flag to true: a list without a matching paid purchase leaves an
        // existing premium flag as it was.
        if (purchases.any { isPaid(it) && it.products.contains(productId) }) {
            AppConfig.getInstance(activity).isPremium = true
        }
    }

    fun restorePurchases(activity: Activity, client: BillingClient, productId: String) {
        // An error answer is ignored, so the premium flag stays unchanged.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                handleOwnedPurchases(activity, list, productId)
            }
        }
    }

    companion object {
        val helper = BillingHelper()

        private fun isPaid(purchase: Purchase): Boolean =
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged

        /**
         * Sets the premium flag to whether the store reports an active, acknowledged subscription
         * to one of the given products; an error answer leaves it as it is.
         */
        fun querySubscriptions(activity: Activity, client: BillingClient, productIds: ArrayList<String>, notify: Boolean) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Example: one acknowledged PURCHASED subscription whose products include an
                    // id in productIds gives true; an empty list gives false, so unlike
                    // handleOwnedPurchases this can turn premium off.
                    AppConfig.getInstance(activity).isPremium = list.any { p -> isPaid(p) && p.products.any { it in productIds } }
                }
            }
        }
    }
}
