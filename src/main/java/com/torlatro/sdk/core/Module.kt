package com.torlatro.sdk.core

/**
 * A part of the SDK that the SDK starts and stops with itself. Both do nothing unless a module
 * overrides them.
 */
interface Module {

    fun start() {}

    fun stop() {}
}
