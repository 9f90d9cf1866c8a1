/*
 * Robolectric tests of the animation tab. They drive the screen through its buttons, speed bar,
 * size spinner and preview canvas, and read the frame counter text and the AnimationViewModel. A
 * fresh launch starts on frame 1 of 2 on a 16-cell grid. Playback is driven by moving the main
 * looper's clock forward, and waitFor covers the size change, which is not finished when the
 * looper idles.
 */
package com.ralravex.gameforge.ui.animation

import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralravex.gameforge.MainActivity
import com.ralravex.gameforge.cellCentre
import com.ralravex.gameforge.R
import com.ralravex.gameforge.click
import com.ralravex.gameforge.launch
import com.ralravex.gameforge.openTab
import com.ralravex.gameforge.render
import com.ralravex.gameforge.stroke
import com.ralravex.gameforge.touch
import com.ralravex.gameforge.ui.sprite.SpriteCanvasView
import com.ralravex.gameforge.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnimationScreenTest {

    private lateinit var activity: MainActivity
    private lateinit var viewModel: AnimationViewModel
    private lateinit var canvas: SpriteCanvasView

    @Before
    fun openAnimationScreen() {
        activity = launch(R.id.nav_animation)
        // Taken from the activity, the same owner the last test counts on to keep the frames
        // across tab switches.
        viewModel = ViewModelProvider(activity)[AnimationViewModel::class.java]
        canvas = activity.findViewById(R.id.anim_preview_canvas)
    }

    private fun counter() = activity.findViewById<TextView>(R.id.frame_counter).text.toString()

    private fun advanceClock(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun drawsOnAFrameAndAddsDuplicatesAndRemovesFrames() {
        // A one-cell stroke paints cell 0 in the current colour, white here. The duplicate then
        // becomes current frame 2 of 3 and carries that pixel.
        assertEquals("Frame 1 / 2", counter())
        stroke(canvas, 16, 0 to 0)
        activity.click(R.id.btn_duplicate_frame)
        assertEquals("Frame 2 / 3", counter())
        assertEquals(Color.WHITE, viewModel.currentFramePixels.value!![0])

        // Adding appends a blank frame at the end and moves to it: the counter reads 4 of 4 rather
        // than 3 of 4, and cell 0 is empty.
        activity.click(R.id.btn_add_frame)
        assertEquals("Frame 4 / 4", counter())
        assertEquals(0, viewModel.currentFramePixels.value!![0])

        // Removing the last frame pulls the index back onto the new last one.
        activity.click(R.id.btn_remove_frame)
        assertEquals("Frame 3 / 3", counter())
    }

    @Test
    fun prevAndNextWrapAroundTheLoop() {
        // From frame 1, previous wraps to the last frame and next wraps back to the first.
        activity.click(R.id.btn_prev_frame)
        assertEquals("Frame 2 / 2", counter())
        activity.click(R.id.btn_next_frame)
        assertEquals("Frame 1 / 2", counter())
    }

    @Test
    fun playAdvancesWithTheClockAndPauseStops() {
        // Playing changes the button label and disables manual stepping. After 100 ms the preview
        // is on frame 2.
        activity.click(R.id.btn_play_pause)
        assertEquals("Pause", activity.findViewById<TextView>(R.id.btn_play_pause).text)
        assertFalse(activity.findViewById<TextView>(R.id.btn_next_frame).isEnabled)
        advanceClock(100)
        assertEquals("Frame 2 / 2", counter())

        activity.click(R.id.btn_play_pause)
        // After pausing, another 500 ms leaves the frame where it was and the label back on Play.
        advanceClock(500)
        assertEquals("Frame 2 / 2", counter())
        assertEquals("Play", activity.findViewById<TextView>(R.id.btn_play_pause).text)
    }

    @Test
    fun speedBarSetsTheLabelAndTheDelay() {
        val seekBar = activity.findViewById<SeekBar>(R.id.seekbar_speed)
        // A tap at the bar's left edge moves it to that end, which the label shows as 500 ms.
        touch(seekBar, MotionEvent.ACTION_DOWN, 0f, seekBar.height / 2f)
        touch(seekBar, MotionEvent.ACTION_UP, 0f, seekBar.height / 2f)
        assertEquals("500 ms", activity.findViewById<TextView>(R.id.speed_label).text)

        activity.click(R.id.btn_play_pause)
        // With that delay, the first step lands at exactly 500 ms: after 499 ms the preview is
        // still on frame 1, and one more millisecond moves it to frame 2.
        advanceClock(499)
        assertEquals("Frame 1 / 2", counter())
        advanceClock(1)
        assertEquals("Frame 2 / 2", counter())
    }

    @Test
    fun onionSkinShowsThePreviousFrameFaintly() {
        // Paints cell 0 on frame 1, then samples the same spot on frame 2 before and after onion
        // skin is turned on.
        stroke(canvas, 16, 0 to 0)
        activity.click(R.id.btn_next_frame)
        val (x, y) = cellCentre(canvas, 16, 0, 0)
        val plain = render(canvas).getPixel(x.toInt(), y.toInt())

        activity.click(R.id.btn_onion_skin)
        val ghost = render(canvas).getPixel(x.toInt(), y.toInt())
        // The ghost's red channel lies strictly between the plain pixel's and 255, so the white of
        // the previous frame shows through, but faded.
        assertTrue(Color.red(ghost) > Color.red(plain) && Color.red(ghost) < 255)
    }

    @Test
    fun sizeSpinnerStartsANewAnimation() {
        // Position 1 is size 32. The change finishes off the looper, hence waitFor, and the frame
        // then holds 32 × 32 = 1024 cells.
        activity.findViewById<Spinner>(R.id.spinner_anim_size).setSelection(1)
        waitFor { viewModel.gridSize.value == 32 }
        assertEquals(32 * 32, viewModel.currentFramePixels.value!!.size)

        // Coming back to the tab makes a new view, which keeps the size and its frames.
        activity.click(R.id.btn_add_frame)
        activity.openTab(R.id.nav_sprite)
        activity.openTab(R.id.nav_animation)
        assertEquals(32, viewModel.gridSize.value)
        // Three frames include the one added before leaving, so the new view did not rebuild the
        // animation.
        assertEquals(3, viewModel.frameCount.value)
    }
}
