/* Stand-in for a renamed androidx Compose ui type (GraphicsLayerScope); the code casts it to LayerScope, the one implementation. */
package unnamed;

public interface LayerBlockScope {
}
