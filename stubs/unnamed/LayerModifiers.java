/* Stand-in for a renamed androidx Compose ui function (Modifier.graphicsLayer(block)): the block gets the scope wrapped. */
package unnamed;

import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

public final class LayerModifiers {
    private LayerModifiers() {}

    public static ModifierChain graphicsLayer(ModifierChain modifier, GraphicsLayerBlock block) {
        return new ui0(GraphicsLayerModifierKt.graphicsLayer(ui0.real(modifier), scope -> {
            block.invoke(new LayerScope(scope));
            return kotlin.Unit.INSTANCE;
        }));
    }
}
