/*
 * Closed set of two event kinds: a subscribe carrying a session uuid, and a stateless pong.
 */
package com.torlatro.sdk.feature.qrc.network

internal sealed class SocketEventOut {
    class Subscribe(val qrcSessionUuid: String) : SocketEventOut()
    object Pong : SocketEventOut()
}
