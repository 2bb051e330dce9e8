/*
 * Checks that a moved ControlLayout survives serialize and parse with its x of 0.512 read back as
 * 0.5, and that malformed text or null parses to DEFAULT.
 */
package dev.allerix.utar.runtime

import org.junit.Assert.assertEquals
import org.junit.Test

class ControlLayoutTest {
    @Test
    fun savedLayoutReadsBackWithMovesSnappedAndBadPartsIgnored() {
        val moved = ControlLayout.DEFAULT.move(ControlGroup.Space, 0.512f, 0.3f)
        val parsed = ControlLayout.parse(moved.serialize())
        assertEquals(moved, parsed)
        assertEquals(ControlPoint(0.5f, 0.3f), parsed.get(ControlGroup.Space))

        assertEquals(ControlLayout.DEFAULT, ControlLayout.parse("nonsense;;space,x,y"))
        assertEquals(ControlLayout.DEFAULT, ControlLayout.parse(null))
    }
}
