/* Stand-in for a renamed androidx Compose ui type (Modifier, as MotionKt names it). Implemented by ui0. */
package unnamed;

public interface Modifier {
}
