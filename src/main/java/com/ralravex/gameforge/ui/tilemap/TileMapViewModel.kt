package com.ralravex.gameforge.ui.tilemap

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralravex.gameforge.model.TileMap

/**
 * ViewModel for the tile map editor screen.
 *
 * Manages the active TileMap, selected tile, erase mode,
 * map name, and undo/redo history.
 */
class TileMapViewModel(application: Application) : AndroidViewModel(application) {

    // Editor state
    private val _tileMap = MutableLiveData<TileMap>()
    val tileMap: LiveData<TileMap> = _tileMap

    private val _selectedTileId = MutableLiveData<Int>(0)
    val selectedTileId: LiveData<Int> = _selectedTileId

    private val _eraseMode = MutableLiveData(false)
    val eraseMode: LiveData<Boolean> = _eraseMode

    // Undo/Redo stacks (stores TileMap snapshots as deep copies)
    private val undoStack = ArrayDeque<TileMap>()
    private val redoStack = ArrayDeque<TileMap>()
    private val maxHistorySize = 30

    // Undo/Redo availability
    private val _canUndo = MutableLiveData(false)
    val canUndo: LiveData<Boolean> = _canUndo

    private val _canRedo = MutableLiveData(false)
    val canRedo: LiveData<Boolean> = _canRedo

    // Map info
    private val _mapName = MutableLiveData("Untitled Map")
    val mapName: LiveData<String> = _mapName

    init {
        // Start with a default small map
        createNewMap(TileMap.createSmall())
    }

    /**
     * Replace the current map with the given one and reset the history.
     */
    fun createNewMap(map: TileMap) {
        undoStack.clear()
        redoStack.clear()
        _canUndo.value = false
        _canRedo.value = false
        _tileMap.value = map
        _mapName.value = map.name
    }

    /**
     * Select a tile from the palette to paint with.
     */
    fun selectTileId(tileId: Int) {
        _selectedTileId.value = tileId
        _eraseMode.value = false
    }

    /**
     * Toggle erase mode on/off.
     */
    fun toggleEraseMode() {
        _eraseMode.value = _eraseMode.value != true
    }

    /**
     * Set erase mode explicitly.
     */
    fun setEraseMode(enabled: Boolean) {
        _eraseMode.value = enabled
    }

    /**
     * Push a deep copy of the current map state onto the undo stack.
     * Call this BEFORE making changes to the map.
     */
    fun pushUndoState() {
        val current = _tileMap.value ?: return
        val copy = current.deepCopy()
        undoStack.addLast(copy)
        if (undoStack.size > maxHistorySize) {
            undoStack.removeFirst()
        }
        // Clear redo stack on new action
        redoStack.clear()
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = false
    }

    /**
     * Place the current tile (or erase) at the given grid position.
     * Does NOT push undo state — caller is responsible for pushing
     * before a batch of placements (e.g. during drag).
     */
    fun placeTile(col: Int, row: Int) {
        val map = _tileMap.value ?: return
        val tileId = if (_eraseMode.value == true) {
            TileMap.EMPTY_TILE
        } else {
            _selectedTileId.value ?: 0
        }
        map.setTile(col, row, tileId)
        // Update LiveData to notify observers of in-place changes
        _tileMap.value = map
    }

    /**
     * Fill the entire map with the selected tile (or erase everything).
     */
    fun fillMap() {
        val map = _tileMap.value ?: return
        pushUndoState()
        val tileId = if (_eraseMode.value == true) {
            TileMap.EMPTY_TILE
        } else {
            _selectedTileId.value ?: 0
        }
        for (r in 0 until map.rows) {
            for (c in 0 until map.columns) {
                map.setTile(c, r, tileId)
            }
        }
        _tileMap.value = map
    }

    /**
     * Clear the entire map.
     */
    fun clearMap() {
        val map = _tileMap.value ?: return
        pushUndoState()
        map.clear()
        _tileMap.value = map
    }

    /**
     * Undo the last action.
     */
    fun undo() {
        if (undoStack.isEmpty()) return
        val currentMap = _tileMap.value ?: return
        redoStack.addLast(currentMap.deepCopy())
        val previousState = undoStack.removeLast()
        _tileMap.value = previousState
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = redoStack.isNotEmpty()
    }

    /**
     * Redo the last undone action.
     */
    fun redo() {
        if (redoStack.isEmpty()) return
        val currentMap = _tileMap.value ?: return
        undoStack.addLast(currentMap.deepCopy())
        val nextState = redoStack.removeLast()
        _tileMap.value = nextState
        _canUndo.value = undoStack.isNotEmpty()
        _canRedo.value = redoStack.isNotEmpty()
    }

    /**
     * Set the map name.
     */
    fun setMapName(name: String) {
        _mapName.value = name
    }

    /**
     * Notify observers that the map has changed (e.g., after in-place edits).
     */
    fun notifyMapChanged() {
        _tileMap.value = _tileMap.value
    }
}
