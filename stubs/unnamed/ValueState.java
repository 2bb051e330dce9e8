/* Stand-in for a renamed androidx Compose runtime type (State): read through getValue(). */
package unnamed;

public interface ValueState {
    Object getValue();
}
