/* Stand-in for a renamed androidx Compose animation function (animateDpAsState(targetValue, animationSpec, label, finishedListener)); the value reads as DpValue. */
package unnamed;

public final class DpAnimator {
    private DpAnimator() {}

    public static ValueState animateDp(float target, Object spec, String label, ComposerEngine composer, int changed, int defaults) {
        return ComposeCalls.animateDp(target, spec, label, null, composer, changed, defaults);
    }
}
