/*
 * Stand-in for a renamed androidx material3 class (TonalPalette, internal to the library): the tones
 * ThemeKt reads, as public packed colour values, copied from the real palette's fields of the same
 * names (Java reaches the internal class; its getters have mangled names).
 */
package unnamed;

import androidx.compose.material3.TonalPalette;

import java.lang.reflect.Field;

public final class TonePalette {
    public long primary10, primary20, primary30, primary40, primary80, primary90, primary100;
    public long secondary10, secondary20, secondary30, secondary40, secondary80, secondary90, secondary100;
    public long tertiary10, tertiary20, tertiary30, tertiary40, tertiary80, tertiary90, tertiary100;
    public long neutral0, neutral4, neutral6, neutral10, neutral12, neutral17, neutral20;
    public long neutral22, neutral24, neutral87, neutral90, neutral92, neutral94, neutral95;
    public long neutral96, neutral98, neutral100, neutralVariant30, neutralVariant50, neutralVariant60, neutralVariant80;
    public long neutralVariant90;

    TonePalette(TonalPalette palette) {
        try {
            for (Field own : TonePalette.class.getDeclaredFields()) {
                Field real = TonalPalette.class.getDeclaredField(own.getName());
                real.setAccessible(true);
                own.setLong(this, real.getLong(palette));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
