/* Stand-in for a renamed androidx Compose ui type (MeasurePolicy); see zg. */
package unnamed;

public final class RowPolicy extends zg {
    RowPolicy(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
