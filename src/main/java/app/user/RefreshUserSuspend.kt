/*
 * Delegates to refreshUserData, passing forceRefresh through unchanged.
 */
package app.user

suspend fun UserService.refreshUserSuspend(forceRefresh: Boolean) {
    refreshUserData(forceRefresh)
}
