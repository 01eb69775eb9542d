/*
 * Ties the prompt's view type to DrareFenPresenter through PresenterHost.
 */
package app.drarefen

import app.mvp.PresenterHost

interface DrareFenView : PresenterHost<DrareFenPresenter>
