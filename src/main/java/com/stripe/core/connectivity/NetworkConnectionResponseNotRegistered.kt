/*
 * Singleton response for the not-registered outcome, carrying no data.
 */
package com.stripe.core.connectivity

object NetworkConnectionResponseNotRegistered : NetworkConnectionResponse()
