/*
 * Runs the sprite screen inside MainActivity and works it through its buttons, dialogs, spinner
 * and menu. Each test reopens the screen in openSpriteScreen and takes the activity-scoped
 * SpriteViewModel from ViewModelProvider(activity), so strokes on the canvas are read back as
 * view-model state through pixel. Saving, loading, exporting and spinner changes finish later, so
 * the tests wait for a toast or a value with waitFor before asserting.
 */
package com.ralravex.gameforge.ui.sprite

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ralravex.gameforge.GameForgeApp
import com.ralravex.gameforge.MainActivity
import com.ralravex.gameforge.R
import com.ralravex.gameforge.answerDialog
import com.ralravex.gameforge.click
import com.ralravex.gameforge.find
import com.ralravex.gameforge.idle
import com.ralravex.gameforge.latestDialog
import com.ralravex.gameforge.launch
import com.ralravex.gameforge.model.GamePalette
import com.ralravex.gameforge.stroke
import com.ralravex.gameforge.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpriteScreenTest {

    /**
     * The colour a fresh screen draws with, as the first stroke in several tests shows.
     */
    private val lime = 0xFFADFF2F.toInt()
    private lateinit var activity: MainActivity
    private lateinit var viewModel: SpriteViewModel
    private lateinit var canvas: SpriteCanvasView

    @Before
    fun openSpriteScreen() {
        activity = launch(R.id.nav_sprite)
        viewModel = ViewModelProvider(activity)[SpriteViewModel::class.java]
        canvas = activity.findViewById(R.id.sprite_canvas)
    }

    /**
     * Reads the row-major pixel array; on the 16 grid, (4,4) is index 68.
     */
    private fun pixel(x: Int, y: Int) = viewModel.pixels.value!![y * viewModel.gridSize.value!! + x]

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the swatch
     * must be visible for !! to pass.
     */
    private fun clickSwatch(index: Int) {
        val palette = activity.findViewById<RecyclerView>(R.id.palette_recycler)
        palette.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    private fun save(name: String) {
        // Clearing earlier toasts stops a repeated save of the same name from matching the
        // previous save's toast.
        ShadowToast.reset()
        activity.click(R.id.btn_save)
        // The name dialog must hold exactly one EditText, or single() fails.
        latestDialog().window!!.decorView.find<EditText>().single().setText(name)
        answerDialog()
        waitFor { ShadowToast.getTextOfLatestToast() == "Saved \"$name\"" }
    }

    private fun menu(id: Int) {
        shadowOf(activity).clickMenuItem(id)
        idle()
    }

    /**
     * runBlocking lets the test call the repository's suspending count on its own thread.
     */
    private fun spriteCount() = runBlocking { (activity.application as GameForgeApp).repository.getSpriteCount() }

    @Test
    fun drawsWithPencilEraserFillAndEyedropper() {
        // Trace: pencil puts lime at (0,0). Swatch 1 picks NEON[1], and the fill at (5,5) covers
        // every other empty cell, (1,1) included. The eyedropper on (0,0) takes lime back. The
        // eraser clears (3,3) without changing the current colour.
        stroke(canvas, 16, 0 to 0)
        clickSwatch(1)
        activity.click(R.id.btn_tool_fill)
        assertTrue(activity.findViewById<android.view.View>(R.id.btn_tool_fill).isSelected)
        stroke(canvas, 16, 5 to 5)
        activity.click(R.id.btn_tool_eyedropper)
        stroke(canvas, 16, 0 to 0)
        activity.click(R.id.btn_tool_eraser)
        stroke(canvas, 16, 3 to 3)

        assertEquals(lime, pixel(0, 0))
        assertEquals(GamePalette.NEON.colors[1], pixel(1, 1))
        assertEquals(0, pixel(3, 3))
        assertEquals(lime, viewModel.currentColor.value)
    }

    @Test
    fun undoAndRedoAWholeStroke() {
        // A single stroke across three cells is one history entry: one undo clears all three and
        // leaves nothing more to undo.
        stroke(canvas, 16, 0 to 0, 1 to 0, 2 to 0)
        activity.click(R.id.btn_undo)
        assertEquals(0, (0..2).sumOf { pixel(it, 0) })
        assertFalse(activity.findViewById<android.view.View>(R.id.btn_undo).isEnabled)

        activity.click(R.id.btn_redo)
        assertEquals(listOf(lime, lime, lime), (0..2).map { pixel(it, 0) })
    }

    @Test
    fun clearEmptiesTheCanvasOnlyOnceConfirmed() {
        stroke(canvas, 16, 4 to 4)
        activity.click(R.id.btn_clear)
        // Declining the dialog must leave the drawing untouched.
        answerDialog(android.content.DialogInterface.BUTTON_NEGATIVE)
        assertEquals(lime, pixel(4, 4))

        activity.click(R.id.btn_clear)
        answerDialog()
        assertEquals(0, pixel(4, 4))
    }

    @Test
    fun swatchSetsTheColourAndAPaletteSwitchChangesTheStrip() {
        clickSwatch(2)
        val color = GamePalette.NEON.colors[2]
        assertEquals(color, viewModel.currentColor.value)
        assertEquals(color, (activity.findViewById<android.view.View>(R.id.current_color_preview).background as ColorDrawable).color)

        // The preview opens a chooser listing the built-in palettes, and item 0 switches the strip
        // to NES.
        activity.click(R.id.current_color_preview)
        val choices = latestDialog().listView
        assertEquals(GamePalette.BUILT_IN.size, choices.adapter.count)
        choices.performItemClick(null, 0, 0)
        idle()
        val strip = activity.findViewById<RecyclerView>(R.id.palette_recycler).adapter!!
        assertEquals(GamePalette.NES.colors.size, strip.itemCount)
    }

    @Test
    fun gridButtonTurnsTheGridOffAndOn() {
        activity.click(R.id.btn_toggle_grid)
        assertFalse(canvas.isGridVisible())
        activity.click(R.id.btn_toggle_grid)
        assertTrue(canvas.isGridVisible())
    }

    @Test
    fun canvasSizeSpinnerResizesTheGrid() {
        // Spinner positions map to sizes 16, 32 and 64 (positions 0, 1 and 2). The selection
        // listener runs later, hence the wait.
        activity.findViewById<Spinner>(R.id.spinner_canvas_size).setSelection(2)
        waitFor { viewModel.gridSize.value == 64 }
        assertEquals(64 * 64, viewModel.pixels.value!!.size)
    }

    @Test
    fun savesListsOpensAndDeletesSprites() {
        stroke(canvas, 16, 0 to 0)
        save("Hero")
        menu(SpriteFragment.MENU_NEW)
        activity.findViewById<Spinner>(R.id.spinner_canvas_size).setSelection(1)
        waitFor { viewModel.gridSize.value == 32 }
        save("Tree")
        menu(SpriteFragment.MENU_NEW)
        // Returning to 16 here means that loading Tree below must visibly change the size back to
        // 32.
        activity.findViewById<Spinner>(R.id.spinner_canvas_size).setSelection(0)
        waitFor { viewModel.gridSize.value == 16 }

        menu(SpriteFragment.MENU_GALLERY)
        val list = latestDialog().window!!.decorView.find<RecyclerView>().single()
        val adapter = list.adapter as SpriteGalleryAdapter
        waitFor { adapter.currentList.map { it.name }.containsAll(listOf("Hero", "Tree")) }
        val tree = adapter.currentList.first { it.name == "Tree" }
        assertTrue(File(tree.thumbnailPath!!).exists())

        // Tapping a gallery row loads that sprite, sets the spinner to its size and closes the
        // dialog.
        list.findViewHolderForAdapterPosition(adapter.currentList.indexOf(tree))!!.itemView.performClick()
        waitFor { viewModel.gridSize.value == 32 }
        assertEquals(1, activity.findViewById<Spinner>(R.id.spinner_canvas_size).selectedItemPosition)
        assertFalse(latestDialog().isShowing)

        menu(SpriteFragment.MENU_GALLERY)
        val rows = latestDialog().window!!.decorView.find<RecyclerView>().single()
        // The rows bind after the list arrives, so the test waits for the first one before looking
        // up Tree's position.
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        val index = (rows.adapter as SpriteGalleryAdapter).currentList.indexOf(tree)
        rows.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<android.view.View>(R.id.btn_delete).performClick()
        idle()
        answerDialog()
        waitFor { (rows.adapter as SpriteGalleryAdapter).currentList.none { it.name == "Tree" } }
        // Deleting the sprite also removes its thumbnail file.
        assertFalse(File(tree.thumbnailPath!!).exists())
    }

    @Test
    fun exportWritesAPngEightTimesTheGrid() {
        stroke(canvas, 16, 1 to 0)
        activity.click(R.id.btn_export)
        waitFor { ShadowToast.getTextOfLatestToast()?.endsWith(".png") == true }
        val png = BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast())
        assertEquals(128, png.width)
        assertEquals(lime, png.getPixel(8, 0))
        assertEquals(0, png.getPixel(0, 0))
    }

    @Test
    fun shareSendsTheSpriteAsAContentUri() {
        menu(SpriteFragment.MENU_SHARE)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The share goes through a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
    }

    @Test
    fun savingAgainReplacesTheRowAndANewSpriteAddsOne() {
        val before = spriteCount()
        save("Slime")
        save("Slime")
        assertEquals(before + 1, spriteCount())
        menu(SpriteFragment.MENU_NEW)
        save("Slime")
        assertEquals(before + 2, spriteCount())
    }
}
