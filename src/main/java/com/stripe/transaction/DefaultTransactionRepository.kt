/*
 * Wraps a Callback so that block runs after the original onSuccess or onFailure returns; if that
 * call throws, block is skipped.
 */
package com.stripe.transaction

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException

fun Callback.withFinally(block: () -> Unit): Callback {
  return object : Callback {
    override fun onSuccess() {
      this@withFinally.onSuccess()
      block()
    }

    override fun onFailure(e: TerminalException) {
      this@withFinally.onFailure(e)
      block()
    }
  }
}
