/* Stand-in for a renamed Kotlin stdlib type (kotlin.Unit, R8's name). */
package unnamed;

public final class ah1 {
    public static final ah1 a = new ah1();

    private ah1() {}
}
