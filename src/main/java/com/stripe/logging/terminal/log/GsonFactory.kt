/*
 * Private singleton function object that returns a fresh default Gson on each invoke.
 */
package com.stripe.logging.terminal.log

import com.google.gson.Gson

private object GsonFactory : () -> Gson {
    override fun invoke() = Gson()
}
