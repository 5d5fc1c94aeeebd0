/*
 * Root of callback outcomes, covariant in T so results upcast freely.
 */
package com.stripe.stripeterminal.internal.common.callbacks

sealed class CallbackResult<out T>
