/*
 * A consent SDK callback that, on success, has Analytics check five features, each paired with a
 * callback object from a different module.
 */
package app.analytics3

import app.dispatch.LifecycleCallback
import events.EventDeactivation
import events.FilterViewModel
import features.Analytics
import features.ConsentSdk
import gateway.PrivacyProtection

// Once the settings are fetched, checks each feature and hands it the callback that enables it.
class PrivacySettingsCallback : ConsentSdk.Callback {
    /**
     * All five calls run in this order inside Analytics.apply, so checkFeature resolves on the
     * Analytics object.
     */
    override fun onSuccess() {
        Analytics.apply {
            checkFeature(Analytics.Feature.AAM, AamFeature.FEATURE_CALLBACK)
            checkFeature(Analytics.Feature.RestrictiveDataFiltering, LifecycleCallback.INSTANCE_2)
            checkFeature(Analytics.Feature.PrivacyProtection, PrivacyProtection.FEATURE_CALLBACK)
            checkFeature(Analytics.Feature.EventDeactivation, EventDeactivation.FEATURE_CALLBACK)
            checkFeature(Analytics.Feature.IapLogging, FilterViewModel.FEATURE_CALLBACK)
        }
    }

    /**
     * A failed fetch leaves every feature unchecked, and nothing is retried here.
     */
    override fun onError() {
    }
}
