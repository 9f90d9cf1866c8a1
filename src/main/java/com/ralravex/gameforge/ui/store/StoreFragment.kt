/*
 * Store screen. It lists the products through StoreProductAdapter, whose buy taps start the
 * purchase flow through the application's BillingManager, and it reflects that manager's state:
 * owned products change their cards, and errors and completed purchases become toasts that are
 * cleared once shown. Restore asks the manager to restore purchases and says so right away, before
 * any result comes back.
 */
package com.ralravex.gameforge.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ralravex.gameforge.GameForgeApp
import com.ralravex.gameforge.R
import com.ralravex.gameforge.databinding.FragmentStoreBinding

class StoreFragment : Fragment() {

    private var _binding: FragmentStoreBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Looked up on each use, so it works only while the fragment is attached to an activity. It is
     * the same instance that MainActivity connects.
     */
    private val billingManager get() = (requireActivity().application as GameForgeApp).billingManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = StoreProductAdapter { sku -> buy(sku) }
        binding.storeRecycler.adapter = adapter

        binding.btnRestore.setOnClickListener {
            billingManager.restorePurchases()
            toast(getString(R.string.store_restoring))
        }

        // Each new owned set replaces the adapter's set and redraws every card.
        billingManager.ownedSkus.observe(viewLifecycleOwner) { owned -> adapter.ownedSkus = owned }

        // Each message is shown once, then cleared, which hands the observers null.
        billingManager.billingError.observe(viewLifecycleOwner) { message ->
            message ?: return@observe
            toast(message)
            billingManager.clearError()
        }
        billingManager.purchaseSuccess.observe(viewLifecycleOwner) { sku ->
            sku ?: return@observe
            toast(getString(R.string.store_purchase_success))
            billingManager.clearPurchaseSuccess()
        }
    }

    /**
     * Starts the store's purchase flow for the product, if the store listed it.
     */
    private fun buy(sku: String) {
        // products is null until the store has answered, and it lacks any id the store did not
        // list. In either case the user is told billing is unavailable.
        val details = billingManager.products.value?.firstOrNull { it.productId == sku }
        if (details == null) {
            toast(getString(R.string.store_billing_unavailable))
        } else {
            billingManager.launchPurchaseFlow(requireActivity(), details)
        }
    }

    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
