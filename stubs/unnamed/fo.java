/* Stand-in for a renamed androidx Compose ui-unit type (Density, R8's name): wraps the real density. */
package unnamed;

public final class fo {
    public final androidx.compose.ui.unit.Density real;

    fo(androidx.compose.ui.unit.Density real) {
        this.real = real;
    }
}
