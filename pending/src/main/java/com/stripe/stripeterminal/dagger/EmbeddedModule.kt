/*
 * Loads an optional embedded Adapter by reflection and hands it to the graph under
 * @EmbeddedAdapter, or null when the provider class is absent from the build.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.stripeterminal.internal.common.Adapter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class EmbeddedModule {

    @EmbeddedAdapter
    @Provides
    @Singleton
    fun provideEmbeddedAdapter(
        @ForApplication context: Context
    ): Adapter? {
        return try {
            // Reflection failures other than a missing class, such as a missing constructor or
            // method, are not caught here and propagate to the caller.
            val providerClazz = Class.forName("com.stripe.stripeterminal.embedded.EmbeddedAdapterProvider")

            val providerInstance = providerClazz
                .getConstructor(Context::class.java)
                .newInstance(context)

            val method = providerClazz.getMethod("provideEmbeddedAdapter")
            method.invoke(providerInstance) as Adapter
        } catch (c: ClassNotFoundException) {
            // The embedded adapter is not on the classpath.
            null
        }
    }
}
