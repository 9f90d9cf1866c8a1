/*
 * Drawing screen of the pixel editor. Its views only show state and pass input on; the
 * activity-scoped SpriteViewModel holds the pixels, grid size, tool, colour, palette, undo history
 * and saved sprites. Clicks, canvas touches and the size spinner call into the view model, and
 * observeViewModel pushes each of its LiveData values back into the canvas and buttons. Save,
 * export and share answer through one-shot events that the screen clears once shown, and an export
 * or share result appears only when this screen asked for it. The palette chooser asks the
 * application's BillingManager whether the premium palettes are owned.
 */
package com.ralravex.gameforge.ui.sprite

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralravex.gameforge.GameForgeApp
import com.ralravex.gameforge.R
import com.ralravex.gameforge.databinding.FragmentSpriteBinding
import com.ralravex.gameforge.model.GamePalette
import com.ralravex.gameforge.model.Sprite
import com.ralravex.gameforge.model.Tool
import com.ralravex.gameforge.util.SpriteSheetPacker

class SpriteFragment : Fragment() {

    /**
     * Shared with the host activity, so the drawing and its history outlive this view.
     */
    private val viewModel: SpriteViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, because the fragment can outlive its view,
     * for example while another tab is shown.
     */
    private var _binding: FragmentSpriteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Made once per fragment rather than per view, so each new recycler gets the same adapter. A
     * tapped swatch becomes the current colour.
     */
    private val paletteAdapter = PaletteSwatchAdapter { color -> viewModel.setColor(color) }

    /**
     * Export and share report a failure as null, which is also what clearing them leaves, so only
     * a result this screen asked for is shown.
     */
    private var exportPending = false
    private var sharePending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are never called
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSpriteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All listeners are attached here, before observeViewModel. Observers get their first
        // values only once the view starts, so by then every listener they trigger, such as the
        // spinner's, already exists.
        setupCanvas()
        setupTools()
        setupPalette()
        setupSizeSpinner()
        setupActions()
        observeViewModel()
    }

    private fun setupCanvas() {
        val canvas = binding.spriteCanvas
        // The state is saved when a stroke starts, so the whole stroke undoes as one step.
        // Returning false leaves the drawing itself to the canvas.
        canvas.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) viewModel.pushUndoState()
            false
        }
        // The canvas draws the stroke itself. The view model only learns that the pixels changed
        // once the finger lifts.
        canvas.onStrokeComplete = { viewModel.notifyPixelsChanged() }
        // The colour of the tapped cell, read from the canvas, becomes the current colour.
        canvas.onPixelTapped = { x, y -> viewModel.setColor(canvas.getColorAt(x, y)) }
    }

    /**
     * Rebuilt from the current binding on each call, so it never holds buttons of an earlier view.
     * Used both to wire clicks and to mark the selected tool.
     */
    private fun toolButtons() = mapOf(
        Tool.PENCIL to binding.btnToolPencil,
        Tool.ERASER to binding.btnToolEraser,
        Tool.FILL to binding.btnToolFill,
        Tool.EYEDROPPER to binding.btnToolEyedropper,
        Tool.COLOR_PICKER to binding.btnToolColorPicker
    )

    private fun setupTools() {
        toolButtons().forEach { (tool, button) ->
            button.setOnClickListener { viewModel.setTool(tool) }
        }
    }

    private fun setupPalette() {
        binding.paletteRecycler.adapter = paletteAdapter
        binding.currentColorPreview.setOnClickListener { showPaletteChooser() }
    }

    /**
     * Offers the built-in palettes, and the premium ones only while Pro Sprites is owned.
     */
    private fun showPaletteChooser() {
        val billingManager = (requireActivity().application as GameForgeApp).billingManager
        // Ownership is checked each time the chooser opens, so palettes bought since the last time
        // show up at once.
        val premium = if (billingManager.isOwned(PRO_SPRITES_SKU)) GamePalette.PREMIUM else emptyList()
        // palettes and names must match index for index: the built-in names in BUILT_IN's order,
        // then each premium palette's own name. With the four names here, which = 4 selects the
        // first premium palette.
        val palettes = GamePalette.BUILT_IN + premium
        val names = BUILT_IN_PALETTE_NAMES.map { getString(it) } + premium.map { it.name }
        MaterialAlertDialogBuilder(requireContext())
            .setItems(names.toTypedArray()) { _, which -> viewModel.setPalette(palettes[which]) }
            .show()
    }

    private fun setupSizeSpinner() {
        // The order must match CANVAS_SIZES, because the listener maps the spinner position
        // straight into it: position 1 gives 32.
        val sizes = listOf(
            getString(R.string.canvas_size_16),
            getString(R.string.canvas_size_32),
            getString(R.string.canvas_size_64)
        )
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, sizes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerCanvasSize.adapter = adapter

        binding.spinnerCanvasSize.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Also fires when the gridSize observer calls setSelection, which sends the size the
            // view model already holds straight back to it.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // setGridSize keeps the drawing when the size is the current one, as it is when
                // the spinner reports its first layout.
                viewModel.setGridSize(CANVAS_SIZES[position])
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupActions() {
        binding.btnUndo.setOnClickListener { viewModel.undo() }
        binding.btnRedo.setOnClickListener { viewModel.redo() }
        // Whether the grid shows is kept only by the canvas, so the flag is read back from it; the
        // setting belongs to the view and is lost with it.
        binding.btnToggleGrid.setOnClickListener {
            binding.spriteCanvas.setShowGrid(!binding.spriteCanvas.isGridVisible())
        }
        binding.btnClear.setOnClickListener {
            // Clearing asks first; only Yes reaches the view model. Cancel passes a null listener,
            // which just closes the dialog.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.sprite_clear)
                .setMessage(R.string.sprite_clear_confirm)
                .setPositiveButton(R.string.dialog_yes) { _, _ -> viewModel.clearCanvas() }
                .setNegativeButton(R.string.dialog_cancel, null)
                .show()
        }
        binding.btnSave.setOnClickListener { showSaveDialog() }
        binding.btnExport.setOnClickListener {
            // Set before the call, so the result counts as this screen's whether it arrives at
            // once or later.
            exportPending = true
            viewModel.exportPng()
        }
    }

    private fun showSaveDialog() {
        // The typed text is passed unchanged, empty text included.
        val input = EditText(requireContext()).apply { setHint(R.string.dialog_save_hint) }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_save_title)
            .setView(input)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> viewModel.saveSprite(input.text.toString()) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /**
     * The saved sprites, newest first: a tap opens one and closes the list, the delete button
     * removes one after asking.
     */
    private fun showGallery() {
        // The dialog is shown before the adapter is built, because the select callback must
        // capture the dialog in order to dismiss it.
        val recycler = RecyclerView(requireContext())
        recycler.layoutManager = LinearLayoutManager(requireContext())
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.sprite_gallery)
            .setView(recycler)
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
        // Opening a sprite hands only its id to the view model, which loads the sprite itself.
        val adapter = SpriteGalleryAdapter(
            onSpriteSelected = { sprite ->
                viewModel.loadSprite(sprite.id)
                dialog.dismiss()
            },
            onDeleteClicked = { sprite -> confirmDelete(sprite) }
        )
        recycler.adapter = adapter
        // A named observer, so the dismiss listener can remove it. Without that, every gallery
        // opened would keep an observer feeding its adapter until the view is destroyed.
        val observer = Observer<List<Sprite>> { sprites -> adapter.submitList(sprites) }
        viewModel.allSprites.observe(viewLifecycleOwner, observer)
        dialog.setOnDismissListener { viewModel.allSprites.removeObserver(observer) }
    }

    private fun confirmDelete(sprite: Sprite) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.sprite_delete)
            .setMessage(R.string.sprite_delete_confirm)
            .setPositiveButton(R.string.dialog_yes) { _, _ -> viewModel.deleteSprite(sprite) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The items are added in code, and the MENU_* ids are how onOptionsItemSelected tells them
        // apart.
        menu.add(Menu.NONE, MENU_NEW, Menu.NONE, R.string.sprite_new)
        menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.sprite_share)
        menu.add(Menu.NONE, MENU_GALLERY, Menu.NONE, R.string.sprite_gallery)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks these three items as handled. Any other item goes to the
        // superclass.
        when (item.itemId) {
            // initCanvas also forgets the saved sprite, so the next save makes a new one.
            MENU_NEW -> viewModel.initCanvas(viewModel.gridSize.value ?: 16)
            MENU_SHARE -> {
                // Set before the call for the same reason as exportPending.
                sharePending = true
                viewModel.prepareShare()
            }
            MENU_GALLERY -> showGallery()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Writes the bitmap as a PNG into the folder that the FileProvider shares and offers it to
     * other apps.
     */
    private fun shareBitmap(bitmap: Bitmap) {
        val context = requireContext()
        // Every share writes to the same file name, so each share overwrites the previous file.
        val file = SpriteSheetPacker(context).saveBitmapToPng(bitmap, SHARE_FILE_NAME)
        // The authority is the package name plus .fileprovider, which must match the provider the
        // app declares, and the file must lie in a folder that provider shares.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The read-grant flag lets the chosen app open the content URI without any file permission
        // of its own.
        startActivity(Intent.createChooser(send, getString(R.string.sprite_share)))
    }

    private fun observeViewModel() {
        // Undo, redo, clear and load hand in a new array, so the canvas is re-pointed each time.
        viewModel.pixels.observe(viewLifecycleOwner) { pixels ->
            binding.spriteCanvas.setup(viewModel.gridSize.value ?: 16, pixels)
        }

        // The pixels and gridSize observers both call setup, so the canvas gets the matching pair
        // whichever value changes last.
        viewModel.gridSize.observe(viewLifecycleOwner) { size ->
            viewModel.pixels.value?.let { binding.spriteCanvas.setup(size, it) }
            // Moves the spinner to match the size, for example when a loaded sprite has a
            // different size.
            binding.spinnerCanvasSize.setSelection(CANVAS_SIZES.indexOf(size))
        }

        viewModel.currentTool.observe(viewLifecycleOwner) { tool ->
            binding.spriteCanvas.setCurrentTool(tool)
            // Updates every tool button, so only the current tool's button shows as selected.
            toolButtons().forEach { (buttonTool, button) -> button.isSelected = buttonTool == tool }
        }

        viewModel.currentColor.observe(viewLifecycleOwner) { color ->
            binding.spriteCanvas.setCurrentColor(color)
            binding.currentColorPreview.setBackgroundColor(color)
        }

        viewModel.currentPalette.observe(viewLifecycleOwner) { palette ->
            paletteAdapter.submitList(palette.colors)
        }

        viewModel.canUndo.observe(viewLifecycleOwner) { canUndo ->
            binding.btnUndo.isEnabled = canUndo
            // Besides being disabled, the button is dimmed to 30% opacity.
            binding.btnUndo.alpha = if (canUndo) 1.0f else 0.3f
        }

        viewModel.canRedo.observe(viewLifecycleOwner) { canRedo ->
            binding.btnRedo.isEnabled = canRedo
            binding.btnRedo.alpha = if (canRedo) 1.0f else 0.3f
        }

        // A new observer gets the last value when it starts, so each result is cleared after its
        // toast and is not shown again when the screen comes back.
        viewModel.saveEvent.observe(viewLifecycleOwner) { result ->
            when (result) {
                is SpriteViewModel.SaveResult.Success -> toast(getString(R.string.sprite_saved, result.name))
                is SpriteViewModel.SaveResult.Error -> toast(result.message)
                // Null is what clearSaveEvent leaves behind, so there is nothing to show.
                null -> return@observe
            }
            viewModel.clearSaveEvent()
        }

        viewModel.exportEvent.observe(viewLifecycleOwner) { file ->
            if (!exportPending) return@observe
            exportPending = false
            toast(file?.absolutePath ?: "Export failed")
            viewModel.clearExportEvent()
        }

        viewModel.shareEvent.observe(viewLifecycleOwner) { bitmap ->
            if (!sharePending) return@observe
            sharePending = false
            // Cleared before shareBitmap runs, so the event is already used up whatever the share
            // then does.
            viewModel.clearShareEvent()
            if (bitmap != null) shareBitmap(bitmap) else toast("Share failed")
        }
    }

    private fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, so the fragment holds none while it has no view.
        _binding = null
    }

    companion object {
        /** Spinner positions in the order of the canvas_size_* entries. */
        val CANVAS_SIZES = listOf(16, 32, 64)

        /** Names of GamePalette.BUILT_IN, in its order. */
        val BUILT_IN_PALETTE_NAMES = listOf(
            R.string.palette_nes, R.string.palette_gameboy, R.string.palette_snes, R.string.palette_neon
        )

        /**
         * Product id checked by the palette chooser. The same id is a key of
         * StoreProductAdapter.PRODUCT_STRINGS.
         */
        const val PRO_SPRITES_SKU = "gameforge_pro_sprites"
        const val SHARE_FILE_NAME = "gameforge_share"

        /**
         * Ids of the items added in onCreateOptionsMenu. They only need to differ within this
         * menu.
         */
        const val MENU_NEW = 1
        const val MENU_SHARE = 2
        const val MENU_GALLERY = 3
    }
}
