/*
 * Adapter with a fixed list of store cards. The rows are BillingManager.PRODUCT_SKUS in order, and
 * each card's texts come from the string resources in PRODUCT_STRINGS, not from the store. Only
 * ownedSkus changes after the adapter is created. A buy tap hands back the product id, and the
 * fragment looks up the store's details for it.
 */
package com.ralravex.gameforge.ui.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.gameforge.R
import com.ralravex.gameforge.databinding.ItemStoreProductBinding
import com.ralravex.gameforge.util.BillingManager

/**
 * One card per store product: title, description, and a Buy button with the price, which reads
 * Purchased and is disabled once the product is owned.
 */
class StoreProductAdapter(
    private val onBuyClicked: (String) -> Unit
) : RecyclerView.Adapter<StoreProductAdapter.ProductViewHolder>() {

    class ProductViewHolder(val binding: ItemStoreProductBinding) : RecyclerView.ViewHolder(binding.root)

    private val skus = BillingManager.PRODUCT_SKUS

    /**
     * Assigning a new set redraws all cards, since any of them may have switched between owned and
     * not owned.
     */
    var ownedSkus: Set<String> = emptySet()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = skus.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(
        ItemStoreProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val sku = skus[position]
        // getValue throws for an id in PRODUCT_SKUS that has no entry in PRODUCT_STRINGS, so the
        // two lists must stay in step.
        val (title, description, price) = PRODUCT_STRINGS.getValue(sku)
        val owned = sku in ownedSkus
        with(holder.binding) {
            val context = root.context
            storeItemTitle.setText(title)
            storeItemDescription.setText(description)
            btnBuy.text = if (owned) {
                context.getString(R.string.store_purchased)
            } else {
                // The price is a string resource placed into the store_buy text, so the button
                // shows that fixed price, not one read from the store.
                context.getString(R.string.store_buy, context.getString(price))
            }
            btnBuy.isEnabled = !owned
            btnBuy.setOnClickListener { onBuyClicked(sku) }
        }
    }

    companion object {
        /** Title, description and price strings of each product. */
        val PRODUCT_STRINGS = mapOf(
            "gameforge_pro_sprites" to Triple(
                R.string.store_pro_sprites, R.string.store_pro_sprites_desc, R.string.store_pro_sprites_price
            ),
            "gameforge_tileset_pack" to Triple(
                R.string.store_tileset_pack, R.string.store_tileset_pack_desc, R.string.store_tileset_pack_price
            ),
            "gameforge_animation_pro" to Triple(
                R.string.store_animation_pro, R.string.store_animation_pro_desc, R.string.store_animation_pro_price
            ),
            "gameforge_ad_free" to Triple(
                R.string.store_ad_free, R.string.store_ad_free_desc, R.string.store_ad_free_price
            )
        )
    }
}
