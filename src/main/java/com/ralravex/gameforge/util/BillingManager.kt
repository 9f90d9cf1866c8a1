/*
 * Connects to the Play Billing service, loads details for a fixed list of one-time products, runs
 * purchase flows and keeps an observable set of owned product IDs that is mirrored to
 * SharedPreferences. startConnection must be called first. A successful setup starts both the
 * product query and the purchase query, while a dropped connection schedules up to three delayed
 * reconnects. Purchase results arrive through onPurchasesUpdated, are merged into the owned set by
 * handlePurchase and are then acknowledged. Billing callbacks update state with postValue, so
 * observers get changes on the main thread, whereas clearError and clearPurchaseSuccess set values
 * directly.
 */
package com.ralravex.gameforge.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Manages Google Play Billing integration for in-app purchases.
 *
 * Handles connecting to the Play Billing service, querying available products,
 * launching purchase flows, processing purchases, and restoring previous purchases.
 */
class BillingManager(private val context: Context) : PurchasesUpdatedListener {

    companion object {
        private const val TAG = "BillingManager"

        // Product SKUs
        val PRODUCT_SKUS = listOf(
            "gameforge_pro_sprites",
            "gameforge_tileset_pack",
            "gameforge_animation_pro",
            "gameforge_ad_free"
        )

        // Persistence and retry settings
        private const val PREFS_NAME = "gameforge_purchases"
        /**
         * Cap on reconnect attempts after disconnects; the counter goes back to zero only after a
         * setup that reports OK.
         */
        private const val MAX_RETRY_COUNT = 3
        /**
         * Base delay, multiplied by the attempt number in retryConnection, so attempts 1, 2 and 3
         * wait 2000, 4000 and 6000 ms.
         */
        private const val RETRY_DELAY_MS = 2000L
    }

    /**
     * Null before startConnection and after endConnection; each method here that uses it checks
     * for null first.
     */
    private var billingClient: BillingClient? = null
    private var retryCount = 0

    /**
     * Stores one boolean per entry of PRODUCT_SKUS under the key "purchases_" plus the SKU. It
     * must be declared before _ownedSkus, because that property's initial value reads these
     * preferences during construction.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Observable state: available products
    private val _products = MutableLiveData<List<ProductDetails>>(emptyList())
    val products: LiveData<List<ProductDetails>> = _products

    // Observable state: owned product SKUs
    private val _ownedSkus = MutableLiveData<Set<String>>(loadOwnedSkusFromPrefs())
    /**
     * Starts from the persisted set so ownership is known before the store answers; replaced by
     * each purchase query and extended by each completed purchase.
     */
    val ownedSkus: LiveData<Set<String>> = _ownedSkus

    // Observable state: billing error message
    private val _billingError = MutableLiveData<String?>()
    /**
     * Holds only the latest user-facing message; a later error overwrites an earlier one until
     * clearError resets it to null.
     */
    val billingError: LiveData<String?> = _billingError

    // Observable state: purchase success (product SKU)
    private val _purchaseSuccess = MutableLiveData<String?>()
    /**
     * Holds the first product ID of the most recent completed purchase until clearPurchaseSuccess
     * resets it.
     */
    val purchaseSuccess: LiveData<String?> = _purchaseSuccess

    /**
     * Initializes the billing client and establishes a connection with Google Play.
     */
    fun startConnection() {
        // Every call builds a new client, including calls made by retryConnection, and registers
        // this object as the purchase listener.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Products and purchases are queried only after an OK setup; any other code posts
                // an error and starts no retry.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Billing client connected successfully")
                    retryCount = 0
                    queryProducts()
                    queryPurchases()
                } else {
                    Log.w(TAG, "Billing setup failed: ${billingResult.debugMessage}")
                    _billingError.postValue("Store unavailable (code ${billingResult.responseCode})")
                }
            }

            // Only a disconnect after setup leads to retries.
            override fun onBillingServiceDisconnected() {
                Log.w(TAG, "Billing service disconnected")
                retryConnection()
            }
        })
    }

    /**
     * Retries connection to the billing service with a delay that grows
     * linearly with each attempt.
     */
    private fun retryConnection() {
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++
            Log.d(TAG, "Retrying billing connection (attempt $retryCount/$MAX_RETRY_COUNT)")
            // Posting to the main looper runs startConnection on the main thread whatever thread
            // delivered the disconnect callback.
            Handler(Looper.getMainLooper()).postDelayed({
                startConnection()
            }, RETRY_DELAY_MS * retryCount)
        } else {
            // retryCount stays at the maximum here, so any later disconnect comes straight back to
            // this branch unless a setup succeeds.
            Log.e(TAG, "Max billing connection retries reached")
            _billingError.postValue("Unable to connect to Google Play. Please try again later.")
        }
    }

    /**
     * Queries available products from Google Play.
     */
    private fun queryProducts() {
        val client = billingClient ?: return

        // Every SKU is queried as a one-time product; IDs the store does not return are simply
        // absent from the result list.
        val productList = PRODUCT_SKUS.map { sku ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        client.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "Queried ${productDetailsList.size} products")
                // The posted list replaces the previous product list as a whole.
                _products.postValue(productDetailsList)
            } else {
                Log.w(TAG, "Product query failed: ${billingResult.debugMessage}")
                _billingError.postValue("Could not load store products.")
            }
        }
    }

    /**
     * Queries existing purchases from Google Play to restore state.
     */
    private fun queryPurchases() {
        val client = billingClient ?: return

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        client.queryPurchasesAsync(params) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Built fresh, so a successful query replaces the owned set instead of merging
                // into it; pending purchases are left out.
                val ownedSet = mutableSetOf<String>()
                for (purchase in purchaseList) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        ownedSet.addAll(purchase.products)
                        // Restored purchases are acknowledged here too, covering any whose earlier
                        // acknowledgement did not complete.
                        acknowledgePurchaseIfNeeded(purchase)
                    }
                }
                // Writes false for each known SKU missing from ownedSet, so a product the store no
                // longer returns is also dropped from preferences.
                saveOwnedSkusToPrefs(ownedSet)
                _ownedSkus.postValue(ownedSet)
                Log.d(TAG, "Restored ${ownedSet.size} purchases")
            } else {
                // On failure the persisted and observed owned sets keep their previous contents.
                Log.w(TAG, "Purchase query failed: ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Launches the purchase flow for a given product.
     * Call this from an Activity context.
     */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
        val client = billingClient
        // A flow starts only with a connected, ready client; otherwise an error is posted and
        // nothing else happens.
        if (client == null || !client.isReady) {
            _billingError.postValue("Store is not ready. Please try again.")
            return
        }

        // Use the first subscription offer token, if any
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken

        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        // The offer token is set only when the product reports subscription offers; otherwise just
        // the product details are passed.
        if (offerToken != null) {
            productDetailsParamsBuilder.setOfferToken(offerToken)
        }

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))
            .build()

        // This result only says whether the flow started; the purchase outcome arrives later
        // through onPurchasesUpdated.
        val launchResult = client.launchBillingFlow(activity, billingFlowParams)

        if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Launch billing flow failed: ${launchResult.debugMessage}")
            _billingError.postValue("Could not start purchase. Please try again.")
        }
    }

    /**
     * Callback from PurchasesUpdatedListener. Called when a purchase completes,
     * fails, or is cancelled.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The list can be null even with OK, in which case nothing is processed.
                purchases?.forEach { purchase ->
                    handlePurchase(purchase)
                }
            }
            // Cancellation posts no error message.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.d(TAG, "User cancelled the purchase")
                // Not an error - user chose to cancel
            }
            else -> {
                Log.w(TAG, "Purchase failed: ${billingResult.debugMessage}")
                _billingError.postValue("Purchase failed (code ${billingResult.responseCode}). Please try again.")
            }
        }
    }

    /**
     * Processes a single purchase: acknowledges it if necessary and
     * updates the owned SKUs set.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Update owned SKUs
            val currentOwned = _ownedSkus.value?.toMutableSet() ?: mutableSetOf()
            // Adds every product of the purchase to a copy of the current owned set, so previously
            // owned SKUs are kept.
            currentOwned.addAll(purchase.products)
            saveOwnedSkusToPrefs(currentOwned)
            _ownedSkus.postValue(currentOwned)

            // Notify success
            purchase.products.firstOrNull()?.let { sku ->
                _purchaseSuccess.postValue(sku)
            }

            // Acknowledgement is requested after the owned state has been updated and saved.
            acknowledgePurchaseIfNeeded(purchase)
        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // Pending purchases are not added to the owned set; the notice goes out through the
            // error channel.
            Log.d(TAG, "Purchase is pending: ${purchase.products}")
            _billingError.postValue("Purchase is pending. It will be completed shortly.")
        }
    }

    /**
     * Acknowledges a purchase if it hasn't been acknowledged yet.
     */
    private fun acknowledgePurchaseIfNeeded(purchase: Purchase) {
        // Already acknowledged purchases skip the request, so repeated purchase queries do not
        // acknowledge twice.
        if (!purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            // Skipped when the client is null; a failure is only logged, and the next purchase
            // query will try again because the purchase is still unacknowledged.
            billingClient?.acknowledgePurchase(acknowledgeParams) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "Purchase acknowledged: ${purchase.products}")
                } else {
                    Log.w(TAG, "Acknowledge failed: ${billingResult.debugMessage}")
                }
            }
        }
    }

    /**
     * Restores previously made purchases.
     */
    fun restorePurchases() {
        val client = billingClient
        if (client == null || !client.isReady) {
            _billingError.postValue("Store is not ready. Please try again.")
            return
        }
        // Uses the same readiness rule as launchPurchaseFlow before re-querying owned purchases.
        queryPurchases()
    }

    /**
     * Checks whether a specific product is in the owned SKUs set.
     */
    fun isOwned(productId: String): Boolean {
        // False when the set is null or lacks the ID; values sent with postValue show up here only
        // after they are dispatched to the main thread.
        return _ownedSkus.value?.contains(productId) == true
    }

    /**
     * Ends the billing connection.
     */
    fun endConnection() {
        billingClient?.endConnection()
        // With the reference cleared, the queries return early and launchPurchaseFlow and
        // restorePurchases post errors until startConnection is called again.
        billingClient = null
        Log.d(TAG, "Billing client disconnected")
    }

    /**
     * Clears any pending error state.
     */
    fun clearError() {
        // Uses setValue, so LiveData requires this call on the main thread; the same holds for
        // clearPurchaseSuccess.
        _billingError.value = null
    }

    /**
     * Clears the success state.
     */
    fun clearPurchaseSuccess() {
        _purchaseSuccess.value = null
    }

    // ── Persistence helpers ──

    private fun loadOwnedSkusFromPrefs(): Set<String> {
        // Only IDs in PRODUCT_SKUS can be loaded; a missing key counts as not owned.
        return PRODUCT_SKUS.filter { sku ->
            prefs.getBoolean("purchases_$sku", false)
        }.toSet()
    }

    private fun saveOwnedSkusToPrefs(skus: Set<String>) {
        val editor = prefs.edit()
        // Writes every known SKU as true or false, so the stored state matches the given set
        // exactly for those IDs; IDs outside PRODUCT_SKUS are never stored.
        PRODUCT_SKUS.forEach { sku ->
            editor.putBoolean("purchases_$sku", sku in skus)
        }
        // apply commits in the background and reports no result.
        editor.apply()
    }
}
