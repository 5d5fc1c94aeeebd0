/*
 * Hilt module in the singleton component that supplies one app-wide instance each of analytics,
 * performance, Pythia monitoring, remote config and crash tracking. The companion object holds
 * @Provides factories that build concrete implementations from the application context,
 * AppConfiguration and the EventBus. The abstract @Binds method maps CrashlyticsHelper onto
 * CrashTracker without a factory body. AppConfiguration's internal-build flag switches Pythia and
 * remote config into debug mode, and its default environment feeds the monitoring logger. The
 * Pythia client is started when it is first injected.
 */
package com.fenvevo.base.analytics.di

import android.content.Context
import com.fenvevo.analyticskit.Analytics
import com.fenvevo.analyticskit.FirebasePerformance
import com.fenvevo.analyticskit.GreenRobotNotifier
import com.fenvevo.analyticskit.Performance
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.base.analytics.model.AppConfiguration
import com.fenvevo.base.analytics.monitoring.PythiaLoggerHelper
import com.fenvevo.base.analytics.monitoring.PythiaMonitoringLogger
import com.fenvevo.base.analytics.remoteconfig.FirebaseRemoteConfiguration
import com.fenvevo.base.analytics.reporting.CrashTracker
import com.fenvevo.base.analytics.reporting.CrashlyticsHelper
import com.fenvevo.base.analytics.tracking.FirebaseTracker
import com.fenvevo.pythia.kit.PreferencesDeviceIdDao
import com.fenvevo.pythia.kit.Pythia
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.UUID
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus

@Module
@InstallIn(SingletonComponent::class)
interface HiltBaseAnalyticsModule {

    /**
     * Dagger requires the methods of an interface module to be abstract, so the concrete factories
     * sit in the companion object.
     */
    companion object {
        private const val PYTHIA_API_KEY = "PYTHIA_API_KEY_PLACEHOLDER"

        @Provides
        @Singleton
        fun provideFirebaseTracker(
            @ApplicationContext context: Context
        ): Analytics = FirebaseTracker(context)

        @Provides
        @Singleton
        fun providePerformance(): Performance = FirebasePerformance()

        @Provides
        @Singleton
        fun providePythiaMonitoringLogger(
            @ApplicationContext context: Context,
            appConfiguration: AppConfiguration
        ): PythiaMonitoringLogger {
            return PythiaLoggerHelper(
                context = context,
                apiKey = PYTHIA_API_KEY,
                deviceIdDao = PreferencesDeviceIdDao(context, identifier = UUID.randomUUID().toString()),
                enabled = true,
                appConfiguration = appConfiguration,
                defaultEnvironment = appConfiguration.defaultEnvironment
            )
        }

        @Provides
        @Singleton
        fun providePythiaObservabilityLib(
            context: Context,
            appConfiguration: AppConfiguration
        ): Pythia {
            return Pythia(
                context = context,
                environment = Pythia.Environment.PRODUCTION,
                apiKey = PYTHIA_API_KEY,
                deviceIdDao = PreferencesDeviceIdDao(context, identifier = UUID.randomUUID().toString())
            ).apply {
                // Debug mode is set before start() so that it is already in place when the client
                // starts.
                setDebugMode(appConfiguration.isInternalBuild)
                start()
            }
        }

        @Provides
        @Singleton
        fun provideRemoteConfig(
            appConfiguration: AppConfiguration,
            eventBus: EventBus
        ): RemoteConfig {
            // Change notifications go out through the injected EventBus, wrapped in
            // GreenRobotNotifier.
            return FirebaseRemoteConfiguration(
                debug = appConfiguration.isInternalBuild,
                notifier = GreenRobotNotifier(eventBus)
            )
        }
    }

    /**
     * Hilt constructs CrashlyticsHelper itself and hands that singleton out wherever a
     * CrashTracker is requested.
     */
    @Singleton
    @Binds
    fun bindCrashTracker(foo: CrashlyticsHelper): CrashTracker
}
