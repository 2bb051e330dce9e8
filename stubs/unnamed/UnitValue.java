/* Stand-in for a renamed Kotlin stdlib type (kotlin.Unit), the value the app's restart bodies return. */
package unnamed;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {}
}
