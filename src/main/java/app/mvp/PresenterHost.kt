/*
 * Generic over the presenter type, so each screen receives its own presenter class.
 */
package app.mvp

/**
 * A view of the MVP screens: its presenter hands itself over as soon as it is built.
 */
interface PresenterHost<T> {
    fun setPresenter(presenter: T)
}
