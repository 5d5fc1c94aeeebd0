/*
 * Supplies per-model reader configuration settings: the endpoint path, whether configuration may
 * be skipped, a lazily created logger, and a freshness test for a cached ReaderConfiguration.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderSoftwareInfo
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import java.util.concurrent.TimeUnit

private val CONFIGURATION_CACHE_LIFETIME = TimeUnit.DAYS.toMillis(1)

internal fun ReaderModel.configurationUrl(): String =
    when (this) {
        ReaderModel.DatecsV1, ReaderModel.DatecsV2, ReaderModel.DatecsV3, ReaderModel.DatecsTouchV1 -> "datecs/config"
    }

internal val ReaderModel.canSkipConfiguration: Boolean
    get() = when (this) {
        ReaderModel.DatecsV1, ReaderModel.DatecsV2, ReaderModel.DatecsV3, ReaderModel.DatecsTouchV1 -> true
    }

private val readerConfiguratorDelegate = lazy { Log.get("ReaderConfigurator") }

val Log.Companion.readerConfigurator by readerConfiguratorDelegate

/**
 * Fresh only from timestamp up to, but excluding, one day later, and only if both versions match;
 * e.g. timestamp 0 accepts now 86,399,999 but not 86,400,000, and a now before timestamp fails.
 */
internal fun ReaderConfiguration.isUpToDate(now: Long, info: ReaderSoftwareInfo): Boolean =
    now in timestamp until timestamp + CONFIGURATION_CACHE_LIFETIME
            && info.softwareVersionName == softwareVersion
            && info.firmwareVersion == firmwareVersion
