/*
 * Builds QrcSocket instances and converts events between the public QrcSocket types and the
 * internal SocketEvent types. Both factories give QrcSocketImpl a lambda that opens a web socket
 * for a URL and listener, together with an events loop and a log. Outgoing public events go
 * through toInternalEventOut, and incoming socket events go through toPublicEventIn.
 */
package com.zalsavel.android.qrc.network

import com.zalsavel.android.commons.state.MutableState
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Log
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Each call of the socket lambda derives a new client from okHttpClient with a TraceInterceptor
 * built from id, then opens the web socket on url with a plain request.
 */
fun QrcSocket.Companion.create(
    id: UUID,
    okHttpClient: OkHttpClient,
    eventsLoop: EventsLoop,
    log: Log,
): QrcSocket =
    QrcSocketImpl(
        socketFactory = { url, listener ->
            val webSocketClient =
                okHttpClient.newBuilder()
                    .addInterceptor(TraceInterceptor(id))
                    .build()
            webSocketClient.newWebSocket(Request.Builder().url(url).build(), listener)
        },
        eventsLoop = eventsLoop,
        log = log,
    )

/**
 * Unlike the overload above, this one also takes the state factory from the caller and passes it
 * to QrcSocketImpl.
 */
fun QrcSocket.Companion.create(
    stateFactory: ((QrcSocket.State, QrcSocket.State) -> Unit) -> MutableState<QrcSocket.State>,
    socketFactory: (String, WebSocketListener) -> WebSocket,
    eventsLoop: EventsLoop,
    log: Log,
): QrcSocket =
    QrcSocketImpl(
        socketFactory = socketFactory,
        eventsLoop = eventsLoop,
        log = log,
        stateFactory = stateFactory,
    )

internal fun QrcSocket.EventOut.toInternalEventOut() =
    when (this) {
        is QrcSocket.EventOut.Subscribe -> SocketEventOut.Subscribe(qrcSessionUuid = qrcSessionUuid)
    }

internal fun SocketEventIn.toPublicEventIn(): QrcSocket.EventIn? =
    when (this) {
        is SocketEventIn.Subscribed -> QrcSocket.EventIn.Subscribed(qrcSessionUuid = qrcSessionUuid)
        SocketEventIn.Scanned -> QrcSocket.EventIn.Scanned
        SocketEventIn.Processed -> QrcSocket.EventIn.Processed
        is SocketEventIn.Completed -> QrcSocket.EventIn.Completed(ack = ack)
        is SocketEventIn.Error -> QrcSocket.EventIn.Error(type = type)
        // Pings have no public counterpart and map to null, so callers must handle a null result.
        SocketEventIn.Ping -> null
    }
