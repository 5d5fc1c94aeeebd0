/*
 * Encrypts and decrypts offline payment-intent requests by overriding BaseOfflineCipher's abstract
 * members. buildEncryptedEntity keeps the identifying fields as plain entity columns beside the
 * encrypted proto bytes and IV. decode parses the decrypted bytes and attaches the stored row id.
 * sanityCheck compares the plain columns with the decoded message, so a row whose metadata differs
 * from its encrypted payload can be caught.
 */
package com.stripe.offlinemode.cipher

import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestEntity
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import java.security.Key
import javax.crypto.Cipher
import javax.inject.Inject

internal class OfflinePaymentIntentRequestCipher @Inject constructor(
    cipher: Cipher,
    key: Key,
) : BaseOfflineCipher<OfflinePaymentIntentRequest, OfflinePaymentIntentRequestEntity>(cipher, key) {

    override fun buildEncryptedEntity(
        message: OfflinePaymentIntentRequest,
        encryptedData: ByteArray,
        encryptionIV: ByteArray,
    ): OfflinePaymentIntentRequestEntity {
        return OfflinePaymentIntentRequestEntity(
            offlineId = message.offline_id,
            connectionId = message.connection_id,
            paymentIntentId = message.payment_intent_id,
            accountId = message.account_id,
            type = message.type,
            deleted = message.deleted,
            encryptedRequestProto = encryptedData,
            encryptionIV = encryptionIV,
            id = message.id
        )
    }

    override fun decode(
        encoded: ByteArray,
        id: Long,
    ): OfflinePaymentIntentRequest {
        // The id argument replaces whatever id the decoded bytes carry, so the result always has
        // the stored row's id.
        return OfflinePaymentIntentRequest.ADAPTER.decode(encoded).copy(id = id)
    }

    override fun sanityCheck(
        entity: OfflinePaymentIntentRequestEntity,
        message: OfflinePaymentIntentRequest,
    ): Boolean {
        // This returns false if even one of the seven compared fields differs.
        return (
            entity.id == message.id && entity.offlineId == message.offline_id &&
                entity.connectionId == message.connection_id &&
                entity.paymentIntentId == message.payment_intent_id &&
                entity.accountId == message.account_id && entity.type == message.type &&
                entity.deleted == message.deleted
            )
    }
}
