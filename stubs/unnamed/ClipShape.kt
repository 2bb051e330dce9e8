/* Stand-in for a renamed androidx Compose ui-graphics type (Shape): a real Shape that hands on to the wrapped one. */
package unnamed

import androidx.compose.ui.graphics.Shape

open class ClipShape(@JvmField val real: Shape) : Shape by real {
    override fun equals(other: Any?) = other is ClipShape && real == other.real

    override fun hashCode() = real.hashCode()
}
