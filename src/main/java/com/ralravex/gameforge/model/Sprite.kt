package com.ralravex.gameforge.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter

/**
 * Sprite — the primary entity representing a pixel art sprite.
 * Stores pixel data as a serialized string.
 *
 * Pixel data format:
 *   - Opaque colors: one decimal ARGB int per pixel
 *   - Transparent runs: "T5" means 5 transparent pixels
 *   - Separated by commas
 *
 * For frame animations, pixel data contains all frames concatenated.
 * frameCount indicates how many frames are packed into pixelData.
 */
@Entity(tableName = "sprites")
data class Sprite(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val name: String,

    val gridSize: Int,

    val pixelData: String,  // All frames packed

    val frameCount: Int = 1,

    val tags: String = "",  // Comma-separated tags

    val createdAt: Long = System.currentTimeMillis(),

    val updatedAt: Long = System.currentTimeMillis(),

    val thumbnailPath: String? = null
) {
    /**
     * Converts between RLE-encoded pixel data string and int array.
     */

    companion object {
        /**
         * Only the int 0 is run-length encoded. Any other value, including a zero-alpha color with
         * RGB bits, is written as one decimal token. For example, [0,0,5,0] becomes "T2,5,T1".
         */
        fun serializePixels(pixels: IntArray): String {
            if (pixels.isEmpty()) return ""
            val sb = StringBuilder()
            var i = 0
            while (i < pixels.size) {
                val color = pixels[i]
                if (color == 0) {
                    // Transparent run
                    var run = 0
                    // The scan consumes the whole zero run, so the outer loop resumes on the next
                    // non-zero pixel.
                    while (i < pixels.size && pixels[i] == 0) {
                        run++
                        i++
                    }
                    if (sb.isNotEmpty()) sb.append(',')
                    sb.append("T$run")
                } else {
                    if (sb.isNotEmpty()) sb.append(',')
                    sb.append(color)
                    i++
                }
            }
            return sb.toString()
        }

        /**
         * The result is always exactly expectedSize. Data that runs short leaves trailing zeros,
         * and tokens past the end are dropped.
         */
        fun deserializePixels(data: String, expectedSize: Int): IntArray {
            val result = IntArray(expectedSize) { 0 }
            if (data.isEmpty()) return result

            var idx = 0
            val parts = data.split(',')
            for (part in parts) {
                // Decimal ARGB tokens never begin with "T", and negative ones begin with '-', so
                // this prefix alone identifies a run.
                if (part.startsWith("T")) {
                    // A malformed run count skips nothing.
                    val run = part.substring(1).toIntOrNull() ?: 0
                    idx += run  // transparent runs are already 0
                } else {
                    // A malformed color token becomes transparent but still uses one slot, so the
                    // pixels after it keep their positions.
                    val color = part.toIntOrNull() ?: 0
                    if (idx < expectedSize) result[idx] = color
                    idx++
                }
            }
            return result
        }

        /**
         * Builds a Sprite from a raw int pixel array.
         */
        fun fromPixels(name: String, gridSize: Int, pixels: IntArray,
                       frameCount: Int = 1, tags: List<String> = emptyList(),
                       existingId: Long = 0, thumbnailPath: String? = null,
                       createdAt: Long = System.currentTimeMillis()): Sprite {
            val pixelData = serializePixels(pixels)
            return Sprite(
                id = existingId,
                name = name,
                gridSize = gridSize,
                pixelData = pixelData,
                frameCount = frameCount,
                tags = tags.joinToString(","),
                createdAt = createdAt,
                updatedAt = System.currentTimeMillis(),
                thumbnailPath = thumbnailPath
            )
        }

        fun toPixels(sprite: Sprite): IntArray {
            // All frames decode together. For example, 16 * 16 * 4 frames = 1024 pixels.
            val totalPixels = sprite.gridSize * sprite.gridSize * sprite.frameCount
            return deserializePixels(sprite.pixelData, totalPixels)
        }
    }

    /**
     * Converters for timestamp values; a missing value becomes the current time.
     */
    class Converters {
        /**
         * A stored null reads back as the current time, not as 0.
         */
        @TypeConverter
        fun fromTimestamp(value: Long?): Long = value ?: System.currentTimeMillis()

        @TypeConverter
        fun toTimestamp(value: Long): Long = value
    }
}
