package app.bottomsheet

import app.obnedor.common.BaseActivity
import io.reactivex.rxjava3.core.Observable

/** The activity's bottom window inset (px) each time the insets change; the latest is replayed. */
val BaseActivity.marginEmitter: Observable<Int>
    get() = marginEmmitter.map { it.bottomInset }
