/*
 * Builds a Retrofit with the null-on-empty factory placed before the JSON factory, then checks
 * both paths of the resulting body converter.
 */
package app.api

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit

class NullOnEmptyConverterTest {
    private val json = "application/json".toMediaType()
    /**
     * Retrofit asks its factories in order, so the null-on-empty factory must come first to see
     * every body.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addConverterFactory(NullOnEmptyConverterFactory())
        .addConverterFactory(Json.asConverterFactory(json))
        .build()
    private val converter = retrofit.responseBodyConverter<Any?>(JsonObject::class.java, arrayOf())

    @Test
    fun emptyBodyIsNullAndOtherBodiesReachTheNextConverter() {
        // A zero-length body gives null instead of a JSON parse error.
        assertNull(converter.convert("".toResponseBody(json)))
        val body = converter.convert("{\"state\":\"OK\"}".toResponseBody(json)) as JsonObject
        assertEquals("OK", body["state"]!!.jsonPrimitive.content)
    }
}
