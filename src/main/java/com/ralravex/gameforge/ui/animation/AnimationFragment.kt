/*
 * Runs an animation editor screen, with a grid-size spinner, buttons for frame navigation,
 * playback, onion skin and frame editing, and a seek bar for the frame delay. Every control only
 * forwards input to an AnimationViewModel shared with the activity. Its LiveData values come back
 * through observers that redraw the preview canvas, update the counter and speed label, and enable
 * or disable buttons. onViewCreated wires the controls before registering observers, so values the
 * view model already holds replay into configured views. The binding exists only from onCreateView
 * until onDestroyView, which also stops playback.
 */
package com.ralravex.gameforge.ui.animation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralravex.gameforge.R
import com.ralravex.gameforge.databinding.FragmentAnimationBinding
import com.ralravex.gameforge.model.Animation

class AnimationFragment : Fragment() {

    /**
     * Scoped to the activity, so frames and settings survive this fragment's view being destroyed
     * and recreated.
     */
    private val viewModel: AnimationViewModel by activityViewModels()
    private var _binding: FragmentAnimationBinding? = null
    /**
     * Non-null accessor, valid only while _binding is set; reading it after onDestroyView throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnimationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSizeSpinner()
        setupPlaybackControls()
        setupFrameControls()
        setupSpeedControl()

        observeViewModel()
    }

    private fun setupSizeSpinner() {
        val sizes = listOf(
            getString(R.string.canvas_size_16),
            getString(R.string.canvas_size_32),
            getString(R.string.canvas_size_64)
        )
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, sizes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerAnimSize.adapter = adapter
        // Starts on the held size, so the selection reported at first layout keeps the frames.
        binding.spinnerAnimSize.setSelection(when (viewModel.gridSize.value) { 32 -> 1; 64 -> 2; else -> 0 }, false)

        binding.spinnerAnimSize.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Maps a position to a size in the same order as the sizes list: 0 gives 16, 1
                // gives 32, 2 gives 64, and any other position falls back to 16.
                val newSize = when (position) {
                    1 -> 32
                    2 -> 64
                    else -> 16
                }
                // Reselecting the size already held, such as the callback at first layout, makes
                // no setGridSize call.
                if (newSize != viewModel.gridSize.value) {
                    viewModel.setGridSize(newSize)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupPlaybackControls() {
        // Frame navigation
        binding.btnPrevFrame.setOnClickListener {
            viewModel.previousFrame()
        }
        binding.btnNextFrame.setOnClickListener {
            viewModel.nextFrame()
        }

        // Playback
        binding.btnPlayPause.setOnClickListener {
            viewModel.togglePlayback()
        }

        // Onion skin
        binding.btnOnionSkin.setOnClickListener {
            viewModel.toggleOnionSkin()
        }
    }

    private fun setupFrameControls() {
        binding.btnAddFrame.setOnClickListener {
            viewModel.addFrame()
        }
        binding.btnDuplicateFrame.setOnClickListener {
            viewModel.duplicateFrame()
        }
        binding.btnRemoveFrame.setOnClickListener {
            viewModel.removeFrame()
        }
    }

    private fun setupSpeedControl() {
        // SeekBar progress 0..450, mapped to delay 500ms..50ms
        binding.seekbarSpeed.max = 450
        // Inverse of the delay mapping: a held delay of 100 ms gives progress 400. With no delay
        // held yet, it uses Animation.DELAY_NORMAL.
        binding.seekbarSpeed.progress = 500 - (viewModel.frameDelayMs.value ?: Animation.DELAY_NORMAL)

        binding.seekbarSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Ignores programmatic changes such as the position set above, so only a user drag
                // changes the delay.
                if (!fromUser) return
                val delayMs = 500 - progress // progress 0 = 500ms (slow), 450 = 50ms (fast)
                viewModel.setFrameDelay(delayMs)
                // Updates the label at once; the frameDelayMs observer writes the same text when
                // the view model publishes the new delay.
                binding.speedLabel.text = getString(R.string.anim_speed_label, delayMs)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun observeViewModel() {
        viewModel.gridSize.observe(viewLifecycleOwner) { size ->
            // Re-setup canvas when size changes
            val currentPixels = viewModel.currentFramePixels.value
            // If no frame pixels are held yet, this skips setup; the currentFramePixels observer
            // sets up the canvas when they arrive.
            if (currentPixels != null) {
                binding.animPreviewCanvas.setup(size, currentPixels)
            }
        }

        viewModel.currentFramePixels.observe(viewLifecycleOwner) { pixels ->
            val size = viewModel.gridSize.value ?: 16
            // The canvas is set up for the size before the pixels are loaded and redrawn; with no
            // size held, it assumes 16, matching the spinner's fallback.
            binding.animPreviewCanvas.setup(size, pixels)
            binding.animPreviewCanvas.setPixels(pixels)
            binding.animPreviewCanvas.refresh()
        }

        viewModel.onionSkinPixels.observe(viewLifecycleOwner) { onionPixels ->
            binding.animPreviewCanvas.setOnionSkinPixels(onionPixels)
            binding.animPreviewCanvas.refresh()
        }

        viewModel.currentFrameIndex.observe(viewLifecycleOwner) { index ->
            val count = viewModel.frameCount.value ?: 0
            // Index and count can change separately, so both observers write the counter. The
            // index is shown one-based: index 2 of 5 frames reads as 3 and 5.
            binding.frameCounter.text = getString(R.string.anim_frame_counter, index + 1, count)
        }

        viewModel.frameCount.observe(viewLifecycleOwner) { count ->
            val index = viewModel.currentFrameIndex.value ?: 0
            binding.frameCounter.text = getString(R.string.anim_frame_counter, index + 1, count)
            // Disable remove if only 1 frame
            binding.btnRemoveFrame.isEnabled = count > 1
            // Dims the remove button when it is disabled, so a single frame can't be removed.
            binding.btnRemoveFrame.alpha = if (count > 1) 1.0f else 0.3f
        }

        viewModel.isPlaying.observe(viewLifecycleOwner) { playing ->
            binding.btnPlayPause.text = if (playing) {
                getString(R.string.anim_pause)
            } else {
                getString(R.string.anim_play)
            }
            // Disable frame editing and navigation during playback
            binding.btnAddFrame.isEnabled = !playing
            binding.btnDuplicateFrame.isEnabled = !playing
            // Keeps the frameCount observer's one-frame rule for the remove button while enabling
            // controls after playback.
            binding.btnRemoveFrame.isEnabled = !playing && (viewModel.frameCount.value ?: 0) > 1
            binding.btnPrevFrame.isEnabled = !playing
            binding.btnNextFrame.isEnabled = !playing
        }

        viewModel.onionSkinEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.animPreviewCanvas.setShowOnionSkin(enabled)
            // Dims the onion-skin button to show that it is off.
            binding.btnOnionSkin.alpha = if (enabled) 1.0f else 0.5f
        }

        viewModel.frameDelayMs.observe(viewLifecycleOwner) { delayMs ->
            binding.speedLabel.text = getString(R.string.anim_speed_label, delayMs)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops playback here because the shared view model outlives this view.
        viewModel.stopPlayback()
        // Drops the binding so the fragment stops holding the destroyed view hierarchy.
        _binding = null
    }
}
