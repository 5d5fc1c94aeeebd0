/*
 * Callback that receives a CollectInputsResult and inherits error reporting from ErrorCallback.
 */
package com.stripe.stripeterminal.internal.common.forms

import com.stripe.stripeterminal.external.callable.ErrorCallback

internal interface FormResultCallback : ErrorCallback {
  public fun onResult(result: CollectInputsResult)
}
