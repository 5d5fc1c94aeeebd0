/*
 * Dagger singleton component that builds the handoff client graph from HandoffClientModule and
 * exposes the reader controller and the connection token provider.
 */
package com.stripe.stripeterminal.handoffclient.dagger

import com.stripe.stripeterminal.handoffclient.HandoffConnectionTokenProviderImpl
import com.stripe.stripeterminal.handoffclient.HandoffReaderController
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [HandoffClientModule::class])
interface HandoffClientComponent {
    val handoffReaderController: HandoffReaderController

    val handoffConnectionTokenProvider: HandoffConnectionTokenProviderImpl
}
