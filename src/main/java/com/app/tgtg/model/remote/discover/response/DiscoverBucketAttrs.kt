/*
 * Keys are the constant names, so renaming a constant changes its key.
 */
package com.app.tgtg.model.remote.discover.response

/**
 * Intent extra keys (by name) for opening a bucket in its own screen.
 */
enum class DiscoverBucketAttrs {
    DISPLAY_TYPE,
    TITLE,
    FILLER_TYPE
}
