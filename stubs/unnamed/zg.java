/* Stand-in for a renamed androidx Compose ui type (MeasurePolicy, R8's name): wraps the real policy; BoxPolicy, ColumnPolicy and RowPolicy are the same. */
package unnamed;

public class zg {
    final androidx.compose.ui.layout.MeasurePolicy real;

    zg(androidx.compose.ui.layout.MeasurePolicy real) {
        this.real = real;
    }
}
