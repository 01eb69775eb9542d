package payment

import app.api.ApiClient

/**
 * The client PaymentRepository builds for a signed-in user's calls when no shared one exists yet;
 * it retries on connection failure like the shared client (ApiClient.getInstance()).
 */
internal fun ApiClient(isLoggedIn: Boolean): ApiClient = ApiClient(retryOnConnectionFailure = isLoggedIn)
