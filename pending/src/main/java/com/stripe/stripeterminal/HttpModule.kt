/*
 * Supplies the OkHttp client through Dagger, and adds certificate pinning only when the injected
 * IsCotsIncluded flag is true.
 */
package com.stripe.stripeterminal

import com.stripe.jvmcore.dagger.IsCotsIncluded
import com.stripe.jvmcore.restclient.StripeCertificatePinner

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Module
internal class HttpModule {

    /**
     * Because this is Singleton-scoped, the flag is read once and every injection in the component
     * shares that one client.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(@IsCotsIncluded isCotsIncluded: Boolean): OkHttpClient {
        val builder = OkHttpClient()
            .newBuilder()

        if (isCotsIncluded) {
            builder.certificatePinner(StripeCertificatePinner.getCertificatePinner())
        }

        return builder.build()
    }
}
