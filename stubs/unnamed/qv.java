/* Stand-in for a renamed androidx Compose foundation-layout type (FillElement, the fillMaxWidth() modifier, R8's name): a ui0. */
package unnamed;

public final class qv extends ui0 {
    public qv(androidx.compose.ui.Modifier real) {
        super(real);
    }
}
