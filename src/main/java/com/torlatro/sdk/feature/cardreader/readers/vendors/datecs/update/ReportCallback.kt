/*
 * Callback for report requests that only logs the outcome; nothing is passed back to the caller,
 * and a failed report is not retried here.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.util.Log
import java.io.IOException

internal class ReportCallback(private val logger: Log) : NetworkClient.Callback {

    override fun onFailure(e: IOException) {
        logger.e("Request failed", e)
    }

    override fun onResponse(response: NetworkClient.Response) {
        if (response.isSuccessful()) logger.d("App <- Backend ${response.body()}")
        else logger.d("App <- Backend http code: ${response.code}")
    }
}
