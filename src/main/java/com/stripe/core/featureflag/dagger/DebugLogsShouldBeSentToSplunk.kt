package com.stripe.core.featureflag.dagger

import javax.inject.Qualifier

/**
 * This feature flag indicates that the logs enabled for debugging should be sent to splunk.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class DebugLogsShouldBeSentToSplunk
