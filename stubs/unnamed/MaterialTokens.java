/*
 * Stand-in for a renamed androidx material3 class (MaterialTheme.Values, as ComponentsKt reads it):
 * colours, type styles and motion under the names the compiled code uses. Which ColorScheme role
 * or Typography style each name stands for is not in the code; the choices below follow the
 * components' look (badge on a container, titles on surface, body text) and are guesses.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.MotionScheme;
import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;

public final class MaterialTokens {
    public final Colors colors;
    public final Type typography;
    public final Motion motion;
    /** HomeAndInfoParts.kt's names (rh0): a = the colour scheme, b = the typography. */
    public final PackedColorScheme a;
    public final Type b;

    MaterialTokens(MaterialTheme.Values values) {
        colors = new Colors(values.getColorScheme());
        typography = new Type(values.getTypography());
        motion = new Motion(values.getMotionScheme());
        a = PackedColorScheme.of(values.getColorScheme());
        b = typography;
    }

    /** ColorScheme roles as packed values. */
    public static final class Colors {
        final ColorScheme scheme;
        public final long tileContainer, badgeContainer, onBadgeContainer, infoCardContainer, onInfoCardContainer, infoBadgeContainer,
                onInfoBadgeContainer, actionBadgeContainer, onActionBadgeContainer, titleColor, subtitleColor, accentColor;

        Colors(ColorScheme scheme) {
            this.scheme = scheme;
            PackedColorScheme c = PackedColorScheme.of(scheme);
            tileContainer = c.surfaceContainerHigh;
            badgeContainer = c.primaryContainer;
            onBadgeContainer = c.onPrimaryContainer;
            infoCardContainer = c.secondaryContainer;
            onInfoCardContainer = c.onSecondaryContainer;
            infoBadgeContainer = c.secondary;
            onInfoBadgeContainer = c.onSecondary;
            actionBadgeContainer = c.tertiaryContainer;
            onActionBadgeContainer = c.onTertiaryContainer;
            titleColor = c.onSurface;
            subtitleColor = c.onSurfaceVariant;
            accentColor = c.primary;
        }
    }

    /** Typography styles; the button bands are ButtonDefaults.textStyleFor's. */
    public static final class Type {
        public final TypeStyle statValue, bodyText, buttonSmall, buttonMedium, buttonLarge, buttonExtraLarge, sectionLabel, headerTitle,
                headerSubtitle, cardTitle;
        /** HomeAndInfoParts.kt's styles (fe1, real TextStyles): j = bodyLarge, r = displaySmallEmphasized, w = bodyMedium, B = labelLarge (as the source forms in ScreensKt.kt). */
        public final TextStyle j, r, w, B;

        Type(Typography t) {
            statValue = new TypeStyle(t.getTitleLarge());
            bodyText = new TypeStyle(t.getBodyMedium());
            buttonSmall = new TypeStyle(t.getLabelLarge());
            buttonMedium = new TypeStyle(t.getTitleMedium());
            buttonLarge = new TypeStyle(t.getHeadlineSmall());
            buttonExtraLarge = new TypeStyle(t.getHeadlineLarge());
            sectionLabel = new TypeStyle(t.getLabelLarge());
            headerTitle = new TypeStyle(t.getHeadlineMedium());
            headerSubtitle = new TypeStyle(t.getBodyMedium());
            cardTitle = new TypeStyle(t.getTitleMedium());
            j = t.getBodyLarge();
            r = t.getDisplaySmallEmphasized();
            w = t.getBodyMedium();
            B = t.getLabelLarge();
        }
    }

    /** The motion scheme; spatialSpec() is its default spatial spec. */
    public static final class Motion {
        private final MotionScheme scheme;

        Motion(MotionScheme scheme) {
            this.scheme = scheme;
        }

        public Object spatialSpec() {
            return scheme.defaultSpatialSpec();
        }
    }
}
