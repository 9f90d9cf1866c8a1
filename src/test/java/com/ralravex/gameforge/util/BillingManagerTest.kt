/*
 * Builds a BillingManager on the Robolectric application, feeds store results straight into its
 * onPurchasesUpdated, and reads the message it publishes in billingError. update calls idle after
 * each result so the manager's posted work has run before the assertions.
 */
package com.ralravex.gameforge.util

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ralravex.gameforge.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How BillingManager answers the store's results. */
@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {

    private val billingManager = BillingManager(RuntimeEnvironment.getApplication())

    private fun update(code: Int, vararg purchases: Purchase) {
        // The varargs become the MutableList the listener expects; with no purchases the list is
        // empty, not null.
        billingManager.onPurchasesUpdated(BillingResult(code), purchases.toMutableList())
        idle()
    }

    @Test
    fun aCancelledPurchaseIsNoError() {
        // A user cancel sets no message at all.
        update(BillingResponseCode.USER_CANCELED)
        assertNull(billingManager.billingError.value)
    }

    @Test
    fun aPendingPurchaseSaysSoAndOwnsNothing() {
        // A pending purchase gives the pending message and grants nothing.
        update(BillingResponseCode.OK, Purchase(listOf("gameforge_ad_free"), Purchase.PurchaseState.PENDING, "t"))
        assertEquals("Purchase is pending. It will be completed shortly.", billingManager.billingError.value)
        assertFalse(billingManager.isOwned("gameforge_ad_free"))
    }

    @Test
    fun anotherFailureSaysThePurchaseFailed() {
        update(BillingResponseCode.BILLING_UNAVAILABLE)
        // BILLING_UNAVAILABLE is code 3, which the message quotes.
        assertEquals("Purchase failed (code 3). Please try again.", billingManager.billingError.value)
    }

    @Test
    fun restoreBeforeTheConnectionSaysTheStoreIsNotReady() {
        // Nothing in this test starts the billing connection, so a restore is answered with the
        // not-ready message.
        billingManager.restorePurchases()
        idle()
        assertEquals("Store is not ready. Please try again.", billingManager.billingError.value)
    }
}
