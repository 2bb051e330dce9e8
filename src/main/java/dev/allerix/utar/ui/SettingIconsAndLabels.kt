/*
 * Supplies display data for two settings enums: a vector icon for each ThemeMode, and a label plus
 * an icon for each GodotRenderingMethod. Every locally built icon follows the same steps: return
 * the holder field if it is set, otherwise record path calls, hand the path list and fill to the
 * builder, take the result, store it in that field and return it. The label and icon functions
 * share no state with each other and can be called in any order.
 */
package dev.allerix.utar.ui

import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.ThemeMode
import unnamed.hs
import unnamed.ig1
import unnamed.jg
import unnamed.lu
import unnamed.n4
import unnamed.o60
import unnamed.os
import unnamed.q60
import unnamed.s91
import unnamed.th1
import unnamed.xy

// Each vector icon is built on first use and cached in its holder field.
internal fun ThemeMode.icon(): q60 =
  when (this) {
    // On the first call hs.d is null, so the run block builds the icon. Later calls return hs.d
    // directly, and none of the path calls below run again.
    ThemeMode.System ->
      hs.d ?: run {
        // The name string is the first argument to o60. The other arguments are the same in all
        // four builders in this file, so the icons differ only in their name and their path calls.
        val builder = o60("Filled.SettingsBrightness", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
        val fillType = th1.a
        val fill = s91(jg.b)
        val path = xy(17)
        path.s(21.0F, 3.0F)
        path.q(3.0F, 3.0F)
        path.l(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F)
        path.E(14.0F)
        path.l(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
        path.o(18.0F)
        path.l(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
        path.q(23.0F, 5.0F)
        path.l(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
        path.i()
        path.s(21.0F, 19.01F)
        path.q(3.0F, 19.01F)
        path.q(3.0F, 4.99F)
        path.o(18.0F)
        path.E(14.02F)
        path.i()
        path.s(8.0F, 16.0F)
        path.o(2.5F)
        path.r(1.5F, 1.5F)
        path.r(1.5F, -1.5F)
        path.q(16.0F, 16.0F)
        path.E(-2.5F)
        path.r(1.5F, -1.5F)
        path.r(-1.5F, -1.5F)
        path.q(16.0F, 8.0F)
        path.o(-2.5F)
        path.q(12.0F, 6.5F)
        path.q(10.5F, 8.0F)
        path.q(8.0F, 8.0F)
        path.E(2.5F)
        path.q(6.5F, 12.0F)
        path.q(8.0F, 13.5F)
        path.q(8.0F, 16.0F)
        path.i()
        path.s(12.0F, 9.0F)
        path.l(1.66F, 0.0F, 3.0F, 1.34F, 3.0F, 3.0F)
        path.v(-1.34F, 3.0F, -3.0F, 3.0F)
        path.q(12.0F, 9.0F)
        path.i()
        // path.f is cast to ArrayList<*> before it is passed with fill to o60.a. The cast throws
        // ClassCastException if path.f holds any other type.
        o60.a(builder, path.f as ArrayList<*>, fill)
        // builder.b() produces the q60 that this call returns and that later calls read from the
        // cache.
        val icon = builder.b()
        // The icon must be stored before it is returned, because that is what makes the next call
        // take the cached branch. Without this assignment the icon would be rebuilt on every call.
        hs.d = icon
        icon
      }
    // Light caches in lu.c, while the Compatibility rendering icon caches in lu.a on the same
    // holder. The two branches must keep separate fields, or one would return the other's cached
    // icon.
    ThemeMode.Light ->
      lu.c ?: run {
        val builder = o60("Filled.LightMode", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
        val fillType = th1.a
        val fill = s91(jg.b)
        val path = xy(17)
        path.s(12.0F, 7.0F)
        path.l(-2.76F, 0.0F, -5.0F, 2.24F, -5.0F, 5.0F)
        path.v(2.24F, 5.0F, 5.0F, 5.0F)
        path.v(5.0F, -2.24F, 5.0F, -5.0F)
        path.u(14.76F, 7.0F, 12.0F, 7.0F)
        path.q(12.0F, 7.0F)
        path.i()
        path.s(2.0F, 13.0F)
        path.r(2.0F, 0.0F)
        path.l(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F)
        path.v(-0.45F, -1.0F, -1.0F, -1.0F)
        path.r(-2.0F, 0.0F)
        path.l(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F)
        path.u(1.45F, 13.0F, 2.0F, 13.0F)
        path.i()
        path.s(20.0F, 13.0F)
        path.r(2.0F, 0.0F)
        path.l(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F)
        path.v(-0.45F, -1.0F, -1.0F, -1.0F)
        path.r(-2.0F, 0.0F)
        path.l(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F)
        path.u(19.45F, 13.0F, 20.0F, 13.0F)
        path.i()
        path.s(11.0F, 2.0F)
        path.E(2.0F)
        path.l(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F)
        path.v(1.0F, -0.45F, 1.0F, -1.0F)
        path.D(2.0F)
        path.l(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F)
        path.u(11.0F, 1.45F, 11.0F, 2.0F)
        path.i()
        path.s(11.0F, 20.0F)
        path.E(2.0F)
        path.l(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F)
        path.v(1.0F, -0.45F, 1.0F, -1.0F)
        path.E(-2.0F)
        path.l(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F)
        path.k(11.45F, 19.0F, 11.0F, 19.45F, 11.0F, 20.0F)
        path.i()
        path.s(5.99F, 4.58F)
        path.l(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F)
        path.l(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F)
        path.r(1.06F, 1.06F)
        path.l(0.39F, 0.39F, 1.03F, 0.39F, 1.41F, 0.0F)
        path.v(0.39F, -1.03F, 0.0F, -1.41F)
        path.q(5.99F, 4.58F)
        path.i()
        path.s(18.36F, 16.95F)
        path.l(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F)
        path.l(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F)
        path.r(1.06F, 1.06F)
        path.l(0.39F, 0.39F, 1.03F, 0.39F, 1.41F, 0.0F)
        path.l(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F)
        path.q(18.36F, 16.95F)
        path.i()
        path.s(19.42F, 5.99F)
        path.l(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F)
        path.l(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F)
        path.r(-1.06F, 1.06F)
        path.l(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F)
        path.v(1.03F, 0.39F, 1.41F, 0.0F)
        path.q(19.42F, 5.99F)
        path.i()
        path.s(7.05F, 18.36F)
        path.l(0.39F, -0.39F, 0.39F, -1.03F, 0.0F, -1.41F)
        path.l(-0.39F, -0.39F, -1.03F, -0.39F, -1.41F, 0.0F)
        path.r(-1.06F, 1.06F)
        path.l(-0.39F, 0.39F, -0.39F, 1.03F, 0.0F, 1.41F)
        path.v(1.03F, 0.39F, 1.41F, 0.0F)
        path.q(7.05F, 18.36F)
        path.i()
        o60.a(builder, path.f as ArrayList<*>, fill)
        val icon = builder.b()
        lu.c = icon
        icon
      }
    // Dark repeats the same build-and-cache steps with n4.F as its holder. Its path ends with a
    // single path.i() call.
    ThemeMode.Dark ->
      n4.F ?: run {
        val builder = o60("Filled.DarkMode", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
        val fillType = th1.a
        val fill = s91(jg.b)
        val path = xy(17)
        path.s(12.0F, 3.0F)
        path.l(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F)
        path.v(4.03F, 9.0F, 9.0F, 9.0F)
        path.v(9.0F, -4.03F, 9.0F, -9.0F)
        path.l(0.0F, -0.46F, -0.04F, -0.92F, -0.1F, -1.36F)
        path.l(-0.98F, 1.37F, -2.58F, 2.26F, -4.4F, 2.26F)
        path.l(-2.98F, 0.0F, -5.4F, -2.42F, -5.4F, -5.4F)
        path.l(0.0F, -1.81F, 0.89F, -3.42F, 2.26F, -4.4F)
        path.k(12.92F, 3.04F, 12.46F, 3.0F, 12.0F, 3.0F)
        path.q(12.0F, 3.0F)
        path.i()
        o60.a(builder, path.f as ArrayList<*>, fill)
        val icon = builder.b()
        n4.F = icon
        icon
      }
  }

/**
 * The when expressions in this file have no else branch. Adding a GodotRenderingMethod constant
 * therefore fails compilation until each function handles it.
 */
internal fun GodotRenderingMethod.label(): String =
  when (this) {
    GodotRenderingMethod.Compatibility -> "Compatibility"
    GodotRenderingMethod.Mobile -> "Mobile"
    // This is the only label that differs from its constant's name: ForwardPlus is shown as
    // "Forward+".
    GodotRenderingMethod.ForwardPlus -> "Forward+"
  }

/**
 * Only Compatibility builds its icon in this file and caches it in lu.a. Mobile and ForwardPlus
 * call ig1.E() and os.w() each time their branch is taken.
 */
internal fun GodotRenderingMethod.icon(): q60 =
  when (this) {
    GodotRenderingMethod.Compatibility ->
      lu.a ?: run {
        val builder = o60("Filled.GridOn", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
        val fillType = th1.a
        val fill = s91(jg.b)
        val path = xy(17)
        path.s(20.0F, 2.0F)
        path.q(4.0F, 2.0F)
        path.l(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F)
        path.E(16.0F)
        path.l(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
        path.o(16.0F)
        path.l(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
        path.q(22.0F, 4.0F)
        path.l(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
        path.i()
        path.s(8.0F, 20.0F)
        path.q(4.0F, 20.0F)
        path.E(-4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        path.s(8.0F, 14.0F)
        path.q(4.0F, 14.0F)
        path.E(-4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        path.s(8.0F, 8.0F)
        path.q(4.0F, 8.0F)
        path.q(4.0F, 4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        path.s(14.0F, 20.0F)
        path.o(-4.0F)
        path.E(-4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        path.s(14.0F, 14.0F)
        path.o(-4.0F)
        path.E(-4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        path.s(14.0F, 8.0F)
        path.o(-4.0F)
        path.q(10.0F, 4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        path.s(20.0F, 20.0F)
        path.o(-4.0F)
        path.E(-4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        path.s(20.0F, 14.0F)
        path.o(-4.0F)
        path.E(-4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        path.s(20.0F, 8.0F)
        path.o(-4.0F)
        path.q(16.0F, 4.0F)
        path.o(4.0F)
        path.E(4.0F)
        path.i()
        o60.a(builder, path.f as ArrayList<*>, fill)
        val icon = builder.b()
        // The built icon is stored before it is returned, so the next call stops at the lu.a check
        // above.
        lu.a = icon
        icon
      }
    // Nothing at this level caches the Mobile icon, so any reuse depends on what ig1.E() itself
    // does.
    GodotRenderingMethod.Mobile -> ig1.E()
    GodotRenderingMethod.ForwardPlus -> os.w()
  }
