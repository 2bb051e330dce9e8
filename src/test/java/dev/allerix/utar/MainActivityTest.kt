package dev.allerix.utar

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher activity starts; its integrity check fails here, so it shows the check's message instead of the home screen. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val rule = createAndroidComposeRule<MainActivity>()

    /** Robolectric leaves nativeLibraryDir null; the check needs a folder to look in. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.applicationInfo.nativeLibraryDir = File(app.filesDir, "lib").apply { mkdirs() }.path
        base
    }.around(rule)

    @Test
    fun showsTheIntegrityMessageInsteadOfTheHomeScreen() {
        rule.onNodeWithText("Native integrity metadata is missing.").assertExists()
        rule.onNodeWithText("Choose game pack").assertDoesNotExist()
    }
}
