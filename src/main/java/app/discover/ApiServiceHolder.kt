/*
 * Holds one ApiService instance, exposed read-only through the apiService property.
 */
package app.discover

import app.api.ApiService

class ApiServiceHolder(val apiService: ApiService)
