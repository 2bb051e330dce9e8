/*
 * Stand-in for a renamed androidx Compose ui class (Modifier.Companion). Also the one
 * implementation of every Modifier name (Modifier, ModifierChain, xi0, UiModifier): it holds a real Modifier,
 * which the stand-ins unwrap with real() before handing it to real code.
 */
package unnamed;

public class ui0 implements Modifier, ModifierChain, xi0, UiModifier {
    /** Modifier.Companion. */
    public static final ui0 a = new ModifierCompanion();

    private final androidx.compose.ui.Modifier real;

    public ui0(androidx.compose.ui.Modifier real) {
        this.real = real;
    }

    /** The real modifier behind a facade value; null (an omitted modifier) is the empty one. */
    public static androidx.compose.ui.Modifier real(Object modifier) {
        return modifier == null ? androidx.compose.ui.Modifier.Companion : ((ui0) modifier).real;
    }

    /** Equal when the real modifiers are, so the code's changed() checks can skip. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ui0 && real.equals(((ui0) other).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public ui0 then(ModifierChain other) {
        return new ui0(real.then(real(other)));
    }

    @Override
    public ui0 c(xi0 other) {
        return new ui0(real.then(real(other)));
    }
}
