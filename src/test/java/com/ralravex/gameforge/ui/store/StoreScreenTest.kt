/*
 * Opens the store tab and checks the product rows, a purchase attempt, the restore toast and a
 * completed purchase. The billing client used here answers every purchase flow with
 * BILLING_UNAVAILABLE, so the only way to own something is to pass a Purchase straight to
 * BillingManager's onPurchasesUpdated. That last test then switches to the sprite tab to see the
 * premium palettes unlocked.
 */
package com.ralravex.gameforge.ui.store

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ralravex.gameforge.GameForgeApp
import com.ralravex.gameforge.MainActivity
import com.ralravex.gameforge.R
import com.ralravex.gameforge.click
import com.ralravex.gameforge.idle
import com.ralravex.gameforge.latestDialog
import com.ralravex.gameforge.launch
import com.ralravex.gameforge.model.GamePalette
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class StoreScreenTest {

    private lateinit var activity: MainActivity
    /**
     * A getter, because activity is only assigned in openStore.
     */
    private val billingManager get() = (activity.application as GameForgeApp).billingManager

    @Before
    fun openStore() {
        activity = launch(R.id.nav_store)
    }

    private fun row(position: Int) =
        activity.findViewById<RecyclerView>(R.id.store_recycler).findViewHolderForAdapterPosition(position)!!.itemView

    private fun buyButton(position: Int) = row(position).findViewById<Button>(R.id.btn_buy)

    @Test
    fun listsTheFourProductsWithTitlesAndPrices() {
        val titles = (0..3).map { row(it).findViewById<TextView>(R.id.store_item_title).text.toString() }
        assertEquals(listOf("Pro Sprites", "Tileset Pack", "Animation Pro", "Ad-Free"), titles)
        assertEquals("Buy · $2.99", buyButton(0).text.toString())
        assertEquals("Buy · $0.99", buyButton(3).text.toString())
    }

    @Test
    fun buyingWithoutAStoreFailsAndOwnsNothing() {
        // The launch fails with BILLING_UNAVAILABLE, which becomes the retry toast and leaves the
        // product unowned.
        buyButton(0).performClick()
        idle()
        assertEquals("Could not start purchase. Please try again.", ShadowToast.getTextOfLatestToast())
        assertFalse(billingManager.isOwned("gameforge_pro_sprites"))
    }

    @Test
    fun restoreSaysItIsRestoring() {
        activity.click(R.id.btn_restore)
        assertEquals(activity.getString(R.string.store_restoring), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPurchaseMarksTheRowAndUnlocksThePremiumPalettes() {
        val purchase = Purchase(listOf("gameforge_pro_sprites"), Purchase.PurchaseState.PURCHASED, "token")
        // This hands over the same result a completed store purchase would deliver. idle lets the
        // manager's follow-up work reach the row and the toast.
        billingManager.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
        idle()
        assertEquals("Purchased", buyButton(0).text.toString())
        assertFalse(buyButton(0).isEnabled)
        assertEquals(activity.getString(R.string.store_purchase_success), ShadowToast.getTextOfLatestToast())

        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
            .selectedItemId = R.id.nav_sprite
        idle()
        activity.click(R.id.current_color_preview)
        // Once the product is owned, the palette chooser lists the premium palettes after the
        // built-in ones.
        assertEquals(GamePalette.BUILT_IN.size + GamePalette.PREMIUM.size, latestDialog().listView.adapter.count)
    }
}
