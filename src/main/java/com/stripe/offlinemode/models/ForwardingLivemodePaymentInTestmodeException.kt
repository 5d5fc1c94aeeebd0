/*
 * A bare Throwable subclass with no message or cause.
 */
package com.stripe.offlinemode.models

class ForwardingLivemodePaymentInTestmodeException : Throwable()
