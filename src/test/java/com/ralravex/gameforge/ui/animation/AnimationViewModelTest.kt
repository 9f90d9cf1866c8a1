/*
 * Checks two rules of AnimationViewModel without any screen: a sprite is imported only into the
 * selected frame and only when its size matches, and removing frames always leaves at least one.
 * JUnit builds a new test instance for each test, so each test starts from a fresh view model.
 */
package com.ralravex.gameforge.ui.animation

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnimationViewModelTest {

    private val viewModel = AnimationViewModel(RuntimeEnvironment.getApplication())

    @Test
    fun importsASpritesPixelsIntoTheCurrentFrameOnlyAtTheSameSize() {
        // Moving off frame 0 first lets the check on frames[0][0] show that the import touched
        // only the selected frame.
        viewModel.nextFrame()
        viewModel.importSpriteToCurrentFrame(IntArray(256) { 7 }, 16)
        assertArrayEquals(IntArray(256) { 7 }, viewModel.currentFramePixels.value)
        assertEquals(0, viewModel.animation.value!!.frames[0][0])

        // A 32-wide sprite (1024 pixels) does not match the 16-wide frame filled above, so it is
        // refused and pixel 0 keeps its 7.
        viewModel.importSpriteToCurrentFrame(IntArray(1024) { 9 }, 32)
        assertEquals(7, viewModel.currentFramePixels.value!![0])
    }

    @Test
    fun theLastFrameIsNeverRemoved() {
        // Three removals from a fresh model end on one frame, and the index is back at 0.
        repeat(3) { viewModel.removeFrame() }
        assertEquals(1, viewModel.frameCount.value)
        assertEquals(0, viewModel.currentFrameIndex.value)
    }
}
