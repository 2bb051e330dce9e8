/*
 * Stand-in for a merged holder of androidx Compose runtime/ui helpers (R8's name): N = Updater.set,
 * M = Updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion). Facade values are unwrapped
 * before they reach the node.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public final class os {
    /** Icons.Filled.AutoAwesome. */
    public static q60 w() {
        return new q60(androidx.compose.material.icons.filled.AutoAwesomeKt.getAutoAwesome(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** The cached Icons.Filled.FileOpen (HomeAndInfoParts.kt builds it on first use). */
    public static q60 a;

    private os() {}

    /** Image(painter, null, modifier, alignment, contentScale); alpha and colorFilter defaulted. */
    public static void a(kb painter, xi0 modifier, androidx.compose.ui.Alignment alignment,
            androidx.compose.ui.layout.ContentScale contentScale, l30 composer, int changed) {
        androidx.compose.foundation.ImageKt.Image(painter.real(), null, ui0.real(modifier), alignment, contentScale, 1f, null,
                composer, changed, 0x60);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void N(l30 composer, Function2 setter, Object value) {
        Object real = value instanceof ui0 ? ui0.real(value)
                : value instanceof zg ? ((zg) value).real
                : value instanceof LocalMap ? ((LocalMap) value).real
                : value;
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), real)) {
            composer.updateRememberedValue(real);
            composer.apply(real, setter);
        }
    }

    public static void M(l30 composer) {
        composer.apply(kotlin.Unit.INSTANCE, (Object node, Object unit) -> {
            ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion().invoke((ComposeUiNode) node);
            return kotlin.Unit.INSTANCE;
        });
    }
}
