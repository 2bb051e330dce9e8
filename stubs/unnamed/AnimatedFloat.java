/* Stand-in for a renamed androidx Compose animation type (InfiniteTransition's State<Float>): hands on to the real state. */
package unnamed;

import androidx.compose.runtime.State;

public final class AnimatedFloat implements ValueState {
    private final State<?> real;

    AnimatedFloat(State<?> real) {
        this.real = real;
    }

    @Override
    public Object getValue() {
        return real.getValue();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnimatedFloat && real.equals(((AnimatedFloat) other).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
