/*
 * Unit tests of Sprite's pixel text format: a run of zeros becomes T plus its length, any other
 * value is written in decimal, and decoding always returns exactly the size asked for.
 */
package com.ralravex.gameforge.model

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sprite's run-length pixel format. */
class SpriteTest {

    @Test
    fun onlyZeroIsRunLengthEncodedAndRoundTrips() {
        val pixels = intArrayOf(0, 0, 5, 0, 0x00FF0000, -1)
        val data = Sprite.serializePixels(pixels)
        assertEquals("T2,5,T1,16711680,-1", data)
        assertArrayEquals(pixels, Sprite.deserializePixels(data, pixels.size))
    }

    @Test
    fun malformedTokensKeepTheirSlotOrSkipNothing() {
        // T2 gives two zeros and 7 comes last; the two malformed tokens together add just one zero
        // between them.
        assertArrayEquals(intArrayOf(0, 0, 0, 7), Sprite.deserializePixels("T2,x,Tz,7", 4))
    }

    @Test
    fun decodingAlwaysGivesExactlyTheExpectedSize() {
        // Tokens past the requested size are dropped, and short input is padded with zeros, as the
        // second case shows.
        assertArrayEquals(intArrayOf(1, 2), Sprite.deserializePixels("1,2,3,T4,5", 2))
        assertArrayEquals(intArrayOf(0, 9, 0, 0), Sprite.deserializePixels("T1,9", 4))
    }
}
