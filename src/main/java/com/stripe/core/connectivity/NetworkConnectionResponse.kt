/*
 * Sealed base for responses; its subtypes must share its package and module.
 */
package com.stripe.core.connectivity

sealed class NetworkConnectionResponse
