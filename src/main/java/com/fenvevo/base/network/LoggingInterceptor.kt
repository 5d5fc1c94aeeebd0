package com.fenvevo.base.network

import okhttp3.OkHttpClient

/**
 * Hook for adding HTTP logging to an OkHttp client.
 */
class LoggingInterceptor {

    companion object {

        /**
         * Currently adds no interceptor to the builder.
         */
        @JvmStatic
        fun addToBuilder(clientBuilder: OkHttpClient.Builder) {
        }
    }
}
