/*
 * Callback for gift card operations: the error reporting of ErrorCallback plus a success that
 * carries the public GiftCardOperation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.giftcard

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.GiftCardOperation

internal interface GiftCardOperationCallback : ErrorCallback {
    fun onSuccess(giftCardOperation: GiftCardOperation)
}
