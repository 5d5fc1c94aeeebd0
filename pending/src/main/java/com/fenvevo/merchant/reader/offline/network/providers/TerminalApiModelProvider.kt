/*
 * Loads the stored offline transactions and maps them into terminal models for the batch upload;
 * both steps suspend, so invoke must be called from a coroutine.
 */
package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.merchant.reader.generated.offline.batchupload.model.TerminalApiModel
import com.fenvevo.merchant.reader.offline.network.mappers.TerminalApiModelMapper
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager
import com.fenvevo.merchant.reader.offline.storage.entities.SumUpOfflineTransactionModel
import javax.inject.Inject

internal class TerminalApiModelProvider @Inject constructor(

  private val offlineStorageManager: OfflineStorageManager,

  private val terminalApiModelMapper: TerminalApiModelMapper,
) {

  private suspend fun getTransactionData(): List<SumUpOfflineTransactionModel> =
    offlineStorageManager.getOfflineTransactionData()

  suspend fun invoke(): List<TerminalApiModel> {
    val transactionData = getTransactionData()
    // The whole list returned by storage goes to the mapper at once, with no filtering here, so
    // which transactions end up in the upload depends only on storage and the mapper.
    return terminalApiModelMapper.invoke(transactionData)
  }
}
