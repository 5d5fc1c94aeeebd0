/*
 * Provides root detection through the RootBeer library: one scoped RootBeer with its logging
 * turned off, wrapped in a RootAccessDetector that runs its check in the background.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import com.scottyab.rootbeer.RootBeer
import com.stripe.core.dagger.ForApplication
import com.stripe.stripeterminal.introspection.RootAccessDetector
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Module
@Suppress("DocumentPublicClass")
class RootAccessModule {

    @Singleton
    @Provides
    fun provideRootBeer(
        @ForApplication context: Context,
    ): RootBeer {
        return RootBeer(context).also {
            it.setLogging(false)
        }
    }

    @Singleton
    @Provides
    fun provideRootAccessDetector(rootBeer: RootBeer): RootAccessDetector {
        return object : RootAccessDetector {
            override fun detectRootAccess(onRootAccessDetectedHandler: () -> Unit) {
                // The check runs on an IO thread in a new scope, so detectRootAccess returns at
                // once. The handler also runs on that thread, and only when the device reads as
                // rooted.
                CoroutineScope(Dispatchers.IO).launch {
                    if (rootBeer.isRooted) {
                        onRootAccessDetectedHandler()
                    }
                }
            }
        }
    }
}
