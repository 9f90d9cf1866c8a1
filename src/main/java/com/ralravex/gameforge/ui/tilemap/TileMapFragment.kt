/*
 * Implements a tile-map editor screen: the user picks a map size and a palette tile, then paints
 * by touching or dragging on a grid. Undo, redo, clear, fill and erase are handled by an
 * activity-scoped view model. Touch positions and drawing both split the grid's pixel size evenly
 * by the map's columns and rows, so painted cells line up with the cells that were touched. A
 * foreground Drawable repaints the tiles whenever the map LiveData or the grid's layout changes.
 * Other observers keep the palette highlight, erase button, undo/redo buttons and map name in step
 * with the view model.
 */
package com.ralravex.gameforge.ui.tilemap

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralravex.gameforge.R
import com.ralravex.gameforge.databinding.FragmentTilemapBinding
import com.ralravex.gameforge.model.TileMap

class TileMapFragment : Fragment() {

    private var _binding: FragmentTilemapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the map and its undo history survive this fragment's view being
     * destroyed and recreated.
     */
    private val viewModel: TileMapViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentTilemapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMapSizeSpinner()
        setupToolbar()
        setupTilePalette()
        setupGridView()
        observeViewModel()
    }

    private fun setupMapSizeSpinner() {
        val sizes = listOf(
            getString(R.string.tilemap_size_small),
            getString(R.string.tilemap_size_medium),
            getString(R.string.tilemap_size_large)
        )
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, sizes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerMapSize.adapter = adapter
        // Starts on the held map's size (16, 32 or 64 columns), so the first layout keeps that map.
        binding.spinnerMapSize.setSelection(when (viewModel.tileMap.value?.columns) { 32 -> 1; 64 -> 2; else -> 0 }, false)

        binding.spinnerMapSize.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val currentMap = viewModel.tileMap.value
                val newMap = when (position) {
                    0 -> TileMap.createSmall()
                    1 -> TileMap.createMedium()
                    2 -> TileMap.createLarge()
                    else -> TileMap.createSmall()
                }
                // Replaces the map only when the chosen size differs from the held one, so a
                // selection callback for the current size does not wipe painted tiles. For
                // example, with a 32-column map held and a matching medium map created, nothing
                // happens.
                if (currentMap == null || currentMap.columns != newMap.columns || currentMap.rows != newMap.rows) {
                    viewModel.createNewMap(newMap)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupToolbar() {
        binding.btnUndo.setOnClickListener { viewModel.undo() }
        binding.btnRedo.setOnClickListener { viewModel.redo() }
        // Clear asks for confirmation first, while fill and erase act immediately.
        binding.btnClear.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.tilemap_clear)
                .setMessage(R.string.tilemap_clear_confirm)
                .setPositiveButton(R.string.dialog_yes) { _, _ -> viewModel.clearMap() }
                .setNegativeButton(R.string.dialog_cancel, null)
                .show()
        }
        binding.btnFill.setOnClickListener { viewModel.fillMap() }
        binding.btnErase.setOnClickListener { viewModel.toggleEraseMode() }
    }

    private fun setupTilePalette() {
        val paletteViews = listOf(
            binding.tilePalette0, binding.tilePalette1, binding.tilePalette2, binding.tilePalette3,
            binding.tilePalette4, binding.tilePalette5, binding.tilePalette6, binding.tilePalette7
        )
        // A view's index is its tile id, so the palette views must stay in the same order as
        // TILE_COLORS.
        paletteViews.forEachIndexed { index, view ->
            view.setBackgroundColor(TILE_COLORS[index])
            view.setOnClickListener {
                viewModel.selectTileId(index)
            }
        }
    }

    private fun setupGridView() {
        binding.tileMapGrid.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // The state is saved once per stroke, on the first touch, so a whole drag
                    // undoes as one step. Returning true on ACTION_DOWN is what keeps the
                    // following ACTION_MOVE events coming.
                    viewModel.pushUndoState()
                    handleGridTouch(event)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    handleGridTouch(event)
                    true
                }
                else -> false
            }
        }
    }

    private fun handleGridTouch(event: MotionEvent) {
        // Touches are ignored until a map exists.
        val map = viewModel.tileMap.value ?: return
        val gridView = binding.tileMapGrid
        // Example: a 640 px wide grid with 32 columns gives 20 px cells, so x = 455 maps to column
        // 22.
        val cellWidth = gridView.width.toFloat() / map.columns
        val cellHeight = gridView.height.toFloat() / map.rows

        // coerceIn keeps drags that leave the grid on the border cells instead of producing
        // out-of-range indices.
        val col = (event.x / cellWidth).toInt().coerceIn(0, map.columns - 1)
        val row = (event.y / cellHeight).toInt().coerceIn(0, map.rows - 1)

        viewModel.placeTile(col, row)
    }

    private fun observeViewModel() {
        // The map value itself is unused; invalidating the grid makes the foreground Drawable read
        // the latest map when it redraws.
        viewModel.tileMap.observe(viewLifecycleOwner) { map ->
            binding.tileMapGrid.invalidate()
        }

        viewModel.selectedTileId.observe(viewLifecycleOwner) { tileId ->
            updatePaletteSelection(tileId)
        }

        viewModel.eraseMode.observe(viewLifecycleOwner) { erasing ->
            binding.btnErase.alpha = if (erasing) 1.0f else 0.5f
            if (erasing) {
                // Passing -1 matches no palette index, so all tiles are dimmed while erasing.
                updatePaletteSelection(-1)
            }
        }

        viewModel.canUndo.observe(viewLifecycleOwner) { canUndo ->
            binding.btnUndo.isEnabled = canUndo
            // Disabled buttons are also dimmed so their state is visible.
            binding.btnUndo.alpha = if (canUndo) 1.0f else 0.3f
        }

        viewModel.canRedo.observe(viewLifecycleOwner) { canRedo ->
            binding.btnRedo.isEnabled = canRedo
            binding.btnRedo.alpha = if (canRedo) 1.0f else 0.3f
        }

        viewModel.mapName.observe(viewLifecycleOwner) { name ->
            binding.mapNameLabel.text = name
        }

        binding.tileMapGrid.setWillNotDraw(false)
        // Redraws after any resize so the cell sizes, which are taken from the current bounds,
        // stay correct.
        binding.tileMapGrid.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.tileMapGrid.invalidate()
        }

        // Paints each placed tile in its palette colour, in the cells handleGridTouch maps
        // touches to; empty cells show the grid's background.
        binding.tileMapGrid.foreground = object : Drawable() {
            private val paint = Paint()

            override fun draw(canvas: Canvas) {
                val map = viewModel.tileMap.value ?: return
                // Uses the same division as handleGridTouch, but applied to the drawable's bounds.
                val cellWidth = bounds.width().toFloat() / map.columns
                val cellHeight = bounds.height().toFloat() / map.rows
                for (row in 0 until map.rows) {
                    for (col in 0 until map.columns) {
                        val tileId = map.getTile(col, row)
                        if (tileId == TileMap.EMPTY_TILE) continue
                        // Every stored tile id other than EMPTY_TILE must fall within 0 until 8 to
                        // index TILE_COLORS.
                        paint.color = TILE_COLORS[tileId]
                        canvas.drawRect(col * cellWidth, row * cellHeight,
                            (col + 1) * cellWidth, (row + 1) * cellHeight, paint)
                    }
                }
            }

            // Alpha and colour filters are ignored. Opacity is reported as TRANSLUCENT because
            // empty cells are left unpainted.
            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(colorFilter: ColorFilter?) {}
            override fun getOpacity() = PixelFormat.TRANSLUCENT
        }
    }

    /**
     * Rebuilds the same eight-view list as setupTilePalette, so each index matches a tile id.
     */
    private fun updatePaletteSelection(selectedId: Int) {
        val paletteViews = listOf(
            binding.tilePalette0, binding.tilePalette1, binding.tilePalette2, binding.tilePalette3,
            binding.tilePalette4, binding.tilePalette5, binding.tilePalette6, binding.tilePalette7
        )
        paletteViews.forEachIndexed { index, view ->
            view.apply {
                // Each call resets every view, so only the selected tile stays enlarged to 1.2x
                // and opaque.
                alpha = if (index == selectedId) 1.0f else 0.5f
                scaleX = if (index == selectedId) 1.2f else 1.0f
                scaleY = if (index == selectedId) 1.2f else 1.0f
            }
        }
    }

    companion object {
        /**
         * Indexed by tile id. The eight entries correspond to the eight palette views and the
         * foreground drawing.
         */
        val TILE_COLORS = intArrayOf(
            0xFF39FF14.toInt(),
            0xFF8B6914.toInt(),
            0xFF4682B4.toInt(),
            0xFF808080.toInt(),
            0xFFADFF2F.toInt(),
            0xFFFF6B35.toInt(),
            0xFF1D2B53.toInt(),
            0xFFFFF1E8.toInt()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after its view is destroyed.
        _binding = null
    }
}
