/* Stand-in for a renamed androidx Compose ui type (Modifier, as ComponentsKt names it). Implemented by ui0. */
package unnamed;

public interface ModifierChain {
    ModifierChain then(ModifierChain other);
}
