/* Stand-in for a renamed androidx Compose ui class (Modifier.Companion, the empty modifier); the same object as ui0.a. */
package unnamed;

public final class ModifierCompanion extends ui0 {
    public static final ModifierCompanion INSTANCE = (ModifierCompanion) ui0.a;
    public static final ModifierCompanion instance = INSTANCE;

    ModifierCompanion() {
        super(androidx.compose.ui.Modifier.Companion);
    }
}
