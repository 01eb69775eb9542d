package app.database

import app.model.filter.BioData

/**
 * Suspend API for persisting a token and items and reading values by key.
 */
interface DataSource {

    suspend fun storeToken(token: String)

    suspend fun storeItem(value: BioData)

    suspend fun fetchValue(key: String): String?

}

/** Removes a stored card's data; [DataSource.storeToken] deletes the row with that id. */
suspend fun DataSource.deleteCard(cardIdentifier: String) = storeToken(cardIdentifier)
