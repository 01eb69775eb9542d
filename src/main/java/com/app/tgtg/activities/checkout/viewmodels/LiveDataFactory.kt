/*
 * Singleton function object that returns a new, empty MutableLiveData on each call.
 */
package com.app.tgtg.activities.checkout.viewmodels

import androidx.lifecycle.MutableLiveData

object LiveDataFactory: () -> MutableLiveData<Any?> {
    override fun invoke(): MutableLiveData<Any?> {
        return MutableLiveData<Any?>()
    }
}
