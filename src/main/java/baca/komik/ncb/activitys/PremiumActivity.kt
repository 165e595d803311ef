/*
 * Shows a subscription screen that offers a monthly and a yearly plan through Google Play Billing.
 * onCreate preselects the monthly product in the shared BillingHelper and opens a BillingClient
 * connection. Once setup succeeds, it queries both subscription products and writes their offer
 * prices into the layout on the UI thread. Tapping a plan stores that plan's product id in
 * BillingHelper, and the submit button launches the purchase flow for whichever id is stored
 * there. Purchase results come back through onPurchasesUpdated, which hands them to BillingHelper;
 * an acknowledged purchase marks the user premium and logs an analytics event.
 */
package baca.komik.ncb.activitys

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.PremiumBinding
import app.config.AppConfig
import app.util.AppUtils
import app.utils.BillingHelper
import baca.komik.ncb.R
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.math.round

/**
 * Acts as its own PurchasesUpdatedListener, registered on the client in startBillingConnection, so
 * purchase results arrive at onPurchasesUpdated here.
 */
class PremiumActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var binding: PremiumBinding
    /**
     * Null until startBillingConnection builds it; launchBillingFlow, onPurchasesUpdated and
     * handlePurchasesUpdated dereference it with !!, so they rely on onCreate having already run.
     */
    private var billingClient: BillingClient? = null
    private val TAG = "PremiumActivity_T"

    /**
     * Analytics event names that onAcknowledgeResponse logs, one per plan.
     */
    private val MONTH_PURCHASE_KEY = "USER_PURCHASE_MONTH"
    private val YEAR_PURCHASE_KEY = "USER_PURCHASE_YEAR"

    enum class SubscriptionPeriod { YEAR, MONTH }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.hideStatusBar(window, this, ContextCompat.getColor(this, R.color.black))
        super.onCreate(savedInstanceState)
        binding = PremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Monthly is the default product, so pressing submit without choosing a plan buys the
        // monthly subscription.
        BillingHelper.helper.setSelectedProductId("sampledev.komik.sub.month")
        startBillingConnection()
        updatePremiumViews()
        setupClickListeners()
    }

    /**
     * When AppConfig.canShowAds is true, the remove-ads layout is hidden and the got-purchase
     * layout is shown; when it is false, the reverse. This runs only from onCreate, so a purchase
     * made on this screen does not swap the layouts until the activity is recreated.
     */
    private fun updatePremiumViews() {
        val canShowAds = AppConfig.getInstance(this).canShowAds()
        if (canShowAds) {
            binding.layoutRemoveAds.visibility = View.GONE
            binding.layoutGotPurchase.visibility = View.VISIBLE
        } else {
            binding.layoutRemoveAds.visibility = View.VISIBLE
            binding.layoutGotPurchase.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        binding.btnYearly.setOnClickListener { onYearClicked(it) }
        binding.btnMonthly.setOnClickListener { onMonthClicked(it) }
        binding.back.setOnClickListener { onBackClicked(it) }
        binding.btnSubmit.setOnClickListener { onSubscribeClicked(it) }
    }

    private fun onYearClicked(view: View) { selectPlan(SubscriptionPeriod.YEAR) }
    private fun onMonthClicked(view: View) { selectPlan(SubscriptionPeriod.MONTH) }
    private fun onBackClicked(view: View) { onBackPressed() }
    private fun onSubscribeClicked(view: View) { launchBillingFlow() }

    /**
     * Chooses one offer per product: with several offers the last one in the list goes to
     * showPricesForSubscription, and with exactly one offer it goes to showPricesForOffer. A null
     * or empty offer list leaves the price views as they were. The first pricing phase of the
     * chosen offer supplies the displayed price, and exceptions thrown while picking it are caught
     * and printed, so the loop in startBillingConnection moves on to the next product.
     */
    private fun loadSubscriptionPrices(productDetails: ProductDetails) {
        try {
            val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
            if (subscriptionOfferDetails == null || subscriptionOfferDetails.size == 0) return

            val size = subscriptionOfferDetails.size
            val subscriptionOfferDetails1 =
                if (size > 1) subscriptionOfferDetails[subscriptionOfferDetails.size - 1] else null
            val subscriptionOfferDetails0 =
                if (size > 1) null else subscriptionOfferDetails[0]

            if (subscriptionOfferDetails1 != null) {
                val formatPrice = subscriptionOfferDetails1.pricingPhases.pricingPhaseList[0].formattedPrice
                // Product detail callbacks can arrive off the main thread, so view updates are
                // posted with runOnUiThread.
                runOnUiThread {
                    showPricesForSubscription(productDetails, formatPrice, subscriptionOfferDetails1)
                }
            } else if (subscriptionOfferDetails0 != null) {
                val formatPrice = subscriptionOfferDetails0.pricingPhases.pricingPhaseList[0].formattedPrice
                runOnUiThread {
                    showPricesForOffer(productDetails, subscriptionOfferDetails0, formatPrice)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPricesForSubscription(
        productDetails: ProductDetails,
        formatPrice: String,
        subscriptionOfferDetails1: ProductDetails.SubscriptionOfferDetails
    ) {
        // Product ids other than the yearly and monthly ones are ignored.
        if (productDetails.productId == "sampledev.komik.sub.year") {
            binding.tvMoneyYear.text = formatPrice
            // Yearly price in micros spread over 12 months, in whole currency units
            val pricePerMonth = subscriptionOfferDetails1.pricingPhases.pricingPhaseList[0].priceAmountMicros / 12 / 1_000_000
            // Integer division has already dropped the fraction before round runs. For example,
            // 119_990_000 micros / 12 gives 9_999_166, and / 1_000_000 gives 9. round then returns
            // the Float 9.0, which is printed as "9.0".
            val roundedPrice = round(pricePerMonth.toFloat())
            // Label shape: "(" + rounded value + currency code + the per-month string + ")", e.g.
            // "(9.0USD" followed by the per-month text and ")".
            binding.tvMoneyPerMonth.text =
                "($roundedPrice${
                    subscriptionOfferDetails1.pricingPhases.pricingPhaseList[0].priceCurrencyCode
                }${getString(R.string.txt_per_month)})"
        } else if (productDetails.productId == "sampledev.komik.sub.month") {
            binding.tvMoneyMonth.text = formatPrice
        }
    }

    /**
     * Gives the same display as showPricesForSubscription but handles a product with a single
     * offer; the per-month label is built before either view is set.
     */
    private fun showPricesForOffer(
        productDetails: ProductDetails,
        subscriptionOfferDetails0: ProductDetails.SubscriptionOfferDetails,
        formatPrice: String
    ) {
        if (productDetails.productId == "sampledev.komik.sub.year") {
            val pricePerMonth = subscriptionOfferDetails0.pricingPhases.pricingPhaseList[0].priceAmountMicros / 12 / 1_000_000
            val roundedPrice = round(pricePerMonth.toFloat())
            val pricePerMonthString = "($roundedPrice${
                subscriptionOfferDetails0.pricingPhases.pricingPhaseList[0].priceCurrencyCode
            }${getString(R.string.txt_per_month)})"
            binding.tvMoneyYear.text = formatPrice
            binding.tvMoneyPerMonth.text = pricePerMonthString
        } else if (productDetails.productId == "sampledev.komik.sub.month") {
            binding.tvMoneyMonth.text = formatPrice
        }
    }

    /**
     * Stores the chosen product id in BillingHelper, where launchBillingFlow and
     * onAcknowledgeResponse later read it. It also swaps the checkbox images and the highlight
     * background so only one plan looks selected; setBackgroundResource(0) clears the other plan's
     * background.
     */
    private fun selectPlan(plan: SubscriptionPeriod) {
        if (plan == SubscriptionPeriod.YEAR) {
            BillingHelper.helper.setSelectedProductId("sampledev.komik.sub.year")
            binding.checkYear.setImageResource(R.drawable.ic_premium_checkbox_checked)
            binding.checkMonth.setImageResource(R.drawable.ic_premium_checkbox_unchecked)
            binding.btnYearly.setBackgroundResource(R.drawable.bg_select_pay_premium)
            binding.btnMonthly.setBackgroundResource(0)
        } else if (plan == SubscriptionPeriod.MONTH) {
            BillingHelper.helper.setSelectedProductId("sampledev.komik.sub.month")
            binding.checkYear.setImageResource(R.drawable.ic_premium_checkbox_unchecked)
            binding.checkMonth.setImageResource(R.drawable.ic_premium_checkbox_checked)
            binding.btnYearly.setBackgroundResource(0)
            binding.btnMonthly.setBackgroundResource(R.drawable.bg_select_pay_premium)
        }
    }

    /**
     * Buys whichever product id was stored last, either by selectPlan or by the default set in
     * onCreate.
     */
    private fun launchBillingFlow() {
        val mHelper = BillingHelper.helper
        mHelper.launchBillingFlow(this, billingClient!!, this, mHelper.getSelectedProductId())
    }

    private fun startBillingConnection() {
        // setListener(this) sends purchase results to onPurchasesUpdated; the billing library
        // requires pending purchases to be enabled before build.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Product details are queried only after a successful setup; on failure or
                // onBillingServiceDisconnected nothing retries, so the price views keep whatever
                // they held.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val productList = ArrayList<QueryProductDetailsParams.Product>()
                    val queryProductYear = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("sampledev.komik.sub.year")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                    productList.add(queryProductYear)

                    val queryProductMonth = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("sampledev.komik.sub.month")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                    productList.add(queryProductMonth)

                    val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()

                    // The query's result code is not checked; each returned product goes to
                    // loadSubscriptionPrices on its own, so the yearly and monthly prices fill
                    // separate views.
                    billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
                        for (productDetails in productDetailsList) {
                            loadSubscriptionPrices(productDetails)
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * OK with a non-null list passes the purchases to BillingHelper.handlePurchases on the UI
     * thread. ITEM_ALREADY_OWNED passes any supplied purchases to handleOwnedPurchases, or
     * otherwise asks restorePurchases to query the client. A cancel or any other code only logs or
     * does nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let {
                    runOnUiThread { handlePurchasesUpdated(it) }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {}
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(
                    TAG,
                    "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys."
                )
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                if (purchases != null && purchases.isNotEmpty()) {
                    val mHelper = BillingHelper.helper
                    mHelper.handleOwnedPurchases(this, purchases, mHelper.getSelectedProductId())
                } else {
                    val mHelper = BillingHelper.helper
                    mHelper.restorePurchases(this, billingClient!!, mHelper.getSelectedProductId())
                }
            }
            else -> {}
        }
    }

    /**
     * Passes purchasesListener along so that BillingHelper's acknowledgement result comes back to
     * onAcknowledgeResponse.
     */
    private fun handlePurchasesUpdated(purchases: MutableList<Purchase>) {
        val mHelper = BillingHelper.helper
        mHelper.handlePurchases(this, purchases, billingClient!!, purchasesListener)
    }

    /**
     * Wraps onAcknowledgeResponse as the acknowledgement callback that handlePurchasesUpdated
     * hands to BillingHelper.
     */
    var purchasesListener =
        AcknowledgePurchaseResponseListener { billingResult -> this.onAcknowledgeResponse(billingResult) }

    /**
     * Only an OK acknowledgement counts. Even then, premium is set only when AppConfig reports
     * that ads can no longer be shown. The logged event follows the currently selected product id;
     * an id matching neither plan logs nothing but still shows the success toast.
     */
    private fun onAcknowledgeResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (!AppConfig.getInstance(this).canShowAds()) {
                AppConfig.getInstance(this).isPremium = true
                val mHelper = BillingHelper.helper
                if (mHelper.getSelectedProductId() == "sampledev.komik.sub.month") {
                    FirebaseAnalytics.getInstance(this).logEvent(MONTH_PURCHASE_KEY, null)
                } else if (mHelper.getSelectedProductId() == "sampledev.komik.sub.year") {
                    FirebaseAnalytics.getInstance(this).logEvent(YEAR_PURCHASE_KEY, null)
                }
                Toast.makeText(this, getString(R.string.txt_purchase_success), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Releases the billing connection once the activity is gone; the ?. call skips this when the
     * client was never built.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
    }

    /**
     * Only calls the superclass, so the billing connection stays open while the activity is
     * stopped and ends only in onDestroy.
     */
    override fun onStop() {
        super.onStop()
    }
}
