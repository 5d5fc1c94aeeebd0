/*
 * Translates between the server's JSON text frames and the socket's SocketEventIn and
 * SocketEventOut types. toEventIn turns one incoming frame into an event or null, using
 * toErrorType for numeric error codes, and toJSONObject builds the frame for an outgoing event.
 */
package com.torlatro.sdk.feature.qrc.network

import com.torlatro.sdk.feature.qrc.util.getStringOrNull
import org.json.JSONObject

/**
 * Three known codes get dedicated error types; any other code becomes Unknown carrying that code.
 */
private fun toErrorType(code: Int) = when (code) {
    500 -> QrcSocket.ErrorType.FailedToHandle
    1011 -> QrcSocket.ErrorType.CaptureIssue
    1012 -> QrcSocket.ErrorType.IllegalState
    else -> QrcSocket.ErrorType.Unknown(code)
}

fun toEventIn(text: String): SocketEventIn? {
    // JSONObject throws JSONException when the text is not a JSON object, so only well-formed
    // frames reach the checks below.
    val json = JSONObject(text)

    // A PING action takes precedence over any status field in the same frame.
    if (json.getStringOrNull("action") == "PING")
        return SocketEventIn.Ping

    val respondingTo = json.getStringOrNull("respondingTo")

    // Most statuses count only when respondingTo is STATE_CHANGE, OK needs SUBSCRIBE, and ERROR,
    // TIMED_OUT and FAILED are accepted regardless; CONFIRMED and SCANNED both yield Scanned. An
    // unknown status or a mismatched respondingTo returns null. ERROR requires payload.code, since
    // getJSONObject and getInt throw when it is absent; where the payload is missing, the message
    // is null.
    return when (json.getStringOrNull("status")) {
        "CONFIRMED" -> if (respondingTo == "STATE_CHANGE") SocketEventIn.Scanned else null
        "SCANNED" -> if (respondingTo == "STATE_CHANGE") SocketEventIn.Scanned else null
        "PROCESSED" -> if (respondingTo == "STATE_CHANGE") SocketEventIn.Processed else null
        "ERROR" -> SocketEventIn.Error(
            toErrorType(json.getJSONObject("payload").getInt("code")),
            json.optJSONObject("payload")?.optString("message"),
        )
        "COMPLETED" -> if (respondingTo == "STATE_CHANGE")
            // ack_url is mandatory for COMPLETED; getString throws without it.
            SocketEventIn.Completed(json.getJSONObject("payload").getString("ack_url"))
        else null
        "OK" -> if (respondingTo == "SUBSCRIBE")
            SocketEventIn.Subscribed(json.getJSONObject("payload").getString("qrcSessionUuid"))
        else null
        "TIMED_OUT" -> SocketEventIn.Error(
            QrcSocket.ErrorType.Timeout,
            json.optJSONObject("payload")?.optString("message"),
        )
        "CANCELLED" -> if (respondingTo == "STATE_CHANGE") SocketEventIn.Error(
            QrcSocket.ErrorType.Cancelled,
            json.optJSONObject("payload")?.optString("message"),
        )
        else null
        "FAILED" -> SocketEventIn.Error(
            QrcSocket.ErrorType.Failed,
            json.optJSONObject("payload")?.optString("message"),
        )
        else -> null
    }
}

/**
 * Pong frames are marked as respondingTo PING.
 */
internal fun toJSONObject(out: SocketEventOut) = when (out) {
    is SocketEventOut.Subscribe -> JSONObject().apply {
        put("action", "SUBSCRIBE")
        put("payload", JSONObject().apply {
            put("qrcSessionUuid", out.qrcSessionUuid)
        })
    }
    SocketEventOut.Pong -> JSONObject().apply {
        put("action", "PONG")
        put("respondingTo", "PING")
    }
}
