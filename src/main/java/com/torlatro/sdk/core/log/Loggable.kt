package com.torlatro.sdk.core.log

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.util.Log

/**
 * Something that writes to the SDK log under its own tag (by default its class name).
 */
interface Loggable {
    val logger: Log
        get() = Log[javaClass.simpleName.ifEmpty { "Loggable" }]
}

/**
 * A Loggable with the given tag, to delegate to: `Loggable by loggable("SDK")`.
 */
fun loggable(tag: String): Loggable {
    val log = Log[tag]
    return object : Loggable {
        override val logger: Log get() = log
    }
}

@JvmName("loggableOf")
fun String.loggable(): Loggable = loggable(this)

fun Loggable.log(message: String, throwable: Throwable? = null) = logger.i(message, throwable)

fun Loggable.debug(message: String, throwable: Throwable? = null) = logger.d(message, throwable)

fun Loggable.warn(message: String, exp: Throwable? = null) = logger.w(message, exp)

/** Takes the message as a block, as callers pass it last. */
fun Loggable.warn(exp: Throwable?, message: () -> String) = logger.w(message(), exp)

fun log(loggable: Loggable, message: String) = loggable.log(message)

/**
 * What of a user config may go to the log: its hashes, not the user's data.
 */
fun UserConfig?.toLog(): String =
    if (this == null) "null" else "UserConfig(userInfoHash=$userInfoHash, transactionConfigHash=$transactionConfigHash)"

@JvmName("debugOf")
fun debug(loggable: Loggable, message: String) = loggable.debug(message)

@JvmName("warnOf")
fun warn(loggable: Loggable, message: String, exp: Throwable? = null) = loggable.warn(message, exp)

/** Takes the message as a block, as callers pass it last. */
fun Loggable.debug(message: () -> String) = logger.d(message())
