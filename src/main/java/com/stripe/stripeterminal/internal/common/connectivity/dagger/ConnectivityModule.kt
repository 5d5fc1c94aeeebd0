/*
 * Dagger module that exposes DefaultLocalIpAddressProvider under the LocalIpAddressProvider
 * interface, with the companion constructing the concrete instance.
 */
package com.stripe.stripeterminal.internal.common.connectivity.dagger

import com.stripe.stripeterminal.internal.common.connectivity.DefaultLocalIpAddressProvider
import com.stripe.stripeterminal.internal.common.crpc.LocalIpAddressProvider
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal abstract class ConnectivityModule {
    @Binds
    abstract fun bindLocalIpAddressProvider(
        defaultLocalIpAddressProvider: DefaultLocalIpAddressProvider
    ): LocalIpAddressProvider

    internal companion object {
        /**
         * Unscoped, so Dagger may construct a new instance for each injection.
         */
        @Provides
        fun provideDefaultLocalIpAddressProvider() = DefaultLocalIpAddressProvider()
    }
}
