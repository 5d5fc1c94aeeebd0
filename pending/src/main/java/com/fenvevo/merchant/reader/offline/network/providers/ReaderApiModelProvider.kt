/*
 * Builds the reader part of the batch upload request from the card reader details held by
 * CardReaderPropertiesContract.
 */
package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.ReaderApiModel
import javax.inject.Inject

internal class ReaderApiModelProvider @Inject constructor(

  private val cardReaderProperties: CardReaderPropertiesContract,
) {

  /**
   * Provides information about the reader, which was connected and used for the card payment.
   */
  fun invoke(): ReaderApiModel {
    val readerDetails = cardReaderProperties.getReaderDetails()

    // Serial number and battery level are copied as read, while the connection type is always btle
    // and is not taken from the reader details.
    return ReaderApiModel(
      serialNumber = readerDetails.serialNumber,
      batteryLevel = readerDetails.batteryLevel,
      connectionType = ReaderApiModel.ConnectionType.btle,
    )
  }
}
