/*
 * Holds no logic of its own: the map is public, and lookup, insertion and removal are left to its
 * users.
 */
package app.obnedor.common

import com.google.android.gms.tasks.Task

/**
 * The Firebase Messaging token requests in flight, by key (the library's own RequestDeduplicator
 * is not public): a request that has finished is removed, so a later one for the same key starts
 * anew. Read and changed under this object's lock.
 */
class TokenRequestDeduplicator {
  @JvmField val getTokenRequests: MutableMap<String, Task<String>> = HashMap()
}
