/* Stand-in for a renamed androidx Compose runtime type (State<Boolean>, as ComponentsKt names it); see ValueState. */
package unnamed;

public interface MutableValue extends ValueState {
}
