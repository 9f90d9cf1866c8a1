/*
 * Robolectric test that starts MainActivity and selects each of the four bottom tabs in turn.
 * After each tap it checks that the navigation host's primary fragment is that tab's screen class.
 * It then draws the window in native graphics mode and saves it as a PNG named after the tab's
 * resource entry.
 */
package com.ralravex.gameforge

import android.graphics.Bitmap
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralravex.gameforge.ui.animation.AnimationFragment
import com.ralravex.gameforge.ui.sprite.SpriteFragment
import com.ralravex.gameforge.ui.store.StoreFragment
import com.ralravex.gameforge.ui.tilemap.TileMapFragment
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start: MainActivity as the manifest declares it, each bottom tab showing its screen.
 * Each screen is also written to target/screens/ as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @Test
    fun eachBottomTabShowsItsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // linkedMapOf keeps this insertion order, so the tabs are visited and their files written
        // in the order listed.
        val screens = linkedMapOf<Int, Class<out Fragment>>(
            R.id.nav_sprite to SpriteFragment::class.java,
            R.id.nav_animation to AnimationFragment::class.java,
            R.id.nav_tilemap to TileMapFragment::class.java,
            R.id.nav_store to StoreFragment::class.java
        )
        val dir = File("target/screens").apply { mkdirs() }
        for ((item, screen) in screens) {
            navigation.selectedItemId = item
            // Selecting a tab posts the navigation to the main looper. Idling the looper runs it
            // before the shown fragment is read.
            shadowOf(Looper.getMainLooper()).idle()
            val shown = host.childFragmentManager.primaryNavigationFragment
            // The failure message names the tab and the fragment actually shown.
            assertTrue("${activity.resources.getResourceEntryName(item)} shows $shown", screen.isInstance(shown))

            // render draws the whole decor view, bottom bar included, into a bitmap the size of
            // that view.
            val bitmap = render(activity.window.decorView)
            File(dir, "${activity.resources.getResourceEntryName(item)}.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }
}
