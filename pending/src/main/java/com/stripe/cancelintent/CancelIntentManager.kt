package com.stripe.cancelintent

import com.stripe.stripeterminal.internal.common.enum_.AdapterType

/**
 * Each operation is reported when queued and again when completed, so cancelIntent can find the
 * operations for an intent id; cancelling may block and can be interrupted.
 */
interface CancelIntentManager {
  /**
   * Before each [CancelableIntentOperation] begins, the [CancelIntentManager] must be
   * notified about the intent id and intent operation being enqueued with the provided
   * [AdapterType].
   */
  fun onQueueIntentOperation(
    intentId: String,
    intentOperation: CancelableIntentOperation,
    adapterType: AdapterType
  )

  /**
   * After each [CancelableIntentOperation] completes, the [CancelIntentManager] must be
   * notified about the intent id and intent operation that has completed.
   */
  fun onCompleteIntentOperation(intentId: String, intentOperation: CancelableIntentOperation)

  /**
   * Cancels the [CancelableIntentOperation]s with the matching [intentId].
   */
  @Throws(InterruptedException::class)
  fun cancelIntent(intentId: String)
}
