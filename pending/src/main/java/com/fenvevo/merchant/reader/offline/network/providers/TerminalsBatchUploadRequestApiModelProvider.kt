/*
 * Wraps the data from TerminalsBatchUploadRequestDataApiModelProvider into the top-level batch
 * upload request; invoke suspends, so it must run in a coroutine.
 */
package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.merchant.reader.generated.offline.batchupload.model.TerminalsBatchUploadRequestApiModel
import javax.inject.Inject

internal class TerminalsBatchUploadRequestApiModelProvider @Inject constructor(

  private val terminalsBatchUploadRequestDataApiModelProvider: TerminalsBatchUploadRequestDataApiModelProvider,
) {

  suspend fun invoke(): TerminalsBatchUploadRequestApiModel = TerminalsBatchUploadRequestApiModel(
    data = terminalsBatchUploadRequestDataApiModelProvider.invoke(),
  )
}
