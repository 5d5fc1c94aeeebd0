/*
 * Supplies Dagger singletons for an optional billing object and a CotsProxyAdapter built on it.
 * provideCotsAdapter creates the billing object by reflection, and provideCotsProxyAdapter
 * receives it through the "Cots" name. When the billing object is null, the adapter is null too,
 * so the whole feature quietly drops out.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import android.os.Build
import com.stripe.core.dagger.ForApplication
import com.stripe.stripeterminal.SessionTokenManager
import com.stripe.stripeterminal.adapter.CotsProxyAdapter
import com.stripe.stripeterminal.api.ApiClient
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.models.ApplicationInformation
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class CotsModule {

    @Provides
    @Singleton
    fun provideCotsProxyAdapter(
        statusManager: TerminalStatusManager,
        sessionTokenManager: SessionTokenManager,
        @Named("Cots") billing: Any?,
        applicationInformation: ApplicationInformation,
        apiClient: ApiClient,
    ): CotsProxyAdapter? {
        // A null billing object (Android older than P, or the class not found) yields no adapter,
        // so consumers must handle a null CotsProxyAdapter.
        if (billing == null) {
            return null
        }
        return CotsProxyAdapter(
            statusManager,
            sessionTokenManager,
            billing,
            applicationInformation,
            apiClient,
        )
    }

    @Named("Cots")
    @Provides
    @Singleton
    fun provideCotsAdapter(
        @ForApplication context: Context,
    ): Any? {
        // Below API 28, the reflective lookup is skipped entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null
        }
        return try {
            val builderClass = Class.forName("com.s.h.built")
            val builder = builderClass.getConstructor(Context::class.java).newInstance(context)
            val billingMethod = builderClass.getMethod("Billing").invoke(builder)
            billingMethod
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
