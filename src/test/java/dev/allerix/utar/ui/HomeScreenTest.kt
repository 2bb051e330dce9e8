/*
 * Robolectric Compose tests of HomeScreen drawn inside UtarTheme and backed by a real
 * HomeViewModel. A rule chain first registers ComponentActivity with the shadow package manager
 * and installs a fixed ProtectedStorage key, and only then lets the compose rule start its
 * activity; the key is cleared after each test. System document pickers are replaced by a fake
 * ActivityResultRegistry that records each intent action and answers at once with the answer
 * field. Tests click through pages by text, then wait on the model's UiState with await, which
 * pumps the main looper between checks.
 */
package dev.allerix.utar.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.app.ActivityOptionsCompat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import dev.allerix.utar.core.PckPack
import dev.allerix.utar.core.ProtectedStorage
import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.RunnerPrefs
import dev.allerix.utar.runtime.ThemeMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ComposableLambdaImpl
import unnamed.ComposerEngine

/** The home screen as MainActivity shows it behind the integrity check: UtarTheme around HomeScreen. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Not a rule on its own: it runs inside the chain below, so the activity is registered and the
     * key is in place before this rule launches ComponentActivity.
     */
    private val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // A fixed 32-byte key with bytes 0 to 31, so packs and saves encrypted during the test can
        // be decrypted again in it.
        val key = SecretKeySpec(ByteArray(32) { it.toByte() }, "AES")
        ProtectedStorage.keyProviderOverride = { key }
        // Returns base untouched: the setup runs when the chain is applied, and the teardown is in
        // noKey.
        base
    }.around(rule)

    @After
    fun noKey() {
        // Clears the override so the fixed key does not carry over into other tests.
        ProtectedStorage.keyProviderOverride = null
    }

    @Composable
    private fun Themed(content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val body = content as (Composer, Int) -> Unit
        ThemeKt.UtarTheme(ComposableLambdaImpl(1, true) { c: Any?, i: Any? -> body(c as Composer, i as Int) }, ComposerEngine.of(currentComposer), 0)
    }

    /**
     * Builds a model unless one is given, shows HomeScreen for it and returns the same model so
     * the test can await its state.
     */
    private fun home(model: HomeViewModel = HomeViewModel(app)) = model.also {
        rule.setContent {
            // Providing the fake owner routes every picker HomeScreen launches through the
            // recording registry below.
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides pickers) { Themed { HomeScreen(it) } }
        }
    }

    /** Runs the view model's work until [done] holds. */
    private fun await(model: HomeViewModel, done: (HomeViewModel.UiState) -> Boolean) {
        // Up to 500 rounds with a 10 ms sleep each, about five seconds plus looper time, before
        // failing with the last state.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // On success it also waits for Compose to settle, so the next assertion sees UI built
            // from the finished state.
            if (done(model.state.value)) return rule.waitForIdle()
            Thread.sleep(10)
        }
        throw AssertionError("Timed out in ${model.state.value}")
    }

    /**
     * A plain click on the first node with this text, for items already in view with nothing over
     * them.
     */
    private fun open(label: String) = rule.onNodeWithText(label).performClick()

    /** A page's card or button, scrolled into view, takes its click (a snackbar may lie over it). */
    private fun tap(label: String) = rule.onNodeWithText(label).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

    /** Stands for the system document pickers: records each launch and answers it with [answer]. */
    private val picked = mutableListOf<String?>()
    /**
     * The Uri each picker returns; null hands back an empty result.
     */
    private var answer: Uri? = null
    private val pickers = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                // Stores the action of the intent the contract would send, so a test can check
                // which picker was used and how often.
                picked += contract.createIntent(app, input).action
                // The result is dispatched inside launch itself, so the screen's callback runs at
                // once, as if the user picked the file instantly.
                dispatchResult(requestCode, answer)
            }
        }
    }

    @Test
    fun everyDestinationShowsItsContent() {
        home()
        rule.onNodeWithText("Choose game pack").assertExists()
        open("Tools"); rule.onNodeWithText("Game tools").assertExists()
        // With no save file present, the backup button is shown but disabled.
        open("Saves"); rule.onNodeWithText("Back up save").assertIsNotEnabled()
        open("Rendering"); rule.onNodeWithText("Godot rendering method").assertExists()
        open("Logs"); rule.onNodeWithText("Export log").assertExists()
        // Personalization is reached from the Info page, not from the main destinations.
        rule.onNodeWithContentDescription("Info").performClick()
        rule.onNodeWithText("About UTAR and its author").assertExists()
        tap("Personalization")
        rule.onNodeWithText("Make the launcher yours").assertExists()
    }

    @Test
    fun infoSocialLinkOpensItsPage() {
        home()
        rule.onNodeWithContentDescription("Info").performClick()
        tap("YouTube")
        // The link is expected to start a VIEW intent through the activity, which the shadow
        // records.
        val view = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://youtube.com/@sampleauthor", view.dataString)
    }

    @Test
    fun toolsImportsAndRemovesTheLanguageMod() {
        val model = home()
        open("Tools")
        val mod = File(app.cacheDir, "mod.zip")
        // One translation entry holding one byte, which the model should count as languageModFiles
        // == 1.
        ZipOutputStream(mod.outputStream()).use { it.putNextEntry(ZipEntry("full/assets/text/en.translation")); it.write(1) }
        answer = Uri.fromFile(mod)
        tap("Import language mod")
        await(model) { it.languageModFiles == 1 }
        tap("Remove language mod")
        await(model) { it.languageModFiles == 0 }
        rule.onNodeWithText("Import language mod").assertExists()
        // Exactly one OPEN_DOCUMENT launch: the import used a picker, the removal did not.
        assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT), picked)
    }

    @Test
    fun renderingAndAppearanceChoicesPersist() {
        home()
        open("Rendering")
        tap("Forward+")
        rule.onNodeWithContentDescription("Info").performClick()
        tap("Personalization")
        tap("Dark")
        // A fresh RunnerPrefs read shows both choices were written to storage by the screen.
        val prefs = RunnerPrefs(app)
        assertEquals(GodotRenderingMethod.ForwardPlus, prefs.renderingMethod)
        assertEquals(ThemeMode.Dark, prefs.themeMode)
    }

    /** A save in app storage with a scene key and a 64×48 PNG thumbnail of red noise (over 256 bytes). */
    private fun saveWithThumbnail(key: String) {
        val shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        // A fixed seed makes the thumbnail the same on every run.
        val noise = Random(7)
        // Red is 215..254 and green and blue are 0..39, so every pixel's red leads the other two
        // channels by at least 176.
        for (x in 0 until 64) for (y in 0 until 48) shot.setPixel(x, y, Color.rgb(215 + noise.nextInt(40), noise.nextInt(40), noise.nextInt(40)))
        val png = ByteArrayOutputStream().also { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Three little-endian ints, 4 followed by the key length twice, placed between the marker
        // text and the key.
        val fields = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(4).putInt(key.length).putInt(key.length)
        File(app.filesDir, "savegame.res").writeBytes("current_scene_key".toByteArray() + fields.array() + key.toByteArray() + png)
    }

    /** Pixels of the drawn screen in the thumbnail's red, which the card's scrim tints but keeps red. */
    private fun redPixels(): Int {
        val screen = rule.onRoot().captureToImage().asAndroidBitmap()
        // Copies the whole captured screen into an int array, one ARGB value per pixel.
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        // The 60 margin leaves room for the scrim: a pixel such as (215, 39, 39) still leads by
        // 176, while greys and theme colours do not count.
        return pixels.count { Color.red(it) > Color.green(it) + 60 && Color.red(it) > Color.blue(it) + 60 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anInstalledPackOffersLaunchAndSaves() {
        saveWithThumbnail("1.2a")
        val model = home()
        val pack = File(app.cacheDir, "game.pck")
        PckPack.create(pack, mapOf("res://game.gd" to "extends Node\n".toByteArray()))
        // Set before the pack is chosen, so the pack picker returns this file.
        answer = Uri.fromFile(pack)
        // Waits until the model reports storageChecked before any pack is chosen.
        await(model) { it.storageChecked }
        open("Choose game pack")
        await(model) { it.ready && it.packFile != null && !it.busy }
        rule.onNodeWithText("Launch").assertIsEnabled()
        // The scene key "1.2a" from saveWithThumbnail is shown as "Scene 1.2a".
        rule.onNodeWithText("Scene 1.2a").assertExists()
        rule.onNodeWithText("Continue from your last save").assertExists()
        // The source thumbnail has 64 × 48 = 3072 red pixels; more than 1000 on screen means it is
        // drawn on the card.
        rule.waitUntil(5_000) { redPixels() > 1000 }
        open("Saves")
        // Backup is enabled now, unlike on an empty install, because a save file exists.
        rule.onNodeWithText("Back up save").assertIsEnabled()
        rule.onNodeWithText("Restore save").assertIsEnabled()
    }
}
