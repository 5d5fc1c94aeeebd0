/*
 * Sealed with three object states, so a when over SDKState needs no else branch.
 */
package com.torlatro.sdk

public sealed class SDKState {
    object STOPPED : SDKState()
    object DELAYED : SDKState()
    object STARTED : SDKState()
}
