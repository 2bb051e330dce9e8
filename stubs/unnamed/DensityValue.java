/* Stand-in for a renamed androidx Compose ui-unit type (Density): wraps the real density. */
package unnamed;

public final class DensityValue {
    public final androidx.compose.ui.unit.Density real;

    DensityValue(androidx.compose.ui.unit.Density real) {
        this.real = real;
    }
}
