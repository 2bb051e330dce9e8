/* The ButtonDefaults sizes in dp for ButtonSizes.java (whose shapes() needs Java), and ButtonPadding. */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.ui.unit.LayoutDirection

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
object ButtonSizeValues {
    @JvmField val defaultPadding = ButtonPadding(ButtonDefaults.ContentPadding)
    @JvmField val mediumHeight = ButtonDefaults.MediumContainerHeight.value
    @JvmField val largeHeight = ButtonDefaults.LargeContainerHeight.value
    @JvmField val extraLargeHeight = ButtonDefaults.ExtraLargeContainerHeight.value
    @JvmField val mediumStartPadding = ButtonDefaults.MediumContentPadding.start()
    @JvmField val mediumVerticalPadding = ButtonDefaults.MediumContentPadding.calculateTopPadding().value
    @JvmField val mediumEndPadding = ButtonDefaults.MediumContentPadding.end()
    @JvmField val largeStartPadding = ButtonDefaults.LargeContentPadding.start()
    @JvmField val largeVerticalPadding = ButtonDefaults.LargeContentPadding.calculateTopPadding().value
    @JvmField val largeEndPadding = ButtonDefaults.LargeContentPadding.end()
    @JvmField val xsIconSize = ButtonDefaults.ExtraSmallIconSize.value
    @JvmField val smallIconSize = ButtonDefaults.SmallIconSize.value
    @JvmField val mediumIconSize = ButtonDefaults.MediumIconSize.value
    @JvmField val largeIconSize = ButtonDefaults.LargeIconSize.value
    @JvmField val xlIconSize = ButtonDefaults.ExtraLargeIconSize.value
    @JvmField val xsIconSpacing = ButtonDefaults.ExtraSmallIconSpacing.value
    @JvmField val smallIconSpacing = ButtonDefaults.IconSpacing.value
    @JvmField val mediumIconSpacing = ButtonDefaults.MediumIconSpacing.value
    @JvmField val largeIconSpacing = ButtonDefaults.LargeIconSpacing.value
    @JvmField val xlIconSpacing = ButtonDefaults.ExtraLargeIconSpacing.value

    @JvmField val smallHeight = ButtonDefaults.MinHeight.value


    /**
     * Start and end are read as left and right under left-to-right layout, so these floats keep
     * the left-to-right values, where the library's PaddingValues would swap start and end in a
     * right-to-left layout.
     */
    private fun PaddingValues.start() = calculateLeftPadding(LayoutDirection.Ltr).value

    private fun PaddingValues.end() = calculateRightPadding(LayoutDirection.Ltr).value
}

/* Stand-in for a renamed androidx Compose foundation-layout type (PaddingValues): wraps the real padding. */
class ButtonPadding(@JvmField val real: PaddingValues) {
    constructor(start: Float, top: Float, end: Float, bottom: Float) : this(paddingValues(start, top, end, bottom))
}
