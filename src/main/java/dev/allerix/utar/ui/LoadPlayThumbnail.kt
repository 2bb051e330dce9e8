/*
 * Decodes the thumbnail stored as current in the home screen's UI state.
 */
package dev.allerix.utar.ui

internal fun loadPlayThumbnail(state: HomeViewModel.UiState) = decodeThumbnail(state.currentSaveThumbnail)
