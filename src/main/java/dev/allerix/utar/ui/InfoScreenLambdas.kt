/*
 * The app's lambda classes of HomeAndInfoParts.kt (R8-merged): ScenePillContent the hero card's scene pill
 * content, InfoPageContent the info page's content, InfoScreenRestart InfoScreen's restart block.
 */
package dev.allerix.utar.ui

import android.content.Context
import unnamed.ComposableFunction3
import unnamed.StateFactories
import unnamed.ah1
import unnamed.ij
import unnamed.m10
import unnamed.w00
import unnamed.xi0

/**
 * sceneName is the only captured state, and each invoke forwards it with the cast composer and
 * changed to the hero card's pill function.
 */
class ScenePillContent(private val sceneName: String, classId: Int) : m10 {
    override fun invoke(composer: Any?, changed: Any?): Any? = `HeroCard$lambda$0$0$1$0$0`(sceneName, composer as ij, changed as Int)
}

/**
 * The first argument, scope, is not read. onBack and context go to infoScreenContent, and the
 * call's result is replaced by ah1.a.
 */
class InfoPageContent(classId: Int, private val onBack: w00, private val context: Context) : ComposableFunction3 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        infoScreenContent(onBack, context, composer as ij, changed as Int)
        return ah1.a
    }
}

class InfoScreenRestart(private val onBack: w00, private val modifier: xi0?, private val changed: Int, private val defaults: Int, classId: Int) : m10 {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // changed is ORed with 1 before updateChangedFlags, so the low bit is always set whatever
        // value was stored. For example, a stored 6 becomes 7. The second invoke argument is not
        // read.
        InfoScreen(onBack, modifier, composer as ij, StateFactories.updateChangedFlags(changed or 1), defaults)
        return ah1.a
    }
}
