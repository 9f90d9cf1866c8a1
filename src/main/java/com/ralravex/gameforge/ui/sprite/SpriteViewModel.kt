/*
 * Keeps the sprite editor's state as LiveData: a square grid of colour ints, the chosen tool,
 * colour and palette, and a bounded undo/redo history. Drawing code is expected to call
 * pushUndoState, change the pixel array in place, then call notifyPixelsChanged so observers
 * redraw. Save, load, delete, export and share run on viewModelScope through the repository. They
 * report back through nullable one-shot event LiveData, which the screen resets with the clear
 * methods. currentSpriteId links each save to the sprite last loaded or saved, and initCanvas and
 * loadSprite reset it along with the history.
 */
package com.ralravex.gameforge.ui.sprite

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralravex.gameforge.GameForgeApp
import com.ralravex.gameforge.data.AssetRepository
import com.ralravex.gameforge.model.GamePalette
import com.ralravex.gameforge.model.Sprite
import com.ralravex.gameforge.model.Tool
import java.io.File
import kotlinx.coroutines.launch

/**
 * ViewModel for the Sprite Maker screen.
 * Manages canvas state, tool selection, palette, and persistence.
 */
class SpriteViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast throws when the ViewModel is built if the Application is not a GameForgeApp.
     */
    private val repository: AssetRepository =
        (application as GameForgeApp).repository

    // --- Canvas State ---
    private val _gridSize = MutableLiveData(16)
    val gridSize: LiveData<Int> = _gridSize

    /**
     * initCanvas and clearCanvas size this to gridSize squared, for example 256 entries for 16;
     * loadSprite stores whatever array the repository returns.
     */
    private val _pixels = MutableLiveData<IntArray>()
    val pixels: LiveData<IntArray> = _pixels

    // --- Tool State ---
    private val _currentTool = MutableLiveData(Tool.PENCIL)
    val currentTool: LiveData<Tool> = _currentTool

    /**
     * The literal is too large for Int, so it is a Long, and toInt keeps its low 32 bits, which
     * gives a negative Int with the top byte set.
     */
    private val _currentColor = MutableLiveData(0xFFADFF2F.toInt())
    val currentColor: LiveData<Int> = _currentColor

    // --- Palette ---
    private val _currentPalette = MutableLiveData(GamePalette.DEFAULT)
    val currentPalette: LiveData<GamePalette> = _currentPalette

    val allSprites: LiveData<List<Sprite>> = repository.allSprites

    // --- Undo / Redo ---
    private val undoStack = ArrayDeque<IntArray>()
    private val redoStack = ArrayDeque<IntArray>()
    private val maxHistorySize = 50

    private val _canUndo = MutableLiveData(false)
    val canUndo: LiveData<Boolean> = _canUndo

    private val _canRedo = MutableLiveData(false)
    val canRedo: LiveData<Boolean> = _canRedo

    // --- Events ---
    private val _saveEvent = MutableLiveData<SaveResult?>()
    val saveEvent: LiveData<SaveResult?> = _saveEvent

    private val _exportEvent = MutableLiveData<File?>()
    val exportEvent: LiveData<File?> = _exportEvent

    private val _shareEvent = MutableLiveData<Bitmap?>()
    val shareEvent: LiveData<Bitmap?> = _shareEvent

    private val _deleteEvent = MutableLiveData<Boolean?>()
    val deleteEvent: LiveData<Boolean?> = _deleteEvent

    /**
     * 0L marks a canvas not tied to a stored sprite; it is sent as existingId on save.
     */
    private var currentSpriteId: Long = 0L
    private var currentSpriteName: String = ""

    init {
        initCanvas(_gridSize.value ?: 16)
    }

    /**
     * Initialize or reinitialize the canvas with a new grid size.
     */
    fun initCanvas(size: Int) {
        _gridSize.value = size
        _pixels.value = IntArray(size * size) // All transparent
        // Snapshots from the old canvas may have a different length, so history and sprite
        // identity are dropped; the next save then passes existingId 0.
        undoStack.clear()
        redoStack.clear()
        _canUndo.value = false
        _canRedo.value = false
        currentSpriteId = 0L
        currentSpriteName = ""
    }

    fun setGridSize(size: Int) {
        // Choosing the current size again keeps the drawing instead of wiping it.
        if (_gridSize.value != size) {
            initCanvas(size)
        }
    }

    fun setTool(tool: Tool) {
        _currentTool.value = tool
    }

    fun setColor(color: Int) {
        _currentColor.value = color
    }

    fun setPalette(palette: GamePalette) {
        _currentPalette.value = palette
    }

    /**
     * Save current state to undo stack before a modification.
     */
    fun pushUndoState() {
        val currentPixels = _pixels.value ?: return
        // The copy matters because drawing mutates the live array; storing the reference would let
        // later strokes change the saved snapshot.
        undoStack.addLast(currentPixels.copyOf())
        // With the cap of 50, the 51st push removes the oldest snapshot, so at most 50 undo steps
        // remain.
        if (undoStack.size > maxHistorySize) {
            undoStack.removeFirst()
        }
        // A new edit starts a new branch, so states that were undone can no longer be redone.
        redoStack.clear()
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = false
    }

    fun undo() {
        if (undoStack.isEmpty()) return
        val currentPixels = _pixels.value ?: return
        // For example, after edits A to B to C, undo stores C on the redo stack and restores B.
        redoStack.addLast(currentPixels.copyOf())
        val previousState = undoStack.removeLast()
        _pixels.value = previousState
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = redoStack.isNotEmpty()
    }

    fun redo() {
        if (redoStack.isEmpty()) return
        val currentPixels = _pixels.value ?: return
        undoStack.addLast(currentPixels.copyOf())
        val nextState = redoStack.removeLast()
        _pixels.value = nextState
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = redoStack.isNotEmpty()
    }

    fun clearCanvas() {
        // The state before clearing is recorded first, so undo brings the drawing back.
        pushUndoState()
        val size = _gridSize.value ?: return
        _pixels.value = IntArray(size * size)
    }

    fun saveSprite(name: String) {
        val pixelData = _pixels.value ?: return
        val size = _gridSize.value ?: return
        viewModelScope.launch {
            try {
                val id = repository.saveSprite(
                    name = name,
                    gridSize = size,
                    pixels = pixelData,
                    existingId = currentSpriteId
                )
                // Keep the returned id so later saves pass it back as existingId.
                currentSpriteId = id
                currentSpriteName = name
                _saveEvent.value = SaveResult.Success(id, name)
            } catch (e: Exception) {
                // If the exception has no message, a generic message is used instead.
                _saveEvent.value = SaveResult.Error(e.message ?: "Save failed")
            }
        }
    }

    fun loadSprite(spriteId: Long) {
        viewModelScope.launch {
            // If the repository returns null, nothing changes and no event is sent.
            val result = repository.loadSprite(spriteId) ?: return@launch
            val (sprite, pixelArray) = result
            _gridSize.value = sprite.gridSize
            _pixels.value = pixelArray
            currentSpriteId = sprite.id
            currentSpriteName = sprite.name
            // A loaded sprite starts with empty history, so undo cannot go back to the previous
            // canvas.
            undoStack.clear()
            redoStack.clear()
            _canUndo.value = false
            _canRedo.value = false
        }
    }

    fun deleteSprite(sprite: Sprite) {
        viewModelScope.launch {
            try {
                repository.deleteSprite(sprite)
                _deleteEvent.value = true
            } catch (e: Exception) {
                _deleteEvent.value = false
            }
        }
    }

    fun exportPng() {
        val pixelData = _pixels.value ?: return
        val size = _gridSize.value ?: return
        // Unsaved canvases are exported under a fixed default name.
        val name = currentSpriteName.ifEmpty { "gameforge_sprite" }
        viewModelScope.launch {
            try {
                val file = repository.exportAsPng(
                    name = name,
                    pixels = pixelData,
                    gridSize = size,
                    scale = 8
                )
                _exportEvent.value = file
            } catch (e: Exception) {
                // Here null signals a failed export, which is the same value the clear method
                // sets.
                _exportEvent.value = null
            }
        }
    }

    fun prepareShare() {
        val pixelData = _pixels.value ?: return
        val size = _gridSize.value ?: return
        viewModelScope.launch {
            try {
                val bitmap = repository.getShareBitmap(pixelData, size, 8)
                _shareEvent.value = bitmap
            } catch (e: Exception) {
                _shareEvent.value = null
            }
        }
    }

    /**
     * Resetting to null keeps an observer that re-attaches from handling the same result twice.
     */
    fun clearSaveEvent() { _saveEvent.value = null }
    fun clearExportEvent() { _exportEvent.value = null }
    fun clearShareEvent() { _shareEvent.value = null }
    fun clearDeleteEvent() { _deleteEvent.value = null }

    /**
     * Notify observers that the pixel array contents changed in-place.
     */
    fun notifyPixelsChanged() {
        // Setting the same array reference still sends it to active observers, which is what makes
        // in-place edits visible.
        _pixels.value = _pixels.value
    }

    /**
     * Result of a save operation.
     */
    sealed class SaveResult {
        /**
         * The id here is the one the repository returned, and it is also kept as currentSpriteId.
         */
        data class Success(val id: Long, val name: String) : SaveResult()
        data class Error(val message: String) : SaveResult()
    }
}
