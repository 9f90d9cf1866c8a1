/*
 * Keeps an ordered list of square frames, each a flat row-major IntArray of gridSize * gridSize
 * ARGB values, edited by index. Accessors ignore out-of-range frame or pixel indices, with reads
 * then returning 0, and create starts the list with blank frames.
 */
package com.ralravex.gameforge.model

/**
 * Animation — a sequence of frames forming an animation.
 * Each frame is a gridSize * gridSize array of ARGB pixels.
 */
data class Animation(
    val name: String,
    val gridSize: Int,
    val frameDelayMs: Int = DELAY_NORMAL,  // milliseconds between frames
    val loop: Boolean = true
) {
    // Frame pixel data stored as an ordered list of pixel arrays
    val frames = mutableListOf<IntArray>()

    fun addBlankFrame() {
        frames.add(IntArray(gridSize * gridSize) { 0 })
    }

    fun addFrame(pixels: IntArray) {
        val copy = IntArray(gridSize * gridSize)
        // Copies only as many values as fit: for gridSize 4 a 20-value input keeps its first 16,
        // and a 10-value input leaves the last 6 at 0.
        System.arraycopy(pixels, 0, copy, 0, minOf(pixels.size, copy.size))
        frames.add(copy)
    }

    fun duplicateFrame(index: Int) {
        if (index !in frames.indices) return
        // copyOf keeps the duplicate independent, so edits to it leave the source frame unchanged;
        // it is inserted right after the source.
        val copy = frames[index].copyOf()
        frames.add(index + 1, copy)
    }

    fun removeFrame(index: Int) {
        if (index !in frames.indices) return
        // A lone frame is never removed, so the list keeps at least one frame once any exist.
        if (frames.size > 1) frames.removeAt(index)
    }

    fun getPixel(frameIndex: Int, x: Int, y: Int): Int {
        if (frameIndex !in frames.indices) return 0
        if (x !in 0 until gridSize || y !in 0 until gridSize) return 0
        // Row-major index: gridSize 8, x 3, y 2 gives 2 * 8 + 3 = 19.
        return frames[frameIndex][y * gridSize + x]
    }

    fun setPixel(frameIndex: Int, x: Int, y: Int, color: Int) {
        if (frameIndex !in frames.indices) return
        if (x !in 0 until gridSize || y !in 0 until gridSize) return
        frames[frameIndex][y * gridSize + x] = color
    }

    val frameCount: Int get() = frames.size

    companion object {
        fun create(name: String, gridSize: Int, initialFrames: Int = 2): Animation {
            val anim = Animation(name, gridSize)
            repeat(initialFrames) { anim.addBlankFrame() }
            return anim
        }

        const val DELAY_FAST = 50
        const val DELAY_NORMAL = 100
        const val DELAY_SLOW = 200
    }
}
