package com.ralravex.gameforge.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import java.io.FileOutputStream

/**
 * Turns pixel grids into bitmaps and writes them out as PNG files.
 */
class SpriteSheetPacker(private val context: Context) {

    /**
     * An ARGB bitmap gridSize * scale pixels square, each grid cell a scale * scale block of its
     * colour. Transparent cells stay transparent; only the first gridSize * gridSize pixels are
     * drawn.
     */
    fun renderSpriteToBitmap(pixels: IntArray, gridSize: Int, scale: Int = THUMBNAIL_SCALE): Bitmap {
        val size = gridSize * scale
        val colors = IntArray(size * size) { i ->
            pixels.getOrElse((i / size / scale) * gridSize + (i % size) / scale) { Color.TRANSPARENT }
        }
        return Bitmap.createBitmap(colors, size, size, Bitmap.Config.ARGB_8888)
    }

    /**
     * Writes the bitmap as NAME.png (spaces become underscores) into the app's exports folder,
     * the one that xml/file_paths shares, and returns the file.
     */
    fun saveBitmapToPng(bitmap: Bitmap, name: String): File {
        val dir = File(context.filesDir, EXPORT_DIR)
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "${name.replace(' ', '_')}.png")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        return file
    }

    companion object {
        const val THUMBNAIL_SCALE = 4
        const val EXPORT_DIR = "exports"
    }
}
