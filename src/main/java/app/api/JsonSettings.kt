package app.api

import kotlinx.serialization.json.JsonBuilder

// Configuration applied to the Json instance used by the response converter
internal val JsonSettings: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
}
