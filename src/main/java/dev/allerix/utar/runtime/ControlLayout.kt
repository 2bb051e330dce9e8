/*
 * Holds on-screen control positions as fractions of the screen, keyed by ControlGroup, with
 * DEFAULT supplying any group the map lacks. move returns a new layout with one point snapped to
 * the grid. serialize writes every group as "key,x,y" joined by ';', and parse reads that format
 * back, clamping values and falling back to DEFAULT when nothing usable is found.
 */
package dev.allerix.utar.runtime

data class ControlLayout(
    private val positions: Map<ControlGroup, ControlPoint>,
) {
    /**
     * DEFAULT must map every ControlGroup, otherwise its own get would recurse without end.
     */
    fun get(group: ControlGroup): ControlPoint = positions[group] ?: DEFAULT.get(group)

    fun move(group: ControlGroup, x: Float, y: Float): ControlLayout {
        // Map plus replaces any existing point for the group. For example, (0.512, 0.838) snaps to
        // (0.5, 0.85).
        val updated = positions + (group to ControlPoint(x, y).snapped())
        return ControlLayout(updated)
    }

    /**
     * Writes every entry, including groups filled in only from DEFAULT.
     */
    fun serialize(): String = ControlGroup.entries.joinToString(";") { group ->
        val point = get(group)
        "${group.key},${point.x},${point.y}"
    }

    companion object {
        val DEFAULT = ControlLayout(
            mapOf(
                ControlGroup.Toggles to ControlPoint(0.055f, 0.100f),
                ControlGroup.Escape to ControlPoint(0.950f, 0.075f),
                ControlGroup.Movement to ControlPoint(0.130f, 0.840f),
                ControlGroup.Actions to ControlPoint(0.870f, 0.840f),
                ControlGroup.Arrows to ControlPoint(0.500f, 0.880f),
                ControlGroup.Action1 to ControlPoint(0.790f, 0.730f),
                ControlGroup.Action2 to ControlPoint(0.870f, 0.730f),
                ControlGroup.Action3 to ControlPoint(0.950f, 0.730f),
                ControlGroup.Space to ControlPoint(0.870f, 0.910f),
                ControlGroup.ArrowLeft to ControlPoint(0.360f, 0.880f),
                ControlGroup.ArrowUp to ControlPoint(0.450f, 0.880f),
                ControlGroup.ArrowDown to ControlPoint(0.550f, 0.880f),
                ControlGroup.ArrowRight to ControlPoint(0.640f, 0.880f),
            ),
        )

        fun parse(value: String?): ControlLayout {
            if (value.isNullOrBlank()) return DEFAULT

            // A field that fails toFloat throws, and runCatching then discards the whole string,
            // not just that entry, so DEFAULT is returned.
            val positions = runCatching {
                value.split(';')
                    .map { it.split(',') }
                    .filter { it.size == 3 }
                    .mapNotNull { parts ->
                        val group = ControlGroup.entries.firstOrNull { it.key == parts[0] } ?: return@mapNotNull null
                        // Parsed points are clamped but not snapped, so stored values between grid
                        // steps are kept as they are.
                        group to ControlPoint(parts[1].toFloat(), parts[2].toFloat()).clamped()
                    }
                    .toMap()
            }.getOrDefault(emptyMap())

            return if (positions.isEmpty()) DEFAULT else ControlLayout(positions)
        }
    }
}
