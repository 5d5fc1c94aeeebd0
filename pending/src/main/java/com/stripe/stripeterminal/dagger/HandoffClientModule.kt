/*
 * Provides an optional remote reader controller for the handoff client, loaded by reflection so
 * the graph builds whether or not that module is packaged. It also provides a singleton
 * CurrentActivityTracker. The provider class receives six injected collaborators through its
 * constructor and returns the controller from provideHandoffReaderController. When the class is
 * missing, the binding is null.
 */
package com.stripe.stripeterminal.dagger

import android.content.Context
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.RemoteReaderController
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class HandoffClientModule {

    /**
     * Consumers must handle a null controller, which is what the graph holds when the provider
     * class cannot be found.
     */
    @HandoffReaderController
    @Provides
    @Singleton
    fun provideHandoffReaderController(
        @ForApplication context: Context,
        apiRequestFactory: ApiRequestFactory,
        remoteReaderRequestContextProvider: RemoteReaderRequestContextProvider,
        currentActivityTracker: CurrentActivityTracker,
        terminalStatusManager: TerminalStatusManager,
        jackRabbitApiRequestFactory: JackRabbitApiRequestFactory
    ): RemoteReaderController? {
        return try {
            val clazz = Class.forName("com.stripe.stripeterminal.handoffclient.HandoffReaderControllerProvider")
            // The parameter types and the argument list must stay in the same order and exactly
            // match the provider's public constructor. A mismatch raises NoSuchMethodException,
            // which the catch below does not handle.
            val providerInstance = clazz
                .getConstructor(
                    Context::class.java,
                    ApiRequestFactory::class.java,
                    RemoteReaderRequestContextProvider::class.java,
                    CurrentActivityTracker::class.java,
                    TerminalStatusManager::class.java,
                    JackRabbitApiRequestFactory::class.java
                )
                .newInstance(
                    context,
                    apiRequestFactory,
                    remoteReaderRequestContextProvider,
                    currentActivityTracker,
                    terminalStatusManager,
                    jackRabbitApiRequestFactory
                )

            val method = clazz.getMethod("provideHandoffReaderController")
            method.invoke(providerInstance) as RemoteReaderController
        } catch (c: ClassNotFoundException) {
            // The handoff client is not on the classpath.
            null
        }
    }

    /**
     * CurrentActivityTracker is an object, so this returns that one shared instance for injection.
     */
    @Provides
    @Singleton
    fun provideCurrentActivityTracker(): CurrentActivityTracker =
        CurrentActivityTracker
}
