/*
 * Stand-in for a renamed androidx material3 object (ButtonDefaults, expressive sizes): container
 * heights, content paddings, icon sizes and spacings of the five button sizes in dp, and shapes().
 */
package unnamed;

import androidx.compose.material3.ButtonShapes;

/**
 * Each size here is a bare float in dp copied from ButtonSizeValues, whereas the library's
 * ButtonDefaults exposes them as Dp values.
 */
public final class ButtonSizes {
    public static final ButtonPadding defaultPadding = ButtonSizeValues.defaultPadding;
    public static final float mediumHeight = ButtonSizeValues.mediumHeight;
    public static final float largeHeight = ButtonSizeValues.largeHeight;
    public static final float extraLargeHeight = ButtonSizeValues.extraLargeHeight;
    public static final float mediumStartPadding = ButtonSizeValues.mediumStartPadding;
    public static final float mediumVerticalPadding = ButtonSizeValues.mediumVerticalPadding;
    public static final float mediumEndPadding = ButtonSizeValues.mediumEndPadding;
    public static final float largeStartPadding = ButtonSizeValues.largeStartPadding;
    public static final float largeVerticalPadding = ButtonSizeValues.largeVerticalPadding;
    public static final float largeEndPadding = ButtonSizeValues.largeEndPadding;
    public static final float xsIconSize = ButtonSizeValues.xsIconSize;
    public static final float smallIconSize = ButtonSizeValues.smallIconSize;
    public static final float mediumIconSize = ButtonSizeValues.mediumIconSize;
    public static final float largeIconSize = ButtonSizeValues.largeIconSize;
    public static final float xlIconSize = ButtonSizeValues.xlIconSize;
    public static final float xsIconSpacing = ButtonSizeValues.xsIconSpacing;
    public static final float smallIconSpacing = ButtonSizeValues.smallIconSpacing;
    public static final float mediumIconSpacing = ButtonSizeValues.mediumIconSpacing;
    public static final float largeIconSpacing = ButtonSizeValues.largeIconSpacing;
    public static final float xlIconSpacing = ButtonSizeValues.xlIconSpacing;

    private ButtonSizes() {}

    /** The small container height (ButtonDefaults.MinHeight). */
    public static float smallHeight() {
        return ButtonSizeValues.smallHeight;
    }

    public static ButtonShapes shapes(ComposerEngine composer) {
        return ComposeCalls.buttonShapes(composer, 0);
    }
}
