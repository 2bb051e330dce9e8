/*
 * Stand-in for a merged holder of androidx material3 functions (R8's name): a = LinearWavyProgressIndicator
 * (determinate), b = the indeterminate one. R8 specialised away their defaulted arguments; the placeholders
 * all mean "default".
 */
package unnamed;

public final class zj1 {
    private zj1() {}

    public static void a(w00 progress, xi0 modifier, long color, long trackColor, Object stroke, Object trackStroke, float gapSize,
            float stopSize, Object amplitude, float wavelength, float waveSpeed, l30 composer, int changed) {
        ComposeCalls.linearWavyProgress(() -> ((Number) progress.invoke()).floatValue(), ui0.real(modifier), composer, changed);
    }

    public static void b(xi0 modifier, long color, long trackColor, Object stroke, Object trackStroke, float gapSize, float amplitude,
            float wavelength, float waveSpeed, l30 composer, int changed) {
        ComposeCalls.linearWavyProgress(ui0.real(modifier), composer, changed);
    }
}
