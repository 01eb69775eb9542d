/*
 * Singleton function object returning a new EventLiveData on every call.
 */
package com.app.tgtg.activities.checkout.viewmodels

import livedata.EventLiveData

object StateFlowFactory: () -> EventLiveData<Any?> {
    override fun invoke(): EventLiveData<Any?> {
        return EventLiveData()
    }
}
