/*
 * Handles the backend's answer to a permissive signature request in the fast contactless flow. A
 * transport error, a non-success HTTP code, an empty body, a non-200 status in the parsed body or
 * a missing payload each ends in one call to failedCommand with a matching reason. On success, the
 * card payment UUID from the signature payload is put into the approved payload, and the reader
 * gets an Approved command carrying it.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.ResponseParser
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.network.toSignaturePayload
import com.torlatro.sdk.feature.cardreader.payment.network.updateCardPaymentUUID
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.io.IOException
import java.util.UUID

internal class PermissiveSignatureResponseCallback(
	private val id: UUID,
	private val logger: Log,
	private val reader: Reader,
	private val responseParser: ResponseParser,
	private val translations: Translations,
	private val basePayload: TransactionApprovedPayload,
	private val failedCommand: (UUID, TransactionFailureReason) -> Unit,
) : NetworkClient.Callback {

	override fun onFailure(e: IOException) {
		logger.e("Request failed", e)
		failedCommand(id, TransactionFailureReason.NetworkError(translations))
	}

	override fun onResponse(response: NetworkClient.Response) {
		try {
			if (!response.isSuccessful()) {
				logger.d("App <- Backend http code: ${response.code}")
				failedCommand(
					id,
					TransactionFailureReason.BackendError(
						translations,
						null
					)
				)
				return
			}

			val rs = response.body()
			logger.d("App <- Backend $rs")

			if (rs.isNullOrEmpty()) {
				failedCommand(id, TransactionFailureReason.EmptyResponse(translations))
				return
			}

			val parsedRs = responseParser.parse(rs)
			// The status inside the parsed body is checked apart from the HTTP code; for a 5xx
			// body status, invalidateUrl is called after the failure has been reported.
			if (parsedRs.status != 200) {
				failedCommand(
					id,
					TransactionFailureReason.BackendError(
						translations,
						null
					)
				)
				if (parsedRs.status in 500..599) {
					response.invalidateUrl()
				}
				return
			}

			if (parsedRs.hasPayload) {
				val parsedSignature = parsedRs.toSignaturePayload()
				val payloadWithUUID =
					basePayload.updateCardPaymentUUID(parsedSignature.cardPaymentUUID)
				reader.command(TransactionReaderCommands.Approved(id, payloadWithUUID))
			} else {
				failedCommand(id, TransactionFailureReason.EmptyPayload(translations))
			}
		} catch (ex: IOException) {
			// An IOException thrown while reading or parsing the body is reported with the same
			// network-error reason as a failed request.
			logger.e("Response processing failed", ex)
			failedCommand(id, TransactionFailureReason.NetworkError(translations))
		}
	}
}
