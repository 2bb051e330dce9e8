/* Stand-in for a renamed androidx Compose ui function (Composer.materialize(modifier)); see cn1. */
package unnamed;

public final class ModifierMaterializer {
    private ModifierMaterializer() {}

    public static ModifierChain materialize(ComposerEngine composer, ModifierChain modifier) {
        return (ui0) cn1.v(composer, (xi0) modifier);
    }
}
