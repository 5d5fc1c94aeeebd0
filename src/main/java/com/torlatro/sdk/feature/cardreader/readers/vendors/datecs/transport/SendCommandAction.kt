/*
 * Sends one command over a transport and reports the outcome through callbacks; hasResponse
 * chooses a send that awaits a reply or one that does not.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone.CroneCommand

internal class SendCommandAction(
    private val hasResponse: Boolean,
    private val command: CroneCommand,
    private val onSuccess: (CroneCommand) -> Unit,
    private val onFailure: () -> Unit,
    private val onTimeout: () -> Unit
) {
    suspend operator fun invoke(transport: ReaderTransport) {
        if (!hasResponse) {
            // One-way send: success calls nothing, so onSuccess never fires here.
            when (val response = transport.sendWithoutResponse(command)) {
                is SendWithoutResponse.Successful ->
                    return

                is SendWithoutResponse.Failed ->
                    onFailure()

                is SendWithoutResponse.Timeout ->
                    onTimeout()
            }

            // Prevents falling through to the reply-expecting send.
            return
        }

        // Only this path passes a reply to onSuccess; send and receive failures share onFailure.
        when (val response = transport.send(command)) {
            is Send.Successful ->
                onSuccess(response.response)

            is Send.SendFailed,
            is Send.ReceiveFailed ->
                onFailure()

            is Send.Timeout ->
                onTimeout()
        }
    }
}
