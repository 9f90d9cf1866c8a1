/*
 * Drives SpriteCanvasView directly on a 4x4 grid laid out at 40x40 px, so each cell covers 10 px.
 * Every cell the view reports through onPixelDrawn is collected in drawn, and the fill tests read
 * their results straight from the backing array.
 */
package com.ralravex.gameforge.ui.sprite

import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import com.ralravex.gameforge.model.Tool
import com.ralravex.gameforge.stroke
import com.ralravex.gameforge.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The canvas's own drawing rules: flood fill and the line between touch points. */
@RunWith(RobolectricTestRunner::class)
class SpriteCanvasViewTest {

    private val red = 0xFFFF0000.toInt()
    /**
     * The row-major backing array given to setup: index = y * 4 + x, so 15 is (3,3) and 1 is
     * (1,0).
     */
    private val pixels = IntArray(16)
    private val drawn = mutableListOf<Pair<Int, Int>>()
    private val canvas = SpriteCanvasView(RuntimeEnvironment.getApplication()).apply {
        layout(0, 0, 40, 40)
        setup(4, pixels)
        setCurrentColor(red)
        // Cells are recorded in call order, and the colour argument is ignored.
        onPixelDrawn = { x, y, _ -> drawn += x to y }
    }

    @Test
    fun floodFillStaysWithinEdgeNeighbours() {
        // A wall from (1,0) down to (0,1) leaves (0,0) touching the rest only at a corner.
        pixels[1] = 5
        // Index 4 is (0,1), so together with index 1 this walls off (0,0) except at a diagonal.
        pixels[4] = 5
        canvas.setCurrentTool(Tool.FILL)
        // The fill starts at (3,3). Index 0 stays 0 because reaching it would take a diagonal
        // step.
        stroke(canvas, 4, 3 to 3)
        assertEquals(0, pixels[0])
        assertEquals(red, pixels[15])
        assertEquals(5, pixels[1])
    }

    @Test
    fun fillingWithTheSameColourChangesNothing() {
        pixels.fill(red)
        canvas.setCurrentTool(Tool.FILL)
        stroke(canvas, 4, 2 to 2)
        // Filling an area with the colour it already has reports no pixels at all.
        assertTrue(drawn.isEmpty())
    }

    @Test
    fun aFastMoveDrawsTheLineBetweenTouchPoints() {
        touch(canvas, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(canvas, MotionEvent.ACTION_MOVE, 35f, 15f)
        // The down at (5,5) reports (0,0). The move to (35,15) lands on cell (3,1), and the line
        // from (0,0) then reports (0,0), (1,0), (2,1), (3,1), which is why (0,0) appears twice.
        assertEquals(listOf(0 to 0, 0 to 0, 1 to 0, 2 to 1, 3 to 1), drawn)
    }
}
