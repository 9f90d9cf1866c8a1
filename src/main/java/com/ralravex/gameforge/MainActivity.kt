/*
 * Inflates the main layout and links the bottom navigation bar to the navigation host's
 * controller, so a tapped tab swaps the screen shown. It also ties the store connection of the
 * application's shared BillingManager to this activity: the connection starts in onCreate and ends
 * in onDestroy.
 */
package com.ralravex.gameforge

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.ralravex.gameforge.databinding.ActivityMainBinding

/**
 * Hosts the four screens behind the bottom navigation and keeps the store connected while it
 * lives.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Fetched from the application on each use, so every screen talks to the same BillingManager.
     */
    private val billingManager get() = (application as GameForgeApp).billingManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        NavigationUI.setupWithNavController(binding.bottomNavigation, navHost.navController)

        billingManager.startConnection()
    }

    override fun onDestroy() {
        super.onDestroy()
        billingManager.endConnection()
    }
}
