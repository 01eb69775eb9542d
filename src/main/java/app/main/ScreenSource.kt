/*
 * Gives read access to the Destination of the screen shown now.
 */
package app.main

import app.auth2.MainNavigator.Destination

interface ScreenSource{

    val currentScreen: Destination
}
