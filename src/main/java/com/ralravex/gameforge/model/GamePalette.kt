/*
 * Defines named ARGB color lists and a set of fixed palettes kept in the companion object. The
 * fixed palettes are grouped into BUILT_IN and PREMIUM lists by their isPremium flag, with DEFAULT
 * pointing at one of them. As a data class, two palettes are equal when name, colors and isPremium
 * all match.
 */
package com.ralravex.gameforge.model

/**
 * GamePalette — a named set of colors for the editor and export.
 */
data class GamePalette(
    val name: String,
    val colors: List<Int>,      // ARGB ints
    val isPremium: Boolean = false
) {
    /**
     * Hex literals above 0x7FFFFFFF are Long in Kotlin, so each color is written as a Long and
     * toInt keeps its low 32 bits, turning an FF alpha into a negative Int.
     */
    companion object {
        // Built-in palettes
        val NES = GamePalette("NES", listOf(
            0xFF000000.toInt(), 0xFF7C7C7C.toInt(), 0xFF0000FC.toInt(), 0xFF0000BC.toInt(),
            0xFF4428BC.toInt(), 0xFF940084.toInt(), 0xFFA80020.toInt(), 0xFFA81000.toInt(),
            0xFF881400.toInt(), 0xFF503000.toInt(), 0xFF007800.toInt(), 0xFF006800.toInt(),
            0xFF005800.toInt(), 0xFF004058.toInt(), 0xFFBCBCBC.toInt(), 0xFFF8F8F8.toInt()
        ))

        val GAMEBOY = GamePalette("GameBoy", listOf(
            0xFF0F380F.toInt(), 0xFF306230.toInt(), 0xFF8BAC0F.toInt(), 0xFF9BBC0F.toInt()
        ))

        val SNES = GamePalette("SNES", listOf(
            0xFF000000.toInt(), 0xFF1D2B53.toInt(), 0xFF7E2553.toInt(),
            0xFF008751.toInt(), 0xFFAB5236.toInt(), 0xFF5F574F.toInt(),
            0xFFC2C3C7.toInt(), 0xFFFFF1E8.toInt(), 0xFFFF004D.toInt(),
            0xFFFFA300.toInt(), 0xFFFFEC27.toInt(), 0xFF00E436.toInt(),
            0xFF29ADFF.toInt(), 0xFF83769C.toInt(), 0xFFFF77A8.toInt(),
            0xFFFFCCAA.toInt()
        ))

        val NEON = GamePalette("Neon", listOf(
            0xFFADFF2F.toInt(), 0xFF00F5FF.toInt(), 0xFFFF2D78.toInt(),
            0xFFB026FF.toInt(), 0xFFFFD700.toInt(), 0xFFFF6B35.toInt(),
            0xFFFF1493.toInt(), 0xFF7FFF00.toInt(), 0xFFFFFFFF.toInt(),
            0xFF000000.toInt()
        ))

        /**
         * Holds four palettes, none with isPremium set.
         */
        val BUILT_IN = listOf(NES, GAMEBOY, SNES, NEON)

        // Premium palettes
        val RETRO_CONSOLE = GamePalette("Retro Console", listOf(
            0xFF2C2137.toInt(), 0xFF764462.toInt(), 0xFFC96F71.toInt(),
            0xFFEDB4A1.toInt(), 0xFF553C4A.toInt(), 0xFF4F8FAA.toInt(),
            0xFF89E8C4.toInt(), 0xFFF5EDBA.toInt()
        ), isPremium = true)

        val DUNGEON = GamePalette("Dungeon", listOf(
            0xFF0D0D0D.toInt(), 0xFF1A1A2E.toInt(), 0xFF16213E.toInt(),
            0xFF0F3460.toInt(), 0xFF533483.toInt(), 0xFFE94560.toInt(),
            0xFFFFC300.toInt(), 0xFFDAD7CD.toInt()
        ), isPremium = true)

        /**
         * Both palettes here were built with isPremium = true.
         */
        val PREMIUM = listOf(RETRO_CONSOLE, DUNGEON)

        /**
         * DEFAULT is the same instance as NEON, so it also appears in BUILT_IN.
         */
        val DEFAULT = NEON
    }
}
