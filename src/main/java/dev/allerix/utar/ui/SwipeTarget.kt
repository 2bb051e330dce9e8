/*
 * Pairs an integer key with a float distance, compared by value as a data class.
 */
package dev.allerix.utar.ui

private data class SwipeTarget(val key: Int, val distance: Float)
