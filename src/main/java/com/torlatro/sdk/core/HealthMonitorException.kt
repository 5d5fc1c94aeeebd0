package com.torlatro.sdk.core

/**
 * Exception for the health monitor.
 *
 * @param tag Identifier of where the event originated from. Each module in the SDK should have its own tag. There
 * is no validation on the tags and the same tag may be issued over and over again.
 * @param message Description of the issue.
 * @param cause Underlying cause, if any.
 */
class HealthMonitorException @JvmOverloads constructor(val tag: String, message: String, cause: Throwable? = null) : Exception(message, cause)
