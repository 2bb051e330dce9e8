/*
 * The touch controls drawn over the game, and their layout editor. Each control group sits centred
 * on its fractional point of the layout: the WASD swipe pad (Movement), the arrow keys, the action
 * keys with Space, Escape, and the menu key (Toggles). In play the keys send (keyCode, pressed)
 * through onVirtualKey; in edit mode the groups are dragged instead. The draggable toolbar switches
 * individual placement, the D-pad and the face keys, sets the opacity, resets the layout and ends
 * editing. The compiled lambdas of ComposableSingletons$GameOverlayKt draw the menu icon, the
 * toolbar's "↔" handle and the contents of its Reset layout and Done buttons.
 */
package dev.allerix.utar.ui

import android.os.SystemClock
import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import dev.allerix.utar.runtime.ControlGroup
import dev.allerix.utar.runtime.ControlLayout
import dev.allerix.utar.runtime.ControlPoint
import dev.allerix.utar.ui.compiled.`ComposableSingletons$GameOverlayKt`
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import unnamed.ComposableFunction

/**
 * Key has no equals override, so comparisons such as key == spaceKey and remember(key) match by
 * identity, which holds because every key is a single top-level value.
 */
private class Key(val group: ControlGroup, val keyCode: Int, val label: String)

/**
 * The list order is left, up, down, right, and grouped mode lays the row out in exactly this
 * order.
 */
private val arrowKeys = listOf(
    Key(ControlGroup.ArrowLeft, KeyEvent.KEYCODE_DPAD_LEFT, "←"),
    Key(ControlGroup.ArrowUp, KeyEvent.KEYCODE_DPAD_UP, "↑"),
    Key(ControlGroup.ArrowDown, KeyEvent.KEYCODE_DPAD_DOWN, "↓"),
    Key(ControlGroup.ArrowRight, KeyEvent.KEYCODE_DPAD_RIGHT, "→"),
)
/**
 * In grouped mode these three keys sit in one row above Space, in the order E, Q, F.
 */
private val actionKeys = listOf(
    Key(ControlGroup.Action1, KeyEvent.KEYCODE_E, "E"),
    Key(ControlGroup.Action2, KeyEvent.KEYCODE_Q, "Q"),
    Key(ControlGroup.Action3, KeyEvent.KEYCODE_F, "F"),
)
/**
 * HeldKey picks out this instance by identity to give it a 136 dp width instead of 56 dp.
 */
private val spaceKey = Key(ControlGroup.Space, KeyEvent.KEYCODE_SPACE, "Space")
/**
 * Escape is placed whatever the D-pad and face-key flags say, so it is on screen whenever the
 * overlay is.
 */
private val escapeKey = Key(ControlGroup.Escape, KeyEvent.KEYCODE_ESCAPE, "Esc")

/** Width of the swipe pad; its zones follow SwipeMovementPadHandler's 7/23 rule. */
private val padWidth = 184.dp

/** The overlay's layout, mode, size in px and callbacks, as its parts read them. */
private class Controls(
    val layout: ControlLayout,
    val editing: Boolean,
    val width: Int,
    val height: Int,
    val onLayoutChange: (ControlLayout) -> Unit,
    val onVirtualKey: (Int, Boolean) -> Unit,
)

/**
 * The control groups are drawn inside one alpha layer, and the toolbar is drawn after that layer
 * as its sibling, so opacity and hiding never fade the toolbar.
 */
@Composable
fun TouchControlsOverlay(
    showDpad: Boolean,
    hidden: Boolean,
    showFaceKeys: Boolean,
    opacity: Float,
    layout: ControlLayout,
    editing: Boolean,
    individual: Boolean,
    showToolbar: Boolean,
    onIndividualChange: (Boolean) -> Unit,
    onMenu: () -> Unit,
    onShowDpadChange: (Boolean) -> Unit,
    onShowFaceKeysChange: (Boolean) -> Unit,
    onDone: () -> Unit,
    onLayoutChange: (ControlLayout) -> Unit,
    onOpacityChange: (Float) -> Unit,
    onVirtualKey: (Int, Boolean) -> Unit,
    showMenuKey: Boolean,
    autoHide: Boolean,
    autoHideDelayMs: Long,
) {
    // The controls hide after autoHideDelayMs without a touch when autoHide is on.
    val lastInteractionMs = remember { mutableLongStateOf(SystemClock.uptimeMillis()) }
    /**
     * idle is only set by the effect below, and it makes the controls invisible while it is true.
     */
    var idle by remember { mutableStateOf(false) }
    /**
     * Keying on lastInteractionMs means each recorded touch cancels the pending delay and starts a
     * new one. For example, with a 3000 ms delay and a touch at 2500 ms, the controls stay visible
     * until 5500 ms.
     */
    LaunchedEffect(autoHide, autoHideDelayMs, lastInteractionMs.longValue) {
        // Setting idle back to false first shows the controls again at once when autoHide is
        // turned off or a touch restarts the effect.
        idle = false
        if (autoHide) {
            delay(autoHideDelayMs)
            idle = true
        }
    }
    /**
     * A zero alpha only hides the drawing, so the key handlers stay installed while the controls
     * are hidden; the movement pad also receives this flag.
     */
    val controlsHidden = hidden || idle
    /**
     * This writes the shared timestamp, and that write restarts the idle timer above; only the
     * movement pad receives it directly.
     */
    val onInteraction = { lastInteractionMs.longValue = SystemClock.uptimeMillis() }

    BoxWithConstraints(
        Modifier.fillMaxSize().then(
            if (autoHide) {
                // The handler is remembered once and given the timestamp state itself rather than
                // a copy of its value, so its writes always reach the effect's key.
                Modifier.pointerInput(Unit, remember { TouchControlsOverlayHandler(lastInteractionMs) })
            } else {
                Modifier
            },
        ),
    ) {
        // The width and height are the overlay's pixel bounds from the constraints, and every
        // group position is multiplied by them.
        val controls = Controls(
            layout,
            editing,
            constraints.maxWidth,
            constraints.maxHeight,
            onLayoutChange,
            onVirtualKey,
        )
        // When the controls are hidden or idle, the alpha becomes 0 and overrides the user's
        // opacity.
        Box(Modifier.fillMaxSize().alpha(if (controlsHidden) 0f else opacity)) {
            if (showMenuKey) {
                // The menu key uses the Toggles group position.
                controls.Placed(ControlGroup.Toggles) {
                    ToggleKey(onMenu) {
                        Compiled(`ComposableSingletons$GameOverlayKt`.INSTANCE.`getLambda$_2106729714$app`(), it)
                    }
                }
            }
            controls.Placed(ControlGroup.Escape) { controls.HeldKey(escapeKey) }
            if (showDpad) {
                // The pad receives the combined hidden state, not just the caller's hidden flag.
                controls.Placed(ControlGroup.Movement) { controls.MovementPad(controlsHidden, onInteraction) }
                if (individual) {
                    // In individual mode each arrow is placed at its own group's point; otherwise
                    // the Arrows group positions the whole row as one unit.
                    for (key in arrowKeys) controls.Placed(key.group) { controls.HeldKey(key) }
                } else {
                    controls.Placed(ControlGroup.Arrows) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            for (key in arrowKeys) controls.HeldKey(key)
                        }
                    }
                }
            }
            if (showFaceKeys) {
                if (individual) {
                    // The concatenation gives four separately placed keys: the three actions
                    // followed by Space.
                    for (key in actionKeys + spaceKey) controls.Placed(key.group) { controls.HeldKey(key) }
                } else {
                    controls.Placed(ControlGroup.Actions) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                for (key in actionKeys) controls.HeldKey(key)
                            }
                            controls.HeldKey(spaceKey)
                        }
                    }
                }
            }
        }
        // The toolbar receives its own copy of the bounds, because Placed's bounds live in
        // Controls and the toolbar does not use Controls.
        if (showToolbar) {
            // Reset passes ControlLayout.DEFAULT as a new layout. Placed's SideEffect then sees a
            // saved point that differs from the stored one and moves each group's drag point back
            // to it.
            Toolbar(
                constraints.maxWidth,
                constraints.maxHeight,
                showDpad,
                showFaceKeys,
                opacity,
                individual,
                onIndividualChange,
                onShowDpadChange,
                onShowFaceKeysChange,
                onDone,
                { onLayoutChange(ControlLayout.DEFAULT) },
                onOpacityChange,
            )
        }
    }
}

/**
 * Runs a compiled lambda of ComposableSingletons$GameOverlayKt with its receiver (a colour or a
 * RowScope).
 */
@Composable
private fun Compiled(lambda: ComposableFunction, receiver: Any) {
    // The final 0 passes no changed flags, so the lambda compares its inputs itself.
    lambda.invoke(receiver, currentComposer, 0)
}

/** Centres the content on the layout's point for the group; in edit mode a drag moves the group. */
@Composable
private fun Controls.Placed(group: ControlGroup, content: @Composable () -> Unit) {
    // The point is read from the current layout on every composition, and it is what positions the
    // group on screen.
    val point = layout.get(group)
    // The running drag keeps its unsnapped point, so steps under half a grid cell add up; only the
    // point saved in the layout is snapped. A saved point changed from outside (Reset layout) is
    // taken again.
    val currentPoint = remember(group) { mutableStateOf(Offset(point.x, point.y)) }
    // savedPoint records the last layout point that Placed knows about, whether it came from a
    // drag or from outside.
    val savedPoint = remember(group) { mutableStateOf(point) }
    // SideEffect runs after a successful composition, so the reset of the drag point happens only
    // for layouts that were actually applied.
    SideEffect {
        if (point != savedPoint.value) {
            savedPoint.value = point
            currentPoint.value = Offset(point.x, point.y)
        }
    }
    // The drag object outlives recompositions, and this updated state lets it always call the
    // newest lambda with the current layout and onLayoutChange. Storing moved.get(group) in
    // savedPoint before the new layout arrives makes the next SideEffect find the points equal, so
    // it leaves the unsnapped drag point alone.
    val currentOnMove = rememberUpdatedState { x: Float, y: Float ->
        currentPoint.value = Offset(x, y)
        val moved = layout.move(group, x, y)
        savedPoint.value = moved.get(group)
        onLayoutChange(moved)
    }
    // The drag object is rebuilt when the overlay size changes, because it converts pixel movement
    // using these bounds.
    val drag = remember(width, height) { PositionedControlGroupDrag(width, height, currentOnMove, currentPoint) }
    // The drag modifier exists only in edit mode, and its keys match the drag object's keys, so a
    // resize restarts the gesture handling as well.
    Box(Modifier.at(point, width, height).then(if (editing) Modifier.pointerInput(width, height, drag) else Modifier)) {
        content()
    }
}

/**
 * The child is measured with zero minimums so it keeps its own size under stretching constraints,
 * then placed with its centre on the fractional point.
 */
private fun Modifier.at(point: ControlPoint, width: Int, height: Int) = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
    layout(placeable.width, placeable.height) {
        // For x 0.5 on a 1080 px overlay with a 56 px key, the left edge is 540 − 28 = 512; an odd
        // width such as 57 also gives 28, because integer division truncates.
        placeable.place(
            (point.x * width).roundToInt() - placeable.width / 2,
            (point.y * height).roundToInt() - placeable.height / 2,
        )
    }
}

@Composable
private fun KeyFace(pressed: Boolean, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The face is white at 0.6 alpha when pressed and 0.25 otherwise, with 14 dp rounded corners,
    // 4 dp padding and centred content.
    Box(
        modifier
            .background(Color.White.copy(alpha = if (pressed) 0.6f else 0.25f), RoundedCornerShape(14.dp))
            .padding(4.dp),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/** A key held while touched; in edit mode it only shows (the group's drag takes the touch). */
@Composable
private fun Controls.HeldKey(key: Key) {
    val view = LocalView.current
    // pressed is shared with the press coroutine, which changes it, and KeyFace reads it for its
    // shade.
    val pressed = remember { mutableStateOf(false) }
    // The press handler is remembered per key, so it reaches the newest onVirtualKey through this
    // updated state rather than capturing the original one.
    val currentOnVirtualKey by rememberUpdatedState(onVirtualKey)
    val input = remember(key) {
        HeldKeyPressCoroutine(view, { code, down -> currentOnVirtualKey(code, down) }, key.keyCode, pressed)
    }
    // In edit mode no pointer handler is attached, which leaves the touch to the surrounding
    // group's drag.
    KeyFace(
        pressed.value,
        Modifier.size(if (key == spaceKey) 136.dp else 56.dp, 56.dp)
            .then(if (editing) Modifier else Modifier.pointerInput(key) { awaitEachGesture(input) }),
    ) { Text(key.label, color = Color.White) }
}

/** A key that acts on a click; its content is drawn in the given colour. */
@Composable
private fun ToggleKey(onClick: () -> Unit, content: @Composable (Color) -> Unit) {
    val view = LocalView.current
    val pressed = remember { mutableStateOf(false) }
    val currentOnClick = rememberUpdatedState(onClick)
    // The click handler is created once and reads onClick through its updated state, so a new
    // onClick needs no new handler.
    val input = remember { ToggleKeyClickCoroutine(view, pressed, currentOnClick) }
    // Unlike HeldKey, this handler is attached in edit mode too, because ToggleKey does not read
    // the editing flag.
    KeyFace(pressed.value, Modifier.size(48.dp).pointerInput(Unit) { awaitEachGesture(input) }) { content(Color.White) }
}

/** The WASD pad: a finger held on it presses the key under it and swipes from key to key. */
@Composable
private fun Controls.MovementPad(hidden: Boolean, onInteraction: () -> Unit) {
    val view = LocalView.current
    // activeKeys holds the key codes the handler currently has down, and each face shows as
    // pressed while its code is in the set.
    val activeKeys = remember { mutableStateOf(emptySet<Int>()) }
    val currentHidden = rememberUpdatedState(hidden)
    val currentOnInteraction = rememberUpdatedState(onInteraction)
    val currentOnVirtualKey = rememberUpdatedState(onVirtualKey)
    // The handler is created once, and it reads hidden, onInteraction and onVirtualKey through
    // updated states so it always sees their current values.
    val handler = remember {
        SwipeMovementPadHandler(view, currentHidden, currentOnInteraction, activeKeys, currentOnVirtualKey)
    }
    // 184 × 7 / 23 = 56 dp per key, and step adds an 8 dp gap to give 64 dp.
    val zone = padWidth * 7 / 23
    val step = zone + zone / 7
    // The pad is 184 dp wide and 56 + 64 = 120 dp tall, which is two rows of cells.
    Box(Modifier.size(padWidth, zone + step).then(if (editing) Modifier else Modifier.pointerInput(Unit, handler))) {
        for ((keyCode, cell) in swipeMovementZones) {
            // Cell (2, 1) is offset by (128, 64) dp, so its 56 dp face ends at 184 dp, exactly the
            // pad width.
            KeyFace(keyCode in activeKeys.value, Modifier.offset(step * cell.first, step * cell.second).size(zone)) {
                // Android's letter key codes run in alphabetical order from KEYCODE_A, so the
                // difference added to 'A' gives the letter, for example KEYCODE_W gives 'W'.
                Text(('A' + (keyCode - KeyEvent.KEYCODE_A)).toString(), color = Color.White)
            }
        }
    }
}

@Composable
private fun Toolbar(
    width: Int,
    height: Int,
    showDpad: Boolean,
    showFaceKeys: Boolean,
    opacity: Float,
    individual: Boolean,
    onIndividualChange: (Boolean) -> Unit,
    onShowDpadChange: (Boolean) -> Unit,
    onShowFaceKeysChange: (Boolean) -> Unit,
    onDone: () -> Unit,
    onReset: () -> Unit,
    onOpacityChange: (Float) -> Unit,
) {
    // The toolbar's measured size is written here by onSizeChanged, and the drag handler reads it.
    val size = remember { mutableStateOf(IntSize.Zero) }
    // offset is measured from the toolbar's top-centre resting place and is changed only by the
    // drag handler.
    val offset = remember { mutableStateOf(Offset.Zero) }
    val drag = remember(width, height) { ToolbarDragHandler(width, height, size, offset) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        // The lambda form of offset reads the state while placing the toolbar, so a drag moves it
        // without recomposing the toolbar.
        Surface(
            Modifier.offset { IntOffset(offset.value.x.roundToInt(), offset.value.y.roundToInt()) }
                .onSizeChanged { size.value = it }
                .pointerInput(width, height, drag),
            shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHigh,
        ) {
            // FlowRow wraps the controls onto further lines when the screen is narrower than the
            // whole toolbar.
            FlowRow(
                Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                itemVerticalAlignment = Alignment.CenterVertically,
            ) {
                Compiled(
                    `ComposableSingletons$GameOverlayKt`.INSTANCE.`getLambda$_837282413$app`(),
                    MaterialTheme.colorScheme.onSurface,
                )
                // Each chip passes the negation of its current flag, and the caller holds the
                // state and feeds it back.
                FilterChip(individual, { onIndividualChange(!individual) }, { Text("Individual") })
                FilterChip(showDpad, { onShowDpadChange(!showDpad) }, { Text("D-pad") })
                FilterChip(showFaceKeys, { onShowFaceKeysChange(!showFaceKeys) }, { Text("Face keys") })
                // With the slider's lower bound at 0.10, the slider cannot set the controls fully
                // transparent.
                Slider(opacity, onOpacityChange, Modifier.width(120.dp), valueRange = 0.10f..1f)
                TextButton(onReset) {
                    // Here this is the TextButton's RowScope, which the compiled lambda takes as
                    // its receiver.
                    Compiled(`ComposableSingletons$GameOverlayKt`.INSTANCE.`getLambda$1852279910$app`(), this)
                }
                Button(onDone) {
                    Compiled(`ComposableSingletons$GameOverlayKt`.INSTANCE.`getLambda$_1473696195$app`(), this)
                }
            }
        }
    }
}
