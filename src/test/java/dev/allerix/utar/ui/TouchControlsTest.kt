/*
 * Robolectric tests of the touch-control overlay. The first test drags a group in the layout
 * editor, checks that it lands on the grid, and checks that reset restores the default layout. The
 * second slides one finger across two keys and expects the first key to be released before the
 * next is pressed. The third starts GameActivity with the Godot stub and checks that a tap on Esc
 * reaches the render view as a key down and then a key up. The rule chain registers
 * ComponentActivity before the compose rule launches it.
 */
package dev.allerix.utar.ui

import android.app.Application
import android.content.ComponentName
import android.os.ResultReceiver
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import dev.allerix.utar.GameActivity
import dev.allerix.utar.runtime.ControlGroup
import dev.allerix.utar.runtime.ControlLayout
import dev.allerix.utar.runtime.GodotRenderingMethod
import java.io.File
import org.godotengine.godot.Godot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TouchControlsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rule = createComposeRule()

    /** The rule's ComponentActivity is not in the app manifest; register it first. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // The registration happens while the chain builds its statements, so it is done before the
        // compose rule starts its activity; returning base leaves the test itself unchanged.
        base
    }.around(rule)

    /** The pad in the middle of the screen, where all of it is on screen. */
    private val centred = ControlLayout.DEFAULT.move(ControlGroup.Movement, 0.5f, 0.5f)

    @Test
    fun editorDragMovesAGroupOnTheGridAndResetBringsBackTheDefault() {
        // Receives each layout that the overlay reports through its callback, so the assertions
        // can read the result outside composition.
        var saved = centred
        rule.setContent {
            // The state is seeded from saved and updated by the callback, so the overlay
            // recomposes with every move the drag makes.
            var layout by remember { mutableStateOf(saved) }
            TouchControlsOverlay(
                true, false, true, 0.5f, layout, true, false, true, {}, {}, {}, {}, {},
                { layout = it; saved = it }, {}, { _, _ -> }, true, false, 0L,
            )
        }
        // Each step is under half a grid cell; the steps add up all the same once the touch slop is passed.
        var slop = 0f
        rule.onNodeWithText("W").performTouchInput {
            slop = viewConfiguration.touchSlop
            down(center)
            // Thirty steps of (3, -2) add up to (90, -60) px, a path about 108.2 px long.
            repeat(30) { moveBy(Offset(3f, -2f)) }
            up()
        }
        val size = rule.onRoot().fetchSemanticsNode().size
        // The slop is used up along the path before the group moves, so only the remaining
        // fraction counts: with a slop of 8 px, for example, this is 1 - 8/108.2 ≈ 0.926, and the
        // expected shift is about 83 by -56 px.
        val dragged = 1f - slop / Offset(90f, 60f).getDistance()
        val moved = saved.get(ControlGroup.Movement)
        // Positions are fractions of the root size; the 0.025 tolerance absorbs the snap to the
        // nearest grid line.
        assertEquals(0.5f + 90f * dragged / size.width, moved.x, 0.025f)
        // The drag went upwards (negative y), so y decreases.
        assertEquals(0.5f - 60f * dragged / size.height, moved.y, 0.025f)
        // A position already on the grid is unchanged by snapped().
        assertEquals(moved.snapped(), moved)
        rule.onNodeWithText("Reset layout").performClick()
        // Reset reports ControlLayout.DEFAULT, not the centred layout the test started from.
        assertEquals(ControlLayout.DEFAULT, saved)
    }

    @Test
    fun swipingFromOneKeyToTheNextReleasesItAndPressesTheNext() {
        val keys = mutableListOf<Pair<Int, Boolean>>()
        rule.setContent {
            TouchControlsOverlay(
                true, false, false, 1f, centred, false, false, false, {}, {}, {}, {}, {}, {}, {},
                { code, down -> keys += code to down }, false, false, 0L,
            )
        }
        // 184 dp × 8/23 = 64 dp, converted to pixels, is the distance the finger moves right from
        // the centre of A before lifting.
        val step = with(rule.density) { (184.dp * 8 / 23).toPx() }
        rule.onNodeWithText("A").performTouchInput { down(center); moveBy(Offset(step, 0f)); up() }
        val (a, s) = KeyEvent.KEYCODE_A to KeyEvent.KEYCODE_S
        // The release of A comes before the press of S, and each key gets exactly one down and one
        // up.
        assertEquals(listOf(a to true, a to false, s to true, s to false), keys)
    }

    @Test
    fun inTheGameAHeldKeyReachesGodotAsKeyDownThenUp() {
        val dir = File(app.filesDir, "game").apply { mkdirs() }
        val intent = GameActivity.createIntent(app, dir, ResultReceiver(null), GodotRenderingMethod.Compatibility, null)
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        val game = Robolectric.buildActivity(GameActivity::class.java, intent)
        // create() is expected to throw a SecurityException; the test catches it and continues the
        // lifecycle by hand.
        assertThrows(SecurityException::class.java) { game.create() }
        game.get().startGame()
        game.start().postCreate(null).resume().visible()
        val keys = mutableListOf<Pair<Int, Boolean>>()
        // single() fails unless exactly one fragment is attached, and the cast fails unless that
        // fragment is the Godot fragment.
        val godot = game.get().supportFragmentManager.fragments.single() as Godot
        // Returning true consumes each event, and the listener records only the key code and
        // whether the action was down.
        godot.mRenderView!!.view.setOnKeyListener { _, code, event -> keys += code to (event.action == KeyEvent.ACTION_DOWN); true }
        rule.onNodeWithText("Esc").performTouchInput { down(center); up() }
        assertEquals(listOf(KeyEvent.KEYCODE_ESCAPE to true, KeyEvent.KEYCODE_ESCAPE to false), keys)
    }
}
