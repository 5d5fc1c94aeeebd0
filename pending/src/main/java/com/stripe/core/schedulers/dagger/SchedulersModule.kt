/*
 * Dagger module that adds a main-thread coroutine dispatcher, tagged with the Main qualifier, to
 * the bindings included from JvmSchedulersModule.
 */
package com.stripe.core.schedulers.dagger

import com.stripe.jvmcore.dagger.Main
import com.stripe.jvmcore.schedulers.dagger.JvmSchedulersModule
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module(includes = [JvmSchedulersModule::class])
object SchedulersModule {
    /**
     * Dispatchers.Main.immediate runs work at once when already on the main thread instead of
     * re-posting it.
     */
    @Main
    @Provides
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate
}
