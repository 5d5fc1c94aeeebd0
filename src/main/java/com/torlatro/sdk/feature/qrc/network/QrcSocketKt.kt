/*
 * Bridges the public QrcSocket API to its internal implementation: a factory builds the socket
 * around an OkHttp connector, and two mappers translate outgoing and incoming events between
 * public and internal types.
 */
package com.torlatro.sdk.feature.qrc.network

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener

fun QrcSocket.Companion.create(
    uuid: UUID,
    client: OkHttpClient,
    loop: EventsLoop,
    log: Log
): QrcSocket = QrcSocketImpl(
    { url: String, listener: WebSocketListener ->
        client
            .newBuilder()
            .addInterceptor(TraceInterceptor(uuid))
            .build()
            .newWebSocket(Request.Builder().url(url).build(), listener)
    },
    loop,
    log
)

internal fun QrcSocket.EventOut.toInternalEventOut(): SocketEventOut.Subscribe {
    return when (this) {
        is QrcSocket.EventOut.Subscribe -> SocketEventOut.Subscribe(qrcSessionUuid)
    }
}

/**
 * Ping maps to null because it has no public counterpart, and an Error keeps only its type,
 * dropping the message.
 */
private fun SocketEventIn.toPublicEventIn(): QrcSocket.EventIn? {
    return when (this) {
        is SocketEventIn.Subscribed -> QrcSocket.EventIn.Subscribed(qrcSessionUuid)
        is SocketEventIn.Scanned -> QrcSocket.EventIn.Scanned
        is SocketEventIn.Processed -> QrcSocket.EventIn.Processed
        is SocketEventIn.Completed -> QrcSocket.EventIn.Completed(ack)
        is SocketEventIn.Error -> QrcSocket.EventIn.Error(type)
        is SocketEventIn.Ping -> null
    }
}
