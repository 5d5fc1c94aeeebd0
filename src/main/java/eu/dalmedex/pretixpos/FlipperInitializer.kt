/*
 * Builds an initialization result whose getInterceptor always returns null, so callers get no
 * OkHttp interceptor whatever context or client they pass.
 */
package eu.dalmedex.pretixpos

import android.content.Context

import com.facebook.flipper.core.FlipperClient

import okhttp3.Interceptor

object FlipperInitializer {
    fun initFlipperPlugins(context: Context, client: FlipperClient?): IntializationResult {
        return object : IntializationResult {
            override fun getInterceptor(): Interceptor? {
                return null
            }
        }
    }

    interface IntializationResult {
        fun getInterceptor(): Interceptor?
    }
}
