/*
 * Reads A/B variants through the shared Firebase Remote Config instance; each getVariant call
 * looks up the string stored under the experiment's name.
 */
package app.experiment

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * A/B experiments: the variant of an experiment is the remote config value under its name
 * ("" when the experiment is not running).
 */
object ExperimentManager {

    val experiments = Experiments()

    class Experiments {
        fun getVariant(name: String): String = FirebaseRemoteConfig.getInstance().getString(name)
    }
}
