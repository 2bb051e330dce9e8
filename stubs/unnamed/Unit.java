/* Stand-in for a renamed Kotlin stdlib type (kotlin.Unit), as MotionKt names it. */
package unnamed;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {}
}
