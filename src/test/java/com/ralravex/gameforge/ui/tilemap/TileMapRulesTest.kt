/*
 * Checks TileMap's bounds handling, its deep copy and equality, and TileMapViewModel's undo
 * history, with no screen. Each view-model test builds its own view model on the Robolectric
 * application.
 */
package com.ralravex.gameforge.ui.tilemap

import com.ralravex.gameforge.model.TileMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** TileMap's bounds, copy and equality, and the editor's undo history. */
@RunWith(RobolectricTestRunner::class)
class TileMapRulesTest {

    @Test
    fun offGridCellsReadEmptyAndIgnoreWritesWithoutWrapping() {
        val map = TileMap("m", 4, 3)
        // On a 4x3 map, (4,0) would land on index 4, that is (0,1), if x were not checked, so no
        // tile may change.
        map.setTile(4, 0, 2)
        map.setTile(0, -1, 2)
        assertTrue(map.tiles.all { it == TileMap.EMPTY_TILE })
        map.setTile(3, 0, 1)
        assertEquals(TileMap.EMPTY_TILE, map.getTile(4, 0))
        // In a row-major array of width 4, (-1,1) would read index 3, the tile just set at (3,0),
        // so EMPTY_TILE here shows that reads do not wrap either.
        assertEquals(TileMap.EMPTY_TILE, map.getTile(-1, 1))
    }

    @Test
    fun aDeepCopyIsEqualButIndependent() {
        val map = TileMap("m", 4, 3).apply { setTile(1, 1, 6) }
        val copy = map.deepCopy()
        assertEquals(map, copy)
        assertEquals(map.hashCode(), copy.hashCode())
        // A change to the copy alone breaks equality and leaves the original's cell empty, so the
        // two do not share tiles.
        copy.setTile(2, 2, 1)
        assertNotEquals(map, copy)
        assertEquals(TileMap.EMPTY_TILE, map.getTile(2, 2))
    }

    @Test
    fun aNewActionClearsRedo() {
        val viewModel = TileMapViewModel(RuntimeEnvironment.getApplication())
        // The state is pushed before each change, as in the loop below.
        viewModel.pushUndoState()
        viewModel.placeTile(0, 0)
        viewModel.undo()
        assertTrue(viewModel.canRedo.value!!)
        // Any new action after an undo drops the redo stack.
        viewModel.fillMap()
        assertFalse(viewModel.canRedo.value!!)
    }

    @Test
    fun theOldestStateDropsPastTheLimit() {
        val viewModel = TileMapViewModel(RuntimeEnvironment.getApplication())
        // Trace: 31 pushes store the empty map and then tiles 0 to 29. With a limit of 30, the
        // empty map is dropped, so 30 undos stop at tile 0 with no undo left.
        for (tile in 0..30) {
            viewModel.selectTileId(tile)
            viewModel.pushUndoState()
            viewModel.placeTile(0, 0)
        }
        repeat(30) { viewModel.undo() }
        assertEquals(0, viewModel.tileMap.value!!.getTile(0, 0))
        assertFalse(viewModel.canUndo.value!!)
    }
}
