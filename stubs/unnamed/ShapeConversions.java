/* Stand-in for a renamed androidx material3 function (RoundedPolygon.toShape(), a remembered Shape). */
package unnamed;

public final class ShapeConversions {
    private ShapeConversions() {}

    public static ClipShape toShape(PolygonShape polygon, ComposerHandle composer) {
        return ComposeCalls.polygonShape(polygon.real, composer, 0);
    }
}
