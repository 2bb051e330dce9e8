/*
 * Builds the home UI by collecting the view model's state, keeping the chosen destination across
 * recreation and routing each screen's actions either to view-model methods or to system document
 * pickers, which pass the picked URI back to the model. Messages in state appear as snackbars and
 * are cleared once shown. A full-screen control editor and a launch overlay are drawn above the
 * scaffold while their flags are set. Screen changes animate in a direction taken from enum order,
 * so the order of the Destination entries decides which way screens slide.
 */
@file:OptIn(ExperimentalMaterial3ExpressiveApi::class)

package dev.allerix.utar.ui

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearWavyProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.allerix.utar.runtime.RunnerPrefs

/**
 * The Utar home screen: a Scaffold with a bottom navigation bar on narrow screens or a navigation
 * rail on wide ones, switching between the destinations in place.
 */
@Composable
fun HomeScreen(model: HomeViewModel = viewModel()) {
    val state by model.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps the destination and the editor flag through rotation and recreation,
    // so a rotation that swaps bar and rail keeps the user on the same screen.
    var destination by rememberSaveable { mutableStateOf(Destination.Play) }
    var controlEditorOpen by rememberSaveable { mutableStateOf(false) }

    val snackbarHostState = remember { SnackbarHostState() }

    val context = LocalContext.current
    // Built on the application context so the prefs object never holds the Activity; it is rebuilt
    // only if the composition's context changes.
    val prefs = remember(context) { RunnerPrefs(context.applicationContext) }

    // The pickers return null when the user cancels, so every callback ignores null and the model
    // is never called.
    val installLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // For a last segment such as "primary:Download/mygame.pck", substringAfterLast('/')
            // yields "mygame.pck"; a missing or blank segment falls back to "game.pck".
            val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { !it.isBlank() } ?: "game.pck"
            model.install(uri, name)
        }
    }
    // CreateDocument lets the user choose where to write, and the suggested file name is supplied
    // when the launcher is started.
    val logExportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri ->
        if (uri != null) {
            model.exportLog(uri)
        }
    }
    val backupLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
            if (uri != null) {
                model.backupSaves(uri)
            }
        }
    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            model.restoreSaves(uri)
        }
    }
    val languageModLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { !it.isBlank() } ?: "Language mod"
            model.importLanguageMod(uri, name)
        }
    }

    // Keyed on both messages, so the effect restarts whenever either changes; an error wins when
    // both are set. The current snackbar is dismissed first so a new message doesn't wait in the
    // queue. showSnackbar suspends until the bar goes away, so dismissMessages runs only after the
    // user has seen it; a restart mid-show cancels that run before it clears anything.
    LaunchedEffect(state.notice, state.error) {
        val message = state.error ?: state.notice
        if (message != null) {
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(message)
            model.dismissMessages()
        }
    }

    // 600dp splits the layouts: a 411dp phone gets the bottom bar and floating info button, an
    // 840dp tablet gets the rail. Rotation can cross the threshold.
    val wide = LocalConfiguration.current.screenWidthDp >= 600
    val hasPack = state.packFile != null

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                if (!wide) UtarBottomBar(destination, { selected -> destination = selected })
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = MaterialTheme.colorScheme.background,
            contentWindowInsets = WindowInsets.safeDrawing,
        ) { paddingValues ->
            Row(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // The rail sits in the padded Row beside the content, while the bottom bar goes in
                // the Scaffold's own slot.
                if (wide) {
                    UtarNavigationRail(destination, { selected -> destination = selected })
                }
                // weight(1f) gives the content all width the rail leaves.
                DestinationHost(destination, Modifier.weight(1f, fill = true)) { target, contentModifier ->
                    when (target) {
                        Destination.Play -> PlayScreen(
                            state,
                            model::launchGame,
                            { installLauncher.launch(arrayOf("*/*")) },
                            contentModifier,
                        )
                        Destination.Tools -> ToolsScreen(
                            state.languageModFiles,
                            state.languageModName,
                            { controlEditorOpen = true },
                            { languageModLauncher.launch(arrayOf("*/*")) },
                            model::removeLanguageMod,
                            contentModifier,
                        )
                        Destination.Saves -> SavesScreen(
                            hasPack,
                            { backupLauncher.launch("until-then-savegame.res") },
                            { restoreLauncher.launch(arrayOf("*/*")) },
                            contentModifier,
                        )
                        Destination.Rendering -> RenderingScreen(contentModifier)
                        // The Info screen's callback switches straight to Appearance.
                        Destination.Info -> InfoScreen({ destination = Destination.Appearance }, contentModifier)
                        Destination.Logs -> LogsScreen(
                            { logExportLauncher.launch("utar-log-${System.currentTimeMillis()}.txt") },
                            contentModifier,
                        )
                        Destination.Appearance -> AppearanceScreen(contentModifier)
                    }
                }
            }
        }
        // Drawn in the outer Box over the scaffold, top-end, with safe-drawing insets so it clears
        // the status bar and cutouts.
        if (!wide) {
            SmallFloatingActionButton(
                onClick = { destination = Destination.Info },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                    .padding(8.dp),
            ) {
                Icon(Icons.Outlined.Info, contentDescription = "Info")
            }
        }
    }

    // Placed after the Box, so it is drawn over the whole home UI.
    if (controlEditorOpen) {
        ControlEditorOverlay(
            prefs = prefs,
            onClose = { controlEditorOpen = false },
        )
    }

    // Last in the composition, so it covers everything, the control editor included.
    LaunchOverlay(launching = state.launching, stage = state.progressMessage)
}

@Composable
private fun ControlEditorOverlay(
    prefs: RunnerPrefs,
    onClose: () -> Unit,
) {
    // Back closes the editor instead of leaving the screen.
    BackHandler(onBack = onClose)

    // Local state is seeded from prefs once; each callback below writes both the state, so the
    // preview redraws, and prefs, so the value persists at once.
    var layout by remember { mutableStateOf(prefs.controlLayout) }
    var opacity by remember { mutableStateOf(prefs.overlayOpacity) }
    var individual by remember { mutableStateOf(prefs.controlsIndividual) }
    // Not stored in prefs, so both toggles reset to shown each time the editor opens.
    var showDpad by remember { mutableStateOf(true) }
    var showFaceKeys by remember { mutableStateOf(true) }

    Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Arguments are positional; their order must match TouchControlsOverlay's parameter
            // list.
            TouchControlsOverlay(
                showDpad,
                false,
                showFaceKeys,
                opacity,
                layout,
                true,
                individual,
                true,
                { value ->
                    individual = value
                    prefs.controlsIndividual = value
                },
                onClose,
                { showDpad = it },
                { showFaceKeys = it },
                onClose,
                { value ->
                    layout = value
                    prefs.controlLayout = value
                },
                { value ->
                    opacity = value
                    prefs.overlayOpacity = value
                },
                { _, _ -> },
                true,
                false,
                0L,
            )
        }
    }
}

@Composable
private fun DestinationHost(
    destination: Destination,
    modifier: Modifier = Modifier,
    content: @Composable (Destination, Modifier) -> Unit,
) {
    // Read here because the transitionSpec lambda isn't composable and cannot read the theme
    // itself.
    val motionScheme = MaterialTheme.motionScheme
    // The offset is a fourteenth of the content width: at 1400px, going forward the new screen
    // enters from +100px while the old one leaves toward −100px.
    AnimatedContent(
        targetState = destination,
        modifier = modifier,
        transitionSpec = {
            // Moving to a later destination slides in from the end, moving back from the start.
            val direction = if (targetState.ordinal > initialState.ordinal) 1 else -1
            (fadeIn(motionScheme.defaultEffectsSpec()) +
                slideInHorizontally(motionScheme.defaultSpatialSpec()) { width -> direction * width / 14 }) togetherWith
                (fadeOut(motionScheme.fastEffectsSpec()) +
                    slideOutHorizontally(motionScheme.fastSpatialSpec()) { width -> -direction * width / 14 })
        },
        label = "destination",
    ) { target -> content(target, Modifier.fillMaxSize()) }
}

@Composable
private fun LaunchOverlay(
    launching: Boolean,
    stage: String,
) {
    // Read outside AnimatedVisibility's specs so one motion scheme drives both enter and exit.
    val motionScheme = MaterialTheme.motionScheme
    // Enters growing from 94% and leaves growing to 104% while fading, using the slow specs for
    // the exit.
    AnimatedVisibility(
        visible = launching,
        enter = fadeIn(motionScheme.defaultEffectsSpec()) +
            scaleIn(motionScheme.defaultSpatialSpec(), initialScale = 0.94f),
        exit = fadeOut(motionScheme.slowEffectsSpec()) +
            scaleOut(motionScheme.slowSpatialSpec(), targetScale = 1.04f),
    ) {
        // Swallows touches so nothing underneath reacts while the game starts.
        val interactionSource = remember { MutableInteractionSource() }
        // indication = null hides the ripple, so swallowed taps leave no visible feedback.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .clickable(interactionSource = interactionSource, indication = null, onClick = {}),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ExpressiveLoader(Modifier, 128.dp)
                Text(
                    "Starting Until Then",
                    modifier = Modifier.padding(top = 12.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMediumEmphasized,
                )
                // A blank stage shows a default line, and each new stage text animates in place of
                // the old.
                AnimatedContent(
                    targetState = if (stage.isBlank()) "Starting the engine…" else stage,
                    label = "stage",
                ) { text ->
                    Text(text, textAlign = TextAlign.Center)
                }
                // No progress value is passed, so the bar runs indeterminate.
                LinearWavyProgressIndicator(modifier = Modifier.width(240.dp).padding(top = 8.dp))
            }
        }
    }
}
