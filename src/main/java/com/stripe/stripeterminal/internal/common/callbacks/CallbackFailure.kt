/*
 * Failure outcome of a CallbackResult, carrying the causing TerminalException.
 */
package com.stripe.stripeterminal.internal.common.callbacks

import com.stripe.stripeterminal.external.models.TerminalException

class CallbackFailure<T>(val exception: TerminalException) : CallbackResult<T>()
