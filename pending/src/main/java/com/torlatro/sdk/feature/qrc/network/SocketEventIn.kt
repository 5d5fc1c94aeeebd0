package com.torlatro.sdk.feature.qrc.network

sealed class SocketEventIn {
    class Subscribed(val qrcSessionUuid: String) : SocketEventIn()

    object Scanned : SocketEventIn()
    object Processed : SocketEventIn()

    class Completed(val ack: String) : SocketEventIn()
    /**
     * message is private and is not passed into the public Error event.
     */
    class Error(val type: QrcSocket.ErrorType, private val message: String) : SocketEventIn()
    object Ping : SocketEventIn()
}
