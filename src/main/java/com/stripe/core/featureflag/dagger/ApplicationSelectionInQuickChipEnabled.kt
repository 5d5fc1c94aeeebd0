package com.stripe.core.featureflag.dagger

import javax.inject.Qualifier

/**
 * Qualifier for the boolean feature flag that enables Application Selection in Quick Chip.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ApplicationSelectionInQuickChipEnabled
