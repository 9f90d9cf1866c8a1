/*
 * Renders a square grid of colored cells from a flat ARGB array and turns touches into edits of
 * that same array. setup and setPixels keep the caller's array itself, so drawPixel and floodFill
 * write straight into it and then notify onPixelDrawn. recalculateLayout derives cellSize and the
 * centering offsets from the view size and gridSize. onDraw paints with those values, and
 * onTouchEvent maps touch coordinates back to cells through them. A stroke runs from ACTION_DOWN
 * through interpolated ACTION_MOVE cells to ACTION_UP or ACTION_CANCEL, which fires
 * onStrokeComplete.
 */
package com.ralravex.gameforge.ui.sprite

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ralravex.gameforge.model.Tool
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.min

/**
 * A View that renders a pixel grid and handles touch-based drawing.
 * This is the core pixel art canvas -- no external libraries, all drawn via Canvas API.
 */
class SpriteCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** Number of cells per side of the grid. */
    private var gridSize: Int = 16

    /** Flat array of ARGB color ints for the grid. Index = y * gridSize + x */
    private var pixels: IntArray = IntArray(256)

    /** Currently selected color. */
    private var currentColor: Int = Color.WHITE

    /** Currently selected tool. */
    private var currentTool: Tool = Tool.PENCIL

    /** Whether to show the grid lines. */
    private var showGrid: Boolean = true

    /** Whether to draw the previous sprite as a faint ghost overlay. */
    private var showOnionSkin: Boolean = false

    /** Pixel data of the previous sprite for onion skin rendering. */
    private var onionSkinPixels: IntArray? = null

    /** Callback when a pixel is drawn. */
    var onPixelDrawn: ((x: Int, y: Int, color: Int) -> Unit)? = null

    /** Callback when a stroke is finished (pointer up or cancel). */
    var onStrokeComplete: (() -> Unit)? = null

    /** Callback when eyedropper/color picker reports the tapped cell. */
    var onPixelTapped: ((x: Int, y: Int) -> Unit)? = null

    // Computed layout parameters
    private var cellSize: Float = 0f
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    // Paint objects reused across draws
    private val pixelPaint = Paint().apply {
        isAntiAlias = false
        style = Paint.Style.FILL
    }
    private val gridPaint = Paint().apply {
        isAntiAlias = false
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = 0x33FFFFFF // semi-transparent white grid lines
    }
    private val backgroundPaint = Paint().apply {
        isAntiAlias = false
        style = Paint.Style.FILL
    }
    private val onionPaint = Paint().apply {
        isAntiAlias = false
        style = Paint.Style.FILL
        alpha = 80 // faint ghost
    }

    // Checkerboard transparency pattern colors
    private val checkerLight = 0xFF2A2A3E.toInt()
    private val checkerDark = 0xFF1E1E2E.toInt()

    // Tracks last drawn cell to avoid duplicate draws while dragging
    private var lastDrawnX = -1
    /**
     * A value of -1 in lastDrawnX and lastDrawnY means no cell has been handled yet in the current
     * stroke. The move handler then draws a single cell instead of a connecting line.
     */
    private var lastDrawnY = -1
    private var isDrawing = false

    /**
     * The array is stored, not copied, so later edits show up in the caller's array. Layout is
     * recomputed because cellSize depends on gridSize.
     */
    fun setup(gridSize: Int, pixels: IntArray) {
        this.gridSize = gridSize
        this.pixels = pixels
        recalculateLayout()
        invalidate()
    }

    /**
     * The pixel array is not resized here. Cells whose index falls past its end are skipped when
     * drawing and when editing.
     */
    fun setGridSize(size: Int) {
        gridSize = size
        recalculateLayout()
        invalidate()
    }

    /**
     * Grid dimensions are unchanged, so only a redraw is needed and no layout recalculation.
     */
    fun setPixels(pixels: IntArray) {
        this.pixels = pixels
        invalidate()
    }

    /**
     * The color and tool setters skip invalidate because they only affect later touches, not what
     * is on screen.
     */
    fun setCurrentColor(color: Int) {
        currentColor = color
    }

    fun setCurrentTool(tool: Tool) {
        currentTool = tool
    }

    fun setShowGrid(show: Boolean) {
        showGrid = show
        invalidate()
    }

    fun isGridVisible(): Boolean = showGrid

    fun setOnionSkinPixels(pixels: IntArray?) {
        onionSkinPixels = pixels
        invalidate()
    }

    fun setShowOnionSkin(show: Boolean) {
        showOnionSkin = show
        invalidate()
    }

    fun refresh() {
        invalidate()
    }

    private fun recalculateLayout() {
        val w = width.toFloat()
        val h = height.toFloat()
        // Before the view is measured, width and height are 0, so cellSize keeps its old value.
        // onSizeChanged calls this again once a real size is known.
        if (w <= 0 || h <= 0 || gridSize <= 0) return

        // For example, a 1080x1500 view with gridSize 16 gives cellSize 67.5, offsetX 0 and
        // offsetY (1500 - 1080) / 2 = 210, centering the grid vertically.
        cellSize = min(w, h) / gridSize
        offsetX = (w - cellSize * gridSize) / 2f
        offsetY = (h - cellSize * gridSize) / 2f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        recalculateLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // cellSize stays 0 until the first layout with a real size, so nothing is drawn before
        // then.
        if (gridSize <= 0 || cellSize <= 0) return

        // Background checkerboard for transparency
        drawCheckerboard(canvas)

        // Onion skin (behind current pixels)
        if (showOnionSkin) {
            // Draw order sets the layering: each pass paints over the previous one, so the onion
            // skin sits under the current pixels and the grid sits on top.
            onionSkinPixels?.let { drawOnionSkin(canvas, it) }
        }

        // Current pixel data
        drawPixels(canvas, pixels)

        // Grid
        if (showGrid && cellSize >= 4f) {
            // With cells under 4 px, grid lines are left out even when showGrid is true.
            drawGrid(canvas)
        }
    }

    private fun drawCheckerboard(canvas: Canvas) {
        val cs = cellSize
        for (y in 0 until gridSize) {
            for (x in 0 until gridSize) {
                // Alternating by coordinate parity gives a checkerboard: (0,0) is light, (1,0) and
                // (0,1) are dark, and (1,1) is light again.
                val light = (x + y) % 2 == 0
                backgroundPaint.color = if (light) checkerLight else checkerDark
                canvas.drawRect(
                    offsetX + x * cs, offsetY + y * cs,
                    offsetX + (x + 1) * cs, offsetY + (y + 1) * cs,
                    backgroundPaint
                )
            }
        }
    }

    private fun drawPixels(canvas: Canvas, data: IntArray) {
        val cs = cellSize
        for (y in 0 until gridSize) {
            for (x in 0 until gridSize) {
                val idx = y * gridSize + x
                // This guards against arrays shorter than gridSize squared; missing cells are
                // simply not drawn.
                if (idx < data.size) {
                    val color = data[idx]
                    // Transparent cells are skipped so the checkerboard beneath shows through.
                    if (color != Color.TRANSPARENT) {
                        pixelPaint.color = color
                        canvas.drawRect(
                            offsetX + x * cs, offsetY + y * cs,
                            offsetX + (x + 1) * cs, offsetY + (y + 1) * cs,
                            pixelPaint
                        )
                    }
                }
            }
        }
    }

    private fun drawOnionSkin(canvas: Canvas, data: IntArray) {
        val cs = cellSize
        for (y in 0 until gridSize) {
            for (x in 0 until gridSize) {
                val idx = y * gridSize + x
                if (idx < data.size) {
                    val color = data[idx]
                    if (color != Color.TRANSPARENT) {
                        onionPaint.color = color
                        // Setting color also overwrites the paint's alpha with the color's own
                        // alpha. The ghost alpha must therefore be reapplied after every color
                        // change.
                        onionPaint.alpha = 80
                        canvas.drawRect(
                            offsetX + x * cs, offsetY + y * cs,
                            offsetX + (x + 1) * cs, offsetY + (y + 1) * cs,
                            onionPaint
                        )
                    }
                }
            }
        }
    }

    private fun drawGrid(canvas: Canvas) {
        val cs = cellSize
        val totalW = gridSize * cs
        val totalH = gridSize * cs

        // Vertical lines
        for (x in 0..gridSize) {
            // The loop runs to gridSize inclusive so both outer edges get a line: 16 cells need 17
            // lines.
            val sx = offsetX + x * cs
            canvas.drawLine(sx, offsetY, sx, offsetY + totalH, gridPaint)
        }
        // Horizontal lines
        for (y in 0..gridSize) {
            val sy = offsetY + y * cs
            canvas.drawLine(offsetX, sy, offsetX + totalW, sy, gridPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Conversion rounds down, so touches left of or above the grid give negative cells. Before
        // the first layout cellSize is 0, so the bounds check below must gate every cell access.
        val px = floor((event.x - offsetX) / cellSize).toInt()
        val py = floor((event.y - offsetY) / cellSize).toInt()
        // Touches outside the grid still reach the switch below, so strokes can start or leave the
        // grid without being cancelled.
        val inBounds = px in 0 until gridSize && py in 0 until gridSize

        // This compares the raw action, not the masked one, so secondary-pointer actions match
        // none of these branches and fall through to super.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrawing = true
                // Clearing the last cell keeps a new stroke from being joined by a line to where
                // the previous stroke ended.
                lastDrawnX = -1
                lastDrawnY = -1
                if (inBounds) {
                    handleTouch(px, py)
                }
                // Returning true on ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves within the same cell are ignored. Moves outside the grid leave the last
                // cell unchanged, so re-entering draws a line from the last in-grid cell to the
                // entry point.
                if (isDrawing && inBounds && (px != lastDrawnX || py != lastDrawnY)) {
                    // Draw line between last position and current for smooth strokes
                    if (lastDrawnX >= 0 && lastDrawnY >= 0) {
                        interpolateLine(lastDrawnX, lastDrawnY, px, py)
                    } else {
                        // This branch is reached when the stroke began outside the grid: the first
                        // in-grid cell is drawn alone.
                        handleTouch(px, py)
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // onStrokeComplete fires once per stroke, even if no cell was changed.
                if (isDrawing) {
                    isDrawing = false
                    onStrokeComplete?.invoke()
                }
                lastDrawnX = -1
                lastDrawnY = -1
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * isInterpolating is true only for cells reached through interpolateLine. This keeps FILL from
     * repeating along a drag, while the other tools act on every cell along the line.
     */
    private fun handleTouch(x: Int, y: Int, isInterpolating: Boolean = false) {
        when (currentTool) {
            Tool.PENCIL -> drawPixel(x, y, currentColor)
            Tool.ERASER -> drawPixel(x, y, Color.TRANSPARENT)
            Tool.FILL -> {
                if (!isInterpolating) {
                    floodFill(x, y, currentColor)
                }
            }
            Tool.EYEDROPPER -> {
                onPixelTapped?.invoke(x, y)
            }
            Tool.COLOR_PICKER -> {
                onPixelTapped?.invoke(x, y)
            }
        }
        // The last cell is updated for every tool and for each interpolated cell, so after
        // interpolateLine it holds the line's endpoint.
        lastDrawnX = x
        lastDrawnY = y
    }

    private fun drawPixel(x: Int, y: Int, color: Int) {
        val idx = y * gridSize + x
        if (idx in pixels.indices) {
            pixels[idx] = color
            // Each cell fires its own callback and invalidate. Android merges repeated invalidate
            // calls into one redraw per frame.
            onPixelDrawn?.invoke(x, y, color)
            invalidate()
        }
    }

    /**
     * The line starts at the previous cell, so that cell is handled again. For example, (2,3) to
     * (5,4) gives dx 3, dy -1, err 2 and visits (2,3), (3,3), (4,4), (5,4).
     */
    private fun interpolateLine(x0: Int, y0: Int, x1: Int, y1: Int) {
        // Bresenham's algorithm to fill gaps during fast swipes
        var cx = x0
        var cy = y0
        val dx = abs(x1 - x0)
        // Keeping dy negative lets a single error term decide steps on both axes, which is how the
        // algorithm handles lines of any slope and direction.
        val dy = -abs(y1 - y0)
        val sx = if (x0 < x1) 1 else -1
        val sy = if (y0 < y1) 1 else -1
        var err = dx + dy

        while (true) {
            if (cx in 0 until gridSize && cy in 0 until gridSize) {
                handleTouch(cx, cy, isInterpolating = true)
            }
            if (cx == x1 && cy == y1) break
            val e2 = 2 * err
            if (e2 >= dy) {
                if (cx == x1) break
                err += dy
                cx += sx
            }
            if (e2 <= dx) {
                if (cy == y1) break
                err += dx
                cy += sy
            }
        }
    }

    /**
     * Flood fill using BFS.
     */
    private fun floodFill(startX: Int, startY: Int, fillColor: Int) {
        val idx = startY * gridSize + startX
        // The color of the start cell becomes the target: only cells connected to it that share
        // that exact color are replaced.
        if (idx !in pixels.indices) return

        val targetColor = pixels[idx]
        // Filling with the color already present would change nothing, so the method returns
        // without invalidating or firing onPixelDrawn.
        if (targetColor == fillColor) return

        val queue = ArrayDeque<Pair<Int, Int>>()
        // Cells are marked when they are queued rather than when they are processed, so each cell
        // enters the queue at most once.
        val visited = BooleanArray(gridSize * gridSize)
        queue.add(startX to startY)
        visited[startY * gridSize + startX] = true

        while (queue.isNotEmpty()) {
            val (x, y) = queue.removeFirst()
            val pIdx = y * gridSize + x
            if (pIdx < pixels.size) {
                pixels[pIdx] = fillColor
            }

            // Only the four orthogonal neighbors are followed, so regions that touch only at a
            // corner are not filled together.
            for ((nx, ny) in arrayOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1)) {
                if (nx in 0 until gridSize && ny in 0 until gridSize) {
                    val nIdx = ny * gridSize + nx
                    if (!visited[nIdx] && nIdx < pixels.size && pixels[nIdx] == targetColor) {
                        visited[nIdx] = true
                        queue.add(nx to ny)
                    }
                }
            }
        }

        // One callback covers the whole fill, reporting only the start cell and color; the other
        // changed cells can be read from the shared pixel array.
        onPixelDrawn?.invoke(startX, startY, fillColor)
        invalidate()
    }

    /**
     * Get the color at a pixel position (used by eyedropper).
     */
    fun getColorAt(x: Int, y: Int): Int {
        // A cell outside the grid or past the array end reads as transparent, the same value as an
        // empty cell.
        if (x in 0 until gridSize && y in 0 until gridSize) {
            val idx = y * gridSize + x
            return if (idx < pixels.size) pixels[idx] else Color.TRANSPARENT
        }
        return Color.TRANSPARENT
    }
}
