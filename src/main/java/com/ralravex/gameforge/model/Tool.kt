package com.ralravex.gameforge.model

/**
 * Enum representing the available editing tools.
 */
enum class Tool(val displayName: String) {

    /**
     * Draw pixels / tiles.
     */
    PENCIL("Pencil"),

    /**
     * Erase pixels / tiles.
     */
    ERASER("Eraser"),

    /**
     * Fill connected region with selected color.
     */
    FILL("Fill"),

    /**
     * Pick color from canvas.
     */
    COLOR_PICKER("Color Picker"),

    /**
     * Sample color from current cell.
     */
    EYEDROPPER("Eyedropper");

    companion object {

        /**
         * Convert integer index to tool.
         * Falls back to PENCIL for an out-of-range index.
         */
        fun fromOrdinal(ordinal: Int): Tool {
            // getOrElse also covers negative indices. Ordinals follow declaration order, so
            // reordering or inserting entries changes which tool a stored index maps to.
            return entries.getOrElse(ordinal) { PENCIL }
        }
    }
}
