package com.ralravex.gameforge.data

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.ralravex.gameforge.model.Sprite
import com.ralravex.gameforge.util.SpriteSheetPacker
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for sprite data.
 * Orchestrates Room persistence + sprite sheet packing + PNG export.
 */
class AssetRepository(private val context: Context) {

    private val dao = AppDatabase.getInstance(context).assetDao()
    private val packer = SpriteSheetPacker(context)

    val allSprites: LiveData<List<Sprite>> = dao.getAllSprites()

    /**
     * Save a sprite to the database and generate a thumbnail PNG.
     */
    suspend fun saveSprite(
        name: String,
        gridSize: Int,
        pixels: IntArray,
        frameCount: Int = 1,
        tags: List<String> = emptyList(),
        existingId: Long = 0
    ): Long = withContext(Dispatchers.IO) {
        // Render the thumbnail at the packer's default scale
        val thumbBitmap = packer.renderSpriteToBitmap(pixels, gridSize)
        // The thumbnail is written before the row is built, because the Sprite stores its path.
        val thumbPath = saveThumbnail(thumbBitmap, name)

        val sprite = Sprite.fromPixels(
            name = name,
            gridSize = gridSize,
            pixels = pixels,
            frameCount = frameCount,
            tags = tags,
            existingId = existingId,
            thumbnailPath = thumbPath
        )
        dao.insertSprite(sprite)
    }

    /**
     * Load a sprite by ID, decode its pixel data.
     */
    suspend fun loadSprite(id: Long): Pair<Sprite, IntArray>? = withContext(Dispatchers.IO) {
        // Returns null when no row has this id.
        val sprite = dao.getSpriteById(id) ?: return@withContext null
        val pixels = Sprite.toPixels(sprite)
        Pair(sprite, pixels)
    }

    /**
     * Delete a sprite and its thumbnail.
     */
    suspend fun deleteSprite(sprite: Sprite): Unit = withContext(Dispatchers.IO) {
        // The thumbnail goes first; File.delete returns false instead of throwing when the file is
        // missing, so the row is still removed.
        sprite.thumbnailPath?.let { File(it).delete() }
        dao.deleteSprite(sprite)
    }

    /**
     * Export a sprite as a standalone PNG file.
     */
    suspend fun exportAsPng(name: String, pixels: IntArray, gridSize: Int, scale: Int = 1): File =
        withContext(Dispatchers.IO) {
            val bitmap = packer.renderSpriteToBitmap(pixels, gridSize, scale)
            packer.saveBitmapToPng(bitmap, name)
        }

    /**
     * Get a shareable bitmap for the sprite.
     */
    suspend fun getShareBitmap(pixels: IntArray, gridSize: Int, scale: Int = 8): Bitmap =
        withContext(Dispatchers.IO) {
            packer.renderSpriteToBitmap(pixels, gridSize, scale)
        }

    private fun saveThumbnail(bitmap: Bitmap, name: String): String {
        val dir = File(context.filesDir, "thumbnails")
        if (!dir.exists()) dir.mkdirs()
        // The millisecond timestamp keeps repeated saves under the same name from overwriting each
        // other, and spaces become underscores in the file name.
        val file = File(dir, "${name.replace(' ', '_')}_${System.currentTimeMillis()}.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality value 100
        // is ignored.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return file.absolutePath
    }

    suspend fun getSpriteCount(): Int = withContext(Dispatchers.IO) {
        dao.getSpriteCount()
    }
}
