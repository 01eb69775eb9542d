package app.navigation

/**
 * What a view model asks its screen to do next: open a screen ([NavigationEvent]) or show a dialog
 * ([DialogEvent]).
 */
interface NavigationState
