/*
 * Returns an android.util.Pair, so Java callers read first for the resources and second for the
 * package they came from.
 */
package osslicenses

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.Pair

/**
 * Finds the Resources that hold the licence layout: those of the given package, or this app's own
 * when that package is this app or is not installed. The pair carries the package the resources
 * were taken from, for looking up ids by name.
 */
object ResourceLoader {

    @JvmStatic
    fun load(context: Context, packageName: String): Pair<Resources, String> {
        // For this app's own package the lookup is skipped and context.resources is used directly.
        if (packageName != context.packageName) {
            // NameNotFoundException is caught and ignored, so a package that is not installed
            // falls through to this app's own resources.
            try {
                return Pair(context.packageManager.getResourcesForApplication(packageName), packageName)
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return Pair(context.resources, context.packageName)
    }
}
