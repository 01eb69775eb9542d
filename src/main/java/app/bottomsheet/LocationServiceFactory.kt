package app.bottomsheet

import app.database.LocationService

/** The per-process factory of the location service (its companion). */
val LocationService.Companion.factory: LocationService.Companion
    get() = this
