/*
 * Tests UtarTheme as the app calls it, through Themed, which wraps the current composer. The test
 * checks that the navigation rail, bottom bar, button and cards placed inside the theme deliver
 * their taps. It then checks that the colour scheme follows each change made through ThemeState.
 * The scheme moves through four states in order: dark Ocean, light Ocean, dynamic light and
 * dynamic dark. In the dynamic states, the expected primary colour is read from the material3
 * scheme styles.
 */
package dev.allerix.utar.ui

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import dev.allerix.utar.runtime.LauncherColorTheme
import dev.allerix.utar.runtime.RunnerPrefs
import dev.allerix.utar.runtime.ThemeMode
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ComposableLambdaImpl
import unnamed.ComposerEngine

/** Calls the compiled UtarTheme the way MainActivity does: a composable lambda and the wrapped composer. */
@Composable
private fun Themed(content: @Composable () -> Unit) {
    // The unchecked cast lets the content be called with an explicit Composer and change-flags
    // int, the form in which ComposableLambdaImpl's callback hands them on.
    @Suppress("UNCHECKED_CAST")
    val body = content as (Composer, Int) -> Unit
    ThemeKt.UtarTheme(ComposableLambdaImpl(1, true) { c: Any?, i: Any? -> body(c as Composer, i as Int) }, ComposerEngine.of(currentComposer), 0)
}

@RunWith(RobolectricTestRunner::class)
class UtarThemeTest {
    private val rule = createComposeRule()

    /** The rule's ComponentActivity is not in the app manifest; register it first. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // As in the touch-control tests, returning base leaves the test unchanged; only the
        // activity registration is added ahead of the compose rule.
        base
    }.around(rule)

    @Test
    fun themedBarRailButtonAndCardsShowAndTakeTaps() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val prefs = RunnerPrefs(context)
        // The preferences are written before setContent, so the first composition already uses
        // dark mode, no dynamic colour and the Ocean theme.
        prefs.themeMode = ThemeMode.Dark
        prefs.useDynamicColor = false
        prefs.colorTheme = LauncherColorTheme.Ocean
        // Reassigned on every composition of the themed content, so after each waitForIdle it
        // holds the scheme currently in use.
        var scheme: ColorScheme? = null
        val picked = mutableListOf<Destination>()
        rule.setContent {
            Themed {
                scheme = MaterialTheme.colorScheme
                Row {
                    UtarNavigationRail(Destination.Play, { picked += it })
                    Column {
                        UtarBottomBar(Destination.Play, { picked += it })
                        UtarButton("Launch", Icons.Filled.PlayArrow, { picked += Destination.Play })
                        InfoCard(Icons.Filled.Info, "Card text", cookieShape())
                        ActionCard(Icons.Filled.Palette, "Theme", "Colours", cloverShape(), { picked += Destination.Appearance })
                    }
                }
            }
        }
        // onNodeWithText demands exactly one match, so this test expects a single Info node.
        rule.onNodeWithText("Info").performClick()
        // Tools matches more than one node; index 1 takes the second match in tree order.
        rule.onAllNodesWithText("Tools")[1].performClick()
        rule.onNodeWithText("Card text").assertExists()
        rule.onNodeWithText("Launch").performClick()
        rule.onNodeWithText("Colours").performClick()
        // Each tap appends in order; Launch adds Play and the Colours card adds Appearance.
        assertEquals(listOf(Destination.Info, Destination.Tools, Destination.Play, Destination.Appearance), picked)
        assertEquals(Color(0xFF5AD4FF), scheme!!.primary)

        // The state change runs on the UI thread, and waitForIdle lets recomposition refresh
        // scheme before the assertion.
        rule.runOnIdle { ThemeState.INSTANCE.updateThemeMode(ThemeMode.Light, prefs) }
        rule.waitForIdle()
        assertEquals(Color(0xFF006781), scheme!!.primary)

        rule.runOnIdle { ThemeState.INSTANCE.updateUseDynamicColor(true, prefs) }
        rule.waitForIdle()
        // Reads mc3_primary from the given style and recycles the TypedArray; 0 is the fallback if
        // the attribute is missing.
        fun stylePrimary(style: Int) = context.theme.obtainStyledAttributes(style, intArrayOf(R.attr.mc3_primary))
            .run { Color(getColor(0, 0)).also { recycle() } }
        // With dynamic colour on, the light scheme no longer uses the Ocean primary and matches
        // the light scheme style instead.
        assertEquals(stylePrimary(R.style.mc3_light_scheme), scheme!!.primary)

        rule.runOnIdle { ThemeState.INSTANCE.updateThemeMode(ThemeMode.Dark, prefs) }
        rule.waitForIdle()
        // Dynamic colour stays on across the mode switch, so dark mode picks the dark scheme
        // style.
        assertEquals(stylePrimary(R.style.mc3_dark_scheme), scheme!!.primary)
    }
}
