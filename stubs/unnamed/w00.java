/* Stand-in for a renamed Kotlin stdlib type (Function0, R8's name): a callback such as onClick; see ClickAction. */
package unnamed;

public interface w00 extends ClickAction {
}
