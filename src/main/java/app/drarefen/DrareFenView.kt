package app.drarefen

import v6.PresenterHost

/**
 * Only binds the presenter type for this screen's host.
 */
interface DrareFenView : PresenterHost<DrareFenPresenterApi>
