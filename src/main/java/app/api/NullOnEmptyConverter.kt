/*
 * Wraps the next Retrofit response-body converter so that a body declaring a length of zero
 * converts to null and never reaches the parser.
 */
package app.api

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

// Returns null for empty response bodies instead of passing them to the next converter
internal class NullOnEmptyConverter(
    retrofit: Retrofit,
    converterFactory: NullOnEmptyConverterFactory,
    type: Type,
    annotations: Array<Annotation>
) : Converter<ResponseBody, Any?> {

    private val responseType: Type
    private val bodyConverter: Converter<ResponseBody, Any?>

    init {
        responseType = type
        // Retrofit looks for the next factory after this one, so the delegate is the scalars or
        // JSON converter.
        bodyConverter = retrofit.nextResponseBodyConverter(
            converterFactory,
            type,
            annotations
        )
    }

    override fun convert(value: ResponseBody): Any? {
        // contentLength is -1 when the length is unknown, for example with chunked responses, so
        // such bodies are still delegated.
        if (value.contentLength() == 0L) {
            return null
        }

        return bodyConverter.convert(value)
    }

}
