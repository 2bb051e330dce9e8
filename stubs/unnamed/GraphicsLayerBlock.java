/* Stand-in for a renamed Kotlin stdlib type (Function1<GraphicsLayerScope, Unit>, a graphicsLayer block). */
package unnamed;

public interface GraphicsLayerBlock {
    Object invoke(Object scope);
}
