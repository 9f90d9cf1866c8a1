/*
 * Holds one Animation and publishes its state to the UI as LiveData: frames, selected frame index,
 * frame count, grid size, playback flag, frame delay and onion-skin setting. Every edit and
 * navigation method updates the Animation or the index and then calls updateFramePixels, which
 * republishes the selected frame's pixel array and, with onion skin on, the frame before it.
 * Playback posts a Runnable on a main-looper Handler that calls nextFrame and posts itself again
 * until stopPlayback removes it. Because LiveData.setValue must run on the main thread, all these
 * methods expect main-thread callers, which the Handler preserves for playback.
 */
package com.ralravex.gameforge.ui.animation

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralravex.gameforge.model.Animation

class AnimationViewModel(application: Application) : AndroidViewModel(application) {

    private val _animation = MutableLiveData<Animation>()
    val animation: LiveData<Animation> = _animation

    private val _currentFrameIndex = MutableLiveData(0)
    val currentFrameIndex: LiveData<Int> = _currentFrameIndex

    private val _isPlaying = MutableLiveData(false)
    val isPlaying: LiveData<Boolean> = _isPlaying

    private val _onionSkinEnabled = MutableLiveData(false)
    val onionSkinEnabled: LiveData<Boolean> = _onionSkinEnabled

    private val _frameDelayMs = MutableLiveData(Animation.DELAY_NORMAL)
    val frameDelayMs: LiveData<Int> = _frameDelayMs

    private val _gridSize = MutableLiveData(16)
    val gridSize: LiveData<Int> = _gridSize

    private val _currentFramePixels = MutableLiveData<IntArray>()
    val currentFramePixels: LiveData<IntArray> = _currentFramePixels

    private val _onionSkinPixels = MutableLiveData<IntArray?>()
    val onionSkinPixels: LiveData<IntArray?> = _onionSkinPixels

    private val _frameCount = MutableLiveData(0)
    val frameCount: LiveData<Int> = _frameCount

    private val handler = Handler(Looper.getMainLooper())
    private var playbackRunnable: Runnable? = null

    /**
     * Builds a 16-cell animation at construction so animation is never null for observers,
     * matching the initial gridSize of 16.
     */
    init {
        createNewAnimation(16)
    }

    /**
     * Stops playback first so a pending Runnable does not keep stepping through the replacement
     * animation.
     */
    fun createNewAnimation(size: Int) {
        stopPlayback()
        val anim = Animation.create(
            name = "Animation",
            gridSize = size
        )
        _animation.value = anim
        _gridSize.value = size
        _currentFrameIndex.value = 0
        _frameCount.value = anim.frameCount
        updateFramePixels()
    }

    /**
     * Only a different size rebuilds; any change discards every existing frame.
     */
    fun setGridSize(size: Int) {
        if (size != _gridSize.value) {
            createNewAnimation(size)
        }
    }

    fun addFrame() {
        val anim = _animation.value ?: return
        anim.addBlankFrame()
        // Assigning the same object again notifies observers of the in-place change.
        _animation.value = anim
        _frameCount.value = anim.frameCount
        // Selects the newly added last frame, e.g. 3 frames become 4 and the index becomes 3.
        _currentFrameIndex.value = anim.frameCount - 1
        updateFramePixels()
    }

    fun duplicateFrame() {
        val anim = _animation.value ?: return
        val index = _currentFrameIndex.value ?: return
        anim.duplicateFrame(index)
        _animation.value = anim
        _frameCount.value = anim.frameCount
        _currentFrameIndex.value = index + 1
        updateFramePixels()
    }

    fun removeFrame() {
        val anim = _animation.value ?: return
        val index = _currentFrameIndex.value ?: return
        // The last remaining frame is never removed, so frameCount stays at least 1 and the index
        // can always be clamped to a valid frame.
        if (anim.frameCount <= 1) return
        anim.removeFrame(index)
        _animation.value = anim
        _frameCount.value = anim.frameCount
        // Removing the final frame pulls the selection back, e.g. 4 frames at index 3 leave 3
        // frames and index 2; otherwise the index stays and now points at the following frame.
        val newIndex = if (index >= anim.frameCount) anim.frameCount - 1 else index
        _currentFrameIndex.value = newIndex
        updateFramePixels()
    }

    fun goToFrame(index: Int) {
        val anim = _animation.value ?: return
        // Out-of-range requests snap to the nearest end, e.g. 9 with 4 frames selects 3.
        val clamped = index.coerceIn(0, anim.frameCount - 1)
        _currentFrameIndex.value = clamped
        updateFramePixels()
    }

    fun nextFrame() {
        val anim = _animation.value ?: return
        val current = _currentFrameIndex.value ?: 0
        // At the last frame a looping animation wraps to 0; otherwise the index stays put.
        val next = if (current + 1 >= anim.frameCount) {
            if (anim.loop) 0 else current
        } else {
            current + 1
        }
        _currentFrameIndex.value = next
        updateFramePixels()
    }

    fun previousFrame() {
        val anim = _animation.value ?: return
        val current = _currentFrameIndex.value ?: 0
        // At frame 0 a looping animation wraps to the last frame; otherwise it stays at 0.
        val prev = if (current - 1 < 0) {
            if (anim.loop) anim.frameCount - 1 else 0
        } else {
            current - 1
        }
        _currentFrameIndex.value = prev
        updateFramePixels()
    }

    fun toggleOnionSkin() {
        _onionSkinEnabled.value = !(_onionSkinEnabled.value ?: false)
        updateFramePixels()
    }

    fun setFrameDelay(delayMs: Int) {
        _frameDelayMs.value = delayMs
    }

    // --- Playback ---

    fun startPlayback() {
        // Guards against posting a second Runnable chain, which would advance frames twice per
        // delay.
        if (_isPlaying.value == true) return
        _isPlaying.value = true
        scheduleNextFrame()
    }

    fun stopPlayback() {
        _isPlaying.value = false
        playbackRunnable?.let { handler.removeCallbacks(it) }
        playbackRunnable = null
    }

    fun togglePlayback() {
        if (_isPlaying.value == true) {
            stopPlayback()
        } else {
            startPlayback()
        }
    }

    private fun scheduleNextFrame() {
        // The delay is read on each tick, so setFrameDelay takes effect from the next frame
        // onward.
        val delay = (_frameDelayMs.value ?: Animation.DELAY_NORMAL).toLong()
        playbackRunnable = Runnable {
            // Rechecks the flag when the post fires, so a tick queued before stopping does
            // nothing.
            if (_isPlaying.value == true) {
                nextFrame()
                scheduleNextFrame()
            }
        }
        handler.postDelayed(playbackRunnable!!, delay)
    }

    // --- Internal ---

    private fun updateFramePixels() {
        val anim = _animation.value ?: return
        val index = _currentFrameIndex.value ?: 0

        if (index in 0 until anim.frameCount) {
            _currentFramePixels.value = anim.frames[index]
        }

        // Update onion skin (previous frame)
        if (_onionSkinEnabled.value == true && index > 0) {
            _onionSkinPixels.value = anim.frames[index - 1]
        } else {
            _onionSkinPixels.value = null
        }
    }

    /**
     * Import pixel data from the sprite editor into the current frame.
     */
    fun importSpriteToCurrentFrame(pixels: IntArray, gridSize: Int) {
        val anim = _animation.value ?: return
        val index = _currentFrameIndex.value ?: return
        // A null or mismatched grid size makes the import a silent no-op.
        if (gridSize != (_gridSize.value ?: return)) return
        if (index in 0 until anim.frameCount) {
            val frame = anim.frames[index]
            // Copies into the frame array in place, the same array already published as
            // currentFramePixels; longer input is truncated and shorter input leaves the frame's
            // tail unchanged.
            System.arraycopy(pixels, 0, frame, 0, minOf(pixels.size, frame.size))
            _animation.value = anim
            updateFramePixels()
        }
    }

    /**
     * Removes any pending Runnable so the main-looper Handler no longer holds work for this
     * ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        stopPlayback()
    }
}
