/*
 * Exposes the analytics reporter, translations and user config repository through one shared
 * instance that fails fast when read before setup.
 */
package com.torlatro.sdk.feature.cardreader.ui

import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.UserConfigRepository
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter

internal interface InternalDependencyHolder {

    val analyticsReporter: InternalAnalyticsReporter

    val translations: Translations

    val userConfigRepository: UserConfigRepository

    companion object {

        /**
         * The getter reads delegate again on every access, so it throws rather than returning null
         * while delegate is unset.
         */
        val instance: InternalDependencyHolder
            get() = delegate ?: throw CardReaderFeatureNotInitializedException()
    }
}
