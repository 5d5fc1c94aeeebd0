package com.torlatro.sdk.feature.qrc.network

sealed class SocketEventIn {
    class Subscribed(val qrcSessionUuid: String) : SocketEventIn()

    object Scanned : SocketEventIn()
    object Processed : SocketEventIn()

    class Completed(val ack: String) : SocketEventIn()
    /**
     * message may be null when the server sends none.
     */
    class Error(val type: QrcSocket.ErrorType, val message: String?) : SocketEventIn()
    object Ping : SocketEventIn()
}
