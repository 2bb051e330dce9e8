/* Stand-in for a renamed androidx Compose runtime value (Composer.Empty, what rememberedValue returns for an empty slot). */
package unnamed;

public final class ComposerEmpty {
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();
    public static final Object marker = EMPTY;

    private ComposerEmpty() {}
}
