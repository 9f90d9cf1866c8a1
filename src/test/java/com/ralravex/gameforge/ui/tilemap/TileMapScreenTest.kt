/*
 * Drives the tile-map tab with real touch events on the grid view and checks painting, undo/redo,
 * fill, erase, clear, map size and the drawn colours. drag turns cells into pixel centres from the
 * grid's current size and the map's columns and rows, so it stays correct after a resize. NATIVE
 * graphics mode lets render produce real pixels for the colour check.
 */
package com.ralravex.gameforge.ui.tilemap

import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import com.ralravex.gameforge.MainActivity
import com.ralravex.gameforge.R
import com.ralravex.gameforge.answerDialog
import com.ralravex.gameforge.click
import com.ralravex.gameforge.idle
import com.ralravex.gameforge.launch
import com.ralravex.gameforge.openTab
import com.ralravex.gameforge.model.TileMap
import com.ralravex.gameforge.render
import com.ralravex.gameforge.touch
import com.ralravex.gameforge.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TileMapScreenTest {

    private lateinit var activity: MainActivity
    private lateinit var viewModel: TileMapViewModel
    private lateinit var grid: View

    @Before
    fun openTileMapScreen() {
        activity = launch(R.id.nav_tilemap)
        viewModel = ViewModelProvider(activity)[TileMapViewModel::class.java]
        grid = activity.findViewById(R.id.tile_map_grid)
    }

    /**
     * A getter, because undo and resizing can replace the map.
     */
    private val map get() = viewModel.tileMap.value!!

    /**
     * Example: with a 400 px wide grid and 10 columns, column 2 centres at (2 + 0.5) * 400 / 10 =
     * 100 px.
     */
    private fun centre(col: Int, row: Int) =
        (col + 0.5f) * grid.width / map.columns to (row + 0.5f) * grid.height / map.rows

    /** Touches down on the first cell and drags through the others. */
    private fun drag(vararg cells: Pair<Int, Int>) {
        cells.forEachIndexed { i, (col, row) ->
            val (x, y) = centre(col, row)
            touch(grid, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y)
        }
        // The up event ends the gesture; its position is not used by any check.
        touch(grid, MotionEvent.ACTION_UP, 0f, 0f)
        idle()
    }

    @Test
    fun touchAndDragPaintTheChosenTileAndUndoAsOneStep() {
        activity.click(R.id.tile_palette_3)
        drag(0 to 0, 1 to 0, 2 to 1)
        assertEquals(listOf(3, 3, 3), listOf(map.getTile(0, 0), map.getTile(1, 0), map.getTile(2, 1)))

        // One undo clears all three cells, so the whole drag is a single step.
        activity.click(R.id.btn_undo)
        assertTrue(map.tiles.all { it == TileMap.EMPTY_TILE })
        activity.click(R.id.btn_redo)
        assertEquals(3, map.getTile(2, 1))
    }

    @Test
    fun fillEraseAndClear() {
        activity.click(R.id.tile_palette_5)
        activity.click(R.id.btn_fill)
        assertTrue(map.tiles.all { it == 5 })

        activity.click(R.id.btn_erase)
        drag(4 to 4)
        assertEquals(TileMap.EMPTY_TILE, map.getTile(4, 4))
        // Erasing (4,4) leaves its neighbour (5,4), so erase touches only the cell under the
        // finger.
        assertEquals(5, map.getTile(5, 4))

        activity.click(R.id.btn_clear)
        answerDialog()
        assertTrue(map.tiles.all { it == TileMap.EMPTY_TILE })
    }

    @Test
    fun sizeSpinnerChangesColumnsAndRows() {
        // Position 2 gives a 64x48 map.
        activity.findViewById<Spinner>(R.id.spinner_map_size).setSelection(2)
        waitFor { map.columns == 64 }
        assertEquals(48, map.rows)

        // Coming back to the tab makes a new view, which keeps the large map and its tiles.
        viewModel.placeTile(40, 30)
        activity.openTab(R.id.nav_sprite)
        activity.openTab(R.id.nav_tilemap)
        assertEquals(64, map.columns)
        assertEquals(0, map.getTile(40, 30))
    }

    @Test
    fun theGridShowsEachTileInItsColour() {
        activity.click(R.id.tile_palette_3)
        drag(1 to 1)
        val drawing = render(grid)
        val (x, y) = centre(1, 1)
        assertEquals(TileMapFragment.TILE_COLORS[3], drawing.getPixel(x.toInt(), y.toInt()))
        val (emptyX, emptyY) = centre(2, 1)
        // Empty cells show the canvas background colour.
        assertEquals(activity.getColor(R.color.canvas_background), drawing.getPixel(emptyX.toInt(), emptyY.toInt()))
    }
}
