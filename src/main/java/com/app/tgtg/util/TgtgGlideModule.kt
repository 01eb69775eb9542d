/*
 * Glide module, found through its annotation, that sets Glide's log level and routes URL loads
 * through an OkHttp client given TLS setup by ApiClient.configureTls. It also chains an
 * InputStream-to-SVG decoder with an SVG-to-PictureDrawable transcoder so SVG sources load as
 * drawables.
 */
package com.app.tgtg.util

import android.content.Context
import android.graphics.drawable.PictureDrawable
import app.api.ApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import decoder.SvgDecoder
import com.caverock.androidsvg.SVG
import java.io.InputStream
import okhttp3.OkHttpClient
import transcoder.SvgDrawableTranscoder

/**
 * Custom Glide Module for handling SVG
 */
@GlideModule
class TgtgGlideModule : AppGlideModule() {


    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 6 is android.util.Log.ERROR, so only errors are logged.
        builder.setLogLevel(6)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient = OkHttpClient.Builder()
        // Must run before build() below, because the built client takes the builder's settings at
        // that moment.
        ApiClient.configureTls(okHttpClient)
        // Load network images through the configured OkHttp client.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient.build())
        )
        // Decode SVG streams and transcode them into drawables.
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())
    }
}
