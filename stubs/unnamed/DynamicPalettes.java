/* Stand-in for a merged holder of androidx material3 helpers: the device's dynamic tonal palette (API 31+). */
package unnamed;

import android.content.Context;

import androidx.compose.material3.DynamicTonalPaletteKt;

public final class DynamicPalettes {
    private DynamicPalettes() {}

    public static TonePalette tonalPalette(Context context) {
        return new TonePalette(DynamicTonalPaletteKt.dynamicTonalPalette(context));
    }
}
