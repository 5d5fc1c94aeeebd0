/*
 * Qualifier marking the PreferencesDataStore binding that holds feature flag values.
 */
package com.fenvevo.core.featureflag.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureFlagStorage
