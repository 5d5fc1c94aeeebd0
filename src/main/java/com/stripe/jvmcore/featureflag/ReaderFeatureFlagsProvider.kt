/*
 * Exposes reader feature flags; the getValue operator lets callers read them through by-delegated
 * properties, each read returning current flags.
 */
package com.stripe.jvmcore.featureflag

import com.stripe.proto.model.config.ReaderFeatureFlags
import kotlin.reflect.KProperty

interface ReaderFeatureFlagsProvider {
    val featureFlags: ReaderFeatureFlags
    operator fun <T> getValue(thisRef: T, property: KProperty<*>): ReaderFeatureFlags = featureFlags
}
