/*
 * Reads the card record for each directory container whose id is in the supported list, and stores
 * that content in the processing data. With no directory records it proceeds at once. Otherwise
 * the reads run inside runAction, where a timeout skips the step and completion is handed to
 * resultAction. A failed read throws DataStorageException naming the container id in hex and the
 * SFI, which ends the loop before later containers are read.
 */
package com.s.di

import com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage.ContainerContent
import com.s.emvdata.StepContext
import com.s.errors.DataStorageException
import com.s.dg.ReadDataStorageData
import com.s.ds.HexCodec
import com.s.util.getUnsigned

class ContainerReadStep : StorageStep {
    override fun execute(data: StepContext<ReadDataStorageData>) {
        val containers = data.processingData().directory().records
        val containersNum = containers.size
        val stepData = data.stepData()
        val supportedIds = stepData.supportedContainerIds

        if (containers.isEmpty()) {
            return data.proceed()
        }

        val sfi = data.processingData().storageFile().sfi
        // P2 of the record read: SFI in the upper bits, low bits set to 4
        val sfiAndIndex = (sfi shl 3) + 4

        data.runAction(
            action = {

                for (container in data.processingData().directory().records) {
                    val stepData = data.stepData()
                    val supportedIds = stepData.supportedContainerIds
                    // Ids are compared by content, since ByteArray equality is identity.
                    val supported = supportedIds.containers.any { supported ->
                        supported.bytes.contentEquals(container.containerId)
                    }
                    val containerId = container.containerId

                    if (supported) {

                        // The record number comes from the container's status byte, so each
                        // supported container names its own record.
                        val recordNumber = getUnsigned(container.status)
                        val p2 = sfiAndIndex
                        val reader = data.cardReader()
                        val result = reader.readRecord(recordNumber, p2)

                        if (!result.isSuccessful()) {
                            val containerId2 = container.containerId

                            throw DataStorageException(
                                "Failed to retrieve Data container " +
                                        "ContainerId:${HexCodec.encode(containerId2)} SFI: $sfi"
                            )
                        }

                        val response = result.response()
                        val content = response.toByteArray()
                        val containerContent = ContainerContent(
                            containerId = containerId,
                            containerContent = content
                        )

                        // Contents accumulate in directory order, one per supported container.
                        data.processingData().addContainerContent(containerContent)
                    }
                }
            },
            timeoutAction = {
                StorageStep.skip(data)
            },
            resultAction = resultAction@ {
                return@resultAction resultAction(data)
            }
        )
    }
}
