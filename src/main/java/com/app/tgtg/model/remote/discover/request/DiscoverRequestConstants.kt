/*
 * Each value is typed Any, so callers cast it to the type they send.
 */
package com.app.tgtg.model.remote.discover.request

/**
 * Fixed values of the discover requests: debug mode off and no experiment unless the remote
 * config names one.
 */
enum class DiscoverRequestConstants(val value: Any) {
    DEBUG_MODE(false),
    EXPERIMENT("")
}
