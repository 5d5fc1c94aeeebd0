/*
 * Sealed base for read results, so `when` over its subclasses can be exhaustive.
 */
package com.stripe.core.hardware.magstripe

sealed class MagStripeReadResult {
}
