package com.ralravex.gameforge.model

/**
 * Represents a grid-based tile map.
 *
 * The map is stored as a flat array of integers,
 * where each value references a tile ID.
 */
data class TileMap(

    /**
     * Name of the tile map.
     */
    val name: String,

    /**
     * Number of tiles horizontally.
     */
    val columns: Int,

    /**
     * Number of tiles vertically.
     */
    val rows: Int,

    /**
     * Size of each tile in pixels.
     */
    val tileSize: Int = 16

) {

    /**
     * Flat tile storage.
     *
     * Index formula:
     * index = row * columns + col
     */
    val tiles: IntArray = IntArray(columns * rows) { EMPTY_TILE }

    /**
     * Get tile ID at grid coordinates.
     */
    fun getTile(col: Int, row: Int): Int {

        // Each axis is checked on its own, because a flat index alone would let col == columns
        // wrap onto the next row. Off-grid reads return EMPTY_TILE instead of throwing.
        if (col !in 0 until columns) return EMPTY_TILE
        if (row !in 0 until rows) return EMPTY_TILE

        return tiles[row * columns + col]
    }

    /**
     * Set tile ID at grid coordinates.
     */
    fun setTile(col: Int, row: Int, tileId: Int) {

        // Off-grid writes are silently dropped.
        if (col !in 0 until columns) return
        if (row !in 0 until rows) return

        tiles[row * columns + col] = tileId
    }

    /**
     * Fill entire map with empty tiles.
     */
    fun clear() {
        tiles.fill(EMPTY_TILE)
    }

    /**
     * Deep copy of tile map.
     */
    fun deepCopy(): TileMap {

        val copy = TileMap(
            name = name,
            columns = columns,
            rows = rows,
            tileSize = tileSize
        )

        // tiles is not a constructor property, so the generated copy() starts with all-empty
        // tiles. This copies the contents, and both arrays hold columns * rows entries.
        tiles.copyInto(copy.tiles)

        return copy
    }

    /**
     * Equality also compares the tile contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileMap) return false

        // Generated data class equality would ignore tiles. contentEquals compares the values
        // rather than array identity.
        return name == other.name &&
            columns == other.columns &&
            rows == other.rows &&
            tileSize == other.tileSize &&
            tiles.contentEquals(other.tiles)
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + columns
        result = result * 31 + rows
        result = result * 31 + tileSize
        result = result * 31 + tiles.contentHashCode()
        return result
    }

    companion object {

        /** Default empty tile value. */
        const val EMPTY_TILE = -1

        fun createSmall(name: String = "Small Map") =
            TileMap(name, 16, 12)

        fun createMedium(name: String = "Medium Map") =
            TileMap(name, 32, 24)

        fun createLarge(name: String = "Large Map") =
            TileMap(name, 64, 48)
    }
}
