/* Stand-in for a renamed androidx Compose ui type (MeasurePolicy); see zg. */
package unnamed;

public final class BoxPolicy extends zg {
    BoxPolicy(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
