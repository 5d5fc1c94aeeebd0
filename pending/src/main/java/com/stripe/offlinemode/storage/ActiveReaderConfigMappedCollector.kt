/*
 * Maps each stored active-reader entity to its offline config. It decrypts the entity through the
 * repository's cipher, and falls back to the repository's default config when the entity or its
 * config is absent.
 */
package com.stripe.offlinemode.storage

import com.stripe.proto.terminal.terminal.pub.message.config.OfflineConfigPb.ReaderOfflineConfigPb
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveReaderConfigMappedCollector(
    private val collector: FlowCollector<ReaderOfflineConfigPb>,
    private val repository: DefaultOfflineRepository
) : FlowCollector<OfflineReaderEntity?> {
    override suspend fun emit(value: OfflineReaderEntity?) {
        // A null entity skips decryption, so no cipher call is made.
        val activeReader = value?.run {
            repository.offlineReaderCipher.decrypt(this)
        }

        // Exactly one config is emitted per upstream value, whether from the decrypted reader or
        // the default.
        collector.emit(
            activeReader?.reader_offline_config ?: repository.defaultOfflineReaderConfig
        )
    }
}
