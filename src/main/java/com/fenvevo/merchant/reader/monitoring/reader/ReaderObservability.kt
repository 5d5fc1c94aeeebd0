/*
 * Qualifier that marks the observability provider used for reader telemetry.
 */
package com.fenvevo.merchant.reader.monitoring.reader

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ReaderObservability
