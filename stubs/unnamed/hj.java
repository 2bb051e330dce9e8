/* Stand-in for a renamed androidx Compose runtime value (Composer.Empty, R8's name). */
package unnamed;

public final class hj {
    public static final Object a = ComposerEmpty.EMPTY;

    private hj() {}
}
