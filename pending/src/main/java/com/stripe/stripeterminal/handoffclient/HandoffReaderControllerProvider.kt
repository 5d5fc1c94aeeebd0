/*
 * Builds a HandoffReaderController by passing this class's six constructor dependencies into a
 * HandoffClientModule and reading the controller from a Dagger component built on that module. A
 * fresh component is built on every call, and no component is cached here.
 */
package com.stripe.stripeterminal.handoffclient

import android.content.Context

import com.stripe.stripeterminal.handoffclient.dagger.DaggerHandoffClientComponent
import com.stripe.stripeterminal.handoffclient.dagger.HandoffClientModule
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider

class HandoffReaderControllerProvider(
    private val context: Context,
    private val apiRequestFactory: ApiRequestFactory,
    private val remoteReaderRequestContextProvider: RemoteReaderRequestContextProvider,
    private val currentActivityTracker: CurrentActivityTracker,
    private val terminalStatusManager: TerminalStatusManager,
    private val jackRabbitApiRequestFactory: JackRabbitApiRequestFactory
) {
    /**
     * The component is built from the stored constructor values, so these must be ready before
     * this is called. The builder needs the module set before build() for the component to get
     * these dependencies.
     */
    fun provideHandoffReaderController(): HandoffReaderController =
        DaggerHandoffClientComponent.builder()
            .handoffClientModule(
                HandoffClientModule(
                    context,
                    apiRequestFactory,
                    remoteReaderRequestContextProvider,
                    currentActivityTracker,
                    terminalStatusManager,
                    jackRabbitApiRequestFactory
                )
            )
            .build()
            .handoffReaderController
}
