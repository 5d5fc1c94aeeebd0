/*
 * Builds the reader's singleton graph without the app's Hilt graph. Every binding comes from the
 * listed modules, with stub modules standing in for identity, analytics and printing, and the
 * application context passed to the factory is the only outside input. The graph implements the
 * same ReaderComponent as ReaderAppSingletonComponent, so code holding a ReaderComponent works
 * with either graph. The Hilt modules are used here as plain Dagger modules, so their @InstallIn
 * has no effect on this component.
 */
package com.fenvevo.merchant.reader.di.dagger

import android.content.Context
import com.fenvevo.base.common.di.HiltBaseCommonConfigurationModule
import com.fenvevo.base.common.di.HiltBaseCommonEventBusModule
import com.fenvevo.base.common.di.HiltBaseCommonModule
import com.fenvevo.base.common.di.HiltBaseSerializationModule
import com.fenvevo.base.network.di.HiltBaseNetworkModule
import com.fenvevo.merchant.reader.di.dagger.modules.DaggerNotificationCompatibilitySDKModule
import com.fenvevo.merchant.reader.di.dagger.modules.DaggerSDKSingletonModule
import com.fenvevo.merchant.reader.di.dagger.modules.stubs.DaggerSDKAnalyticsStubModule
import com.fenvevo.merchant.reader.di.dagger.modules.stubs.DaggerSDKIdentityStubModule
import com.fenvevo.merchant.reader.di.dagger.modules.stubs.DaggerSDKPrintStubModule
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesModule
import com.fenvevo.merchant.reader.di.hilt.HiltReaderDependenciesSingletonModule
import com.fenvevo.merchant.reader.di.hilt.HiltReaderMobileDeviceModule
import com.fenvevo.merchant.reader.di.hilt.HiltReaderReceiptModule
import com.fenvevo.merchant.reader.identitylib.authlogin.di.HiltIdentityAuthEnvironmentModule
import com.fenvevo.merchant.reader.identitylib.authlogin.di.HiltIdentityLibAuthTokenModule
import com.fenvevo.reader.core.di.HiltReaderCoreModule
import dagger.BindsInstance
import dagger.Component
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        // Common Modules
        HiltBaseCommonModule::class,
        HiltBaseCommonConfigurationModule::class,
        HiltBaseCommonEventBusModule::class,
        HiltBaseNetworkModule::class,
        HiltBaseSerializationModule::class,

        // Stubbed Modules
        DaggerSDKIdentityStubModule::class,
        DaggerSDKAnalyticsStubModule::class,
        DaggerSDKPrintStubModule::class,

        // Reader Modules
        DaggerSDKSingletonModule::class,
        DaggerNotificationCompatibilitySDKModule::class,
        HiltReaderReceiptModule::class,
        HiltReaderMobileDeviceModule::class,
        HiltReaderDependenciesSingletonModule::class,
        HiltReaderDependenciesModule::class,
        HiltReaderCoreModule::class,
        HiltIdentityLibAuthTokenModule::class,
        HiltIdentityAuthEnvironmentModule::class,
    ],
)
interface ReaderSDKSingletonComponent : ReaderComponent {
    @Component.Factory
    interface Factory {
        /**
         * Because only the context is supplied, every type that ReaderComponent exposes must be
         * provided by a listed module. A missing provider fails compilation, and two modules
         * binding the same type are reported as a duplicate.
         */
        fun create(
            @BindsInstance @ApplicationContext context: Context,
        ): ReaderSDKSingletonComponent
    }
}
