/* Stand-in for a renamed androidx Compose ui type (MeasurePolicy); see zg. */
package unnamed;

public final class ColumnPolicy extends zg {
    ColumnPolicy(androidx.compose.ui.layout.MeasurePolicy real) {
        super(real);
    }
}
