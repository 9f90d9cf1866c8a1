package com.ralravex.gameforge

import android.app.Application
import com.ralravex.gameforge.data.AssetRepository
import com.ralravex.gameforge.util.BillingManager

/**
 * The application: holds the sprite repository and the app's one BillingManager.
 */
class GameForgeApp : Application() {

    val repository: AssetRepository by lazy { AssetRepository(this) }

    val billingManager: BillingManager by lazy { BillingManager(this) }
}
