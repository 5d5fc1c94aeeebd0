/*
 * Singleton success response that carries no data beyond its type.
 */
package com.stripe.core.connectivity

object NetworkConnectionResponseSuccess : NetworkConnectionResponse()
