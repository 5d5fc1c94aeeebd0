/*
 * Turns the backend response to an update fetch into a call to onFetched with an Update, or to
 * onFailed with an UpdateReaderError. Checks run in a fixed order: HTTP code, body, parsed
 * envelope status, payload presence, protocol state, command list, then context. The first check
 * that fails picks the error and stops processing. The hash given at construction is copied
 * unchanged into the resulting Update.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.network.ResponseParser
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.storage.Update
import java.io.IOException
import java.net.HttpURLConnection

internal class FetchCallback(
    private val logger: Log,
    private val onFetched: (Update) -> Unit,
    private val onFailed: (UpdateReaderError) -> Unit,
    private val hash: String,
    private val responseParser: ResponseParser = ResponseParser.create(),
) : NetworkClient.Callback {
    /**
     * A transport failure maps to NetworkError.
     */
    override fun onFailure(e: IOException) {
        logger.e("Request failed", e)
        onFailed(UpdateReaderError.NetworkError)
    }

    override fun onResponse(response: NetworkClient.Response) {
        try {
            // A 401 code maps to AuthRequired, and any other unsuccessful code maps to
            // BackendError, so a 403 gives BackendError.
            if (!response.isSuccessful()) {
                logger.d("App <- Backend http code: ${response.code}")
                when (response.code) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> onFailed(UpdateReaderError.AuthRequired)
                    else -> onFailed(UpdateReaderError.BackendError)
                }
                return
            }

            val body = response.body()

            // A null body and an empty body both give EmptyResponse.
            if (body.isNullOrEmpty()) {
                logger.d("Response has no body")
                onFailed(UpdateReaderError.EmptyResponse)
                return
            }

            val result = responseParser.parse(body)

            // The envelope status is separate from the HTTP code, so a successful transport with a
            // parsed status other than 200 is still a backend error. Codes 500 to 599 also
            // invalidate the URL after onFailed runs: 503 invalidates it, but 404 does not.
            if (result.status != HttpURLConnection.HTTP_OK) {
                logger.d("Response status: ${result.status}")
                onFailed(UpdateReaderError.BackendError)
                // server errors invalidate the url
                if (result.status in 500 until 600) response.invalidateUrl()
                return
            }


            if (!result.hasPayload) {
                logger.d("Response has no payload")
                onFailed(UpdateReaderError.EmptyPayload)
                return
            }

            // UpdatePayloadParser throws IOException on malformed JSON, and that is caught below.
            val payload = result.payload<UpdatePayload>(UpdatePayloadParser())

            // protocol state supported only
            if (payload.state != "ISSUE_READER_COMMAND") {
                logger.d("Protocol state not supported: ${payload.state}")
                onFailed(UpdateReaderError.UnsupportedConversation)
                return
            }

            // update command lists should be not empty
            if (payload.commands.isEmpty()) {
                logger.d("Update commands empty ")
                onFailed(UpdateReaderError.EmptyCommands)
                return
            }

            val context = payload.context

            // update context should be not empty
            if (context.isNullOrEmpty()) {
                logger.d("Update context empty ")
                onFailed(UpdateReaderError.EmptyContext)
                return
            }

            // The hash travels with the commands and context so the stored Update can be matched
            // to its request.
            onFetched.invoke(Update(context, payload.commands, hash))
        } catch (e: IOException) {
            // IOException from reading or parsing the body is reported as NetworkError, the same
            // error as a transport failure.
            logger.e("Response processing failed", e)
            onFailed(UpdateReaderError.NetworkError)
        }
    }
}
