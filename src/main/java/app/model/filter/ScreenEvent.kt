/*
 * Closes the set of screen events. The plain events are singletons, while ShowDialog,
 * ShowSnackbar, Click and Confirm carry a callback, which is nullable only for ShowDialog.
 */
package app.model.filter

sealed class ScreenEvent {
	object Back : ScreenEvent()
	object Retry: ScreenEvent()
	class ShowDialog(val action: Function0<Unit>?): ScreenEvent()
	class ShowSnackbar(val action: Function0<Unit>): ScreenEvent()
	class Click(val action: Function0<Unit>): ScreenEvent()
	object Reset: ScreenEvent()
	object Cancel: ScreenEvent()
	class Confirm(val action: Function0<Unit>): ScreenEvent()
	object Dismissed : ScreenEvent()
}
