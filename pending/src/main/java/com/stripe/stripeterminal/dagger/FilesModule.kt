/*
 * Builds the REST client for the files service, marked with the @Files qualifier. Its URL provider
 * looks up the environment's filesApiUrl whenever it is invoked. The client redacts messages with
 * TerminalMessageRedactor and carries three custom interceptors.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.jvmcore.dagger.Files
import com.stripe.jvmcore.dagger.ReportTraces
import com.stripe.jvmcore.environment.EnvironmentProvider
import com.stripe.jvmcore.logginginterceptors.TraceLoggingRestClientInterceptor
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.jvmcore.redaction.terminal.TerminalMessageRedactor
import com.stripe.jvmcore.restclient.RestClient
import com.stripe.jvmcore.restclient.RestInterceptor
import com.stripe.stripeterminal.internal.common.terminalsession.SessionTokenInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
internal object FilesModule {
    @Provides
    @Files
    fun provideFilesServiceUrlProvider(
        environmentProvider: EnvironmentProvider
    ): RestClient.BaseUrlProvider {
        // Reads environmentProvider.environment each time the provider is invoked, rather than
        // capturing one URL when the binding is made.
        return RestClient.BaseUrlProvider {
            environmentProvider.environment.filesApiUrl
        }
    }

    @Provides
    @Files
    fun provideFilesRestClient(
        httpClient: OkHttpClient,
        @Files serviceUrlProvider: RestClient.BaseUrlProvider,
        sessionTokenInterceptor: SessionTokenInterceptor,
        @ReportTraces customRestInterceptor: RestInterceptor,
        traceLoggingRestClientInterceptor: TraceLoggingRestClientInterceptor,
        logWriter: LogWriter
    ): RestClient {
        // Unscoped, so each injection builds a new client. Interceptors are added in this order:
        // session token, then trace reporting, then trace logging. RestClient decides the order in
        // which they run.
        return RestClient.Builder(
            httpClient,
            TerminalMessageRedactor,
            logWriter,
            serviceUrlProvider
        )
            .addCustomRestInterceptor(sessionTokenInterceptor)
            .addCustomRestInterceptor(customRestInterceptor)
            .addCustomRestInterceptor(traceLoggingRestClientInterceptor)
            .build()
    }
}
