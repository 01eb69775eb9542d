/*
 * Registered first in ApiClient, this factory wraps every response type in a NullOnEmptyConverter.
 */
package app.api

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

internal class NullOnEmptyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // It never returns null, so it handles every type, and it passes itself along so the
        // lookup continues past it.
        return NullOnEmptyConverter(
            retrofit,
            this,
            type,
            annotations
        )
    }


}
