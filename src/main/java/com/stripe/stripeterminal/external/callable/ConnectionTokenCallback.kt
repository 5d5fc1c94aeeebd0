/*
 * Stands apart from ErrorCallback: failure takes a ConnectionTokenException, success a token
 * string.
 */
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionTokenException

interface ConnectionTokenCallback {
    fun onFailure(exception: ConnectionTokenException)
    fun onSuccess(token: String)
}
