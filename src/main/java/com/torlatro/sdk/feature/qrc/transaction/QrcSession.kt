/*
 * Holds one QR session's id, payload, amount and two URLs.
 */
package com.torlatro.sdk.feature.qrc.transaction

internal class QrcSession(val id: String, val payload: String, private val amount: Long, private val url: String, val wssUrl: String)
