/*
 * Wires the connectivity layer into the Dagger graph as application-wide singletons: a general
 * connectivity repository, a Wi‑Fi connection repository, a connectivity logger, a repository
 * pairing connectivity state with an OkHttp client, and an unscoped Boolean network-availability
 * snapshot. The connectivity repository, Wi‑Fi repository and logger depend on one another in a
 * loop. Dagger can build that loop because the connectivity repository receives the Wi‑Fi
 * repository through a Provider. Both repositories share the IO dispatcher and a logger from
 * getLogger.
 */
package com.stripe.core.connectivity.dagger

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import com.stripe.core.connectivity.ArmadaNetworkConnectivityRepository
import com.stripe.core.connectivity.ConnectivityLogger
import com.stripe.core.connectivity.ConnectivityRepository
import com.stripe.core.connectivity.ConnectivityStatus
import com.stripe.core.connectivity.DefaultArmadaNetworkConnectivityRepository
import com.stripe.core.connectivity.DefaultConnectivityRepository
import com.stripe.core.connectivity.DefaultWifiConnectionRepository
import com.stripe.core.connectivity.WifiConfigurationStore
import com.stripe.core.connectivity.WifiConnectionRepository
import com.stripe.core.connectivity.signalStrengthConvertor
import com.stripe.jvmcore.dagger.ForApplication
import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.dagger.IsNetworkAvailable
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.jvmcore.loggingmodels.TraceLogger

import dagger.Module
import dagger.Provides

import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

import okhttp3.OkHttpClient

@Module
internal object ConnectivityModule {

    /**
     * The Wi‑Fi repository needs ConnectivityLogger, which needs this ConnectivityRepository, so
     * the Wi‑Fi repository arrives as a Provider. It is only built when get() is called, after
     * this singleton exists. Injecting it directly would make the graph circular.
     */
    @Provides
    @Singleton
    internal fun providesConnectivityRepository(
        connectivityManager: ConnectivityManager,
        wifiManager: WifiManager,
        wifiConnectionRepositoryProvider: Provider<WifiConnectionRepository>,
        @IO coroutineDispatcher: CoroutineDispatcher
    ): ConnectivityRepository {
        return DefaultConnectivityRepository(
            connectivityManager = connectivityManager,
            wifiManager = wifiManager,
            wifiConnectionRepositoryProvider = wifiConnectionRepositoryProvider,
            coroutineDispatcher = coroutineDispatcher,
            logger = getLogger()
        )
    }

    @Provides
    @Singleton
    internal fun providesWifiConnectionRepository(
        @ForApplication context: Context,
        wifiManager: WifiManager,
        wifiConfigurationStore: WifiConfigurationStore,
        @IO coroutineDispatcher: CoroutineDispatcher,
        connectivityLogger: ConnectivityLogger
    ): WifiConnectionRepository {
        // signalStrengthConvertor is the top-level converter from the connectivity package, passed
        // in here rather than injected.
        return DefaultWifiConnectionRepository(
            context = context,
            wifiManager = wifiManager,
            wifiConfigurationStore = wifiConfigurationStore,
            coroutineDispatcher = coroutineDispatcher,
            signalStrengthConvertor = signalStrengthConvertor,
            logger = getLogger(),
            connectivityLogger = connectivityLogger
        )
    }

    /**
     * Unscoped, so each injection point reads the status when it is created. The injected Boolean
     * is fixed from then on and does not follow later status changes. Only AVAILABLE gives true;
     * any other status gives false.
     */
    @IsNetworkAvailable
    @Provides
    fun providesIsNetworkAvailable(
        connectivityRepository: ConnectivityRepository
    ): Boolean =
        connectivityRepository.generalConnectivityStatusFlow.value == ConnectivityStatus.AVAILABLE

    @Provides
    @Singleton
    fun provideConnectivityLogger(
        connectivityRepository: ConnectivityRepository,
        wifiConnectConfigurationStore: WifiConfigurationStore,
        traceLogger: TraceLogger,
        @IO coroutineDispatcher: CoroutineDispatcher
    ): ConnectivityLogger {
        return ConnectivityLogger(
            connectivityRepository = connectivityRepository,
            wifiConfigurationStore = wifiConnectConfigurationStore,
            traceLogger = traceLogger,
            coroutineDispatcher = coroutineDispatcher
        )
    }

    /**
     * Shares the singleton ConnectivityRepository and the graph's OkHttpClient, so network checks
     * see the same connectivity state as the rest of the app.
     */
    @Provides
    @Singleton
    fun provideNetworkConnectivityRepository(
        connectivityRepository: ConnectivityRepository,
        okHttpClient: OkHttpClient
    ): ArmadaNetworkConnectivityRepository {
        return DefaultArmadaNetworkConnectivityRepository(
            connectivityRepository = connectivityRepository,
            okHttpClient = okHttpClient
        )
    }

    /**
     * Both repositories get a logger keyed to DefaultConnectivityRepository, so log lines from the
     * Wi‑Fi repository carry that class's name too.
     */
    private fun getLogger() = Log.getLogger(DefaultConnectivityRepository::class.java)
}
