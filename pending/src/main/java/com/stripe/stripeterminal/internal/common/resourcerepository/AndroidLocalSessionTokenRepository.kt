/*
 * Stores and looks up local session tokens keyed by reader serial number, device type name and the
 * account ID held in the offline key-value store. Each token record is encrypted by the cipher
 * before it reaches the DAO, and decrypted again on read. If no account ID is set, both operations
 * are skipped with a warning. Each successful insert is followed by an eviction pass that trims
 * the account's rows back to a fixed cap, oldest first. Exceptions inside the storage, crypto and
 * eviction steps are logged rather than rethrown.
 */
package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.jvmcore.offlinemode.storage.OfflineKeyValueStore
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.offlinemode.cipher.LocalSessionTokenCipher
import com.stripe.offlinemode.storage.LocalSessionTokenDao
import com.stripe.offlinemode.storage.LocalSessionTokenEntity
import com.stripe.proto.model.offline_mode.LocalSessionToken
import com.stripe.stripeterminal.external.models.DeviceType

/**
 * Android implementation of LocalSessionTokenRepository.
 * Stores tokens encrypted at rest.
 */
internal class AndroidLocalSessionTokenRepository(
    private val localSessionTokenDao: LocalSessionTokenDao,
    private val localSessionTokenCipher: LocalSessionTokenCipher,
    private val offlineKeyValueStore: OfflineKeyValueStore,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : LocalSessionTokenRepository {

    override suspend fun storeToken(serialNumber: String, deviceType: DeviceType, token: String) {
        val accountId = offlineKeyValueStore.getAccountId()
        if (accountId == null) {
            logger.w("Cannot store token: account ID not set")
            return
        }

        try {
            // The wall-clock time in milliseconds becomes the record's modifiedAt.
            val modifiedAt = System.currentTimeMillis()
            val tokenProto = LocalSessionToken(
                0L,
                accountId,
                serialNumber,
                deviceType.deviceName,
                token,
                modifiedAt
            )
            val encryptedEntity = localSessionTokenCipher.encrypt(tokenProto)
            localSessionTokenDao.insert(encryptedEntity)
            logger.i("Stored local session token for reader", "serialNumber" to serialNumber)

            // Runs only after a successful insert and catches its own errors, so a failed eviction
            // still leaves the new token stored.
            evictOldTokensIfNeeded(accountId)
        } catch (e: Exception) {
            logger.e("Failed to store local session token", e)
        }
    }

    /**
     * Returns null when the account is unset, when no row matches, or when the lookup or
     * decryption throws; callers cannot tell these cases apart.
     */
    override suspend fun getToken(serialNumber: String, deviceType: DeviceType): String? {
        val accountId = offlineKeyValueStore.getAccountId()
        if (accountId == null) {
            logger.w("Cannot get token: account ID not set")
            return null
        }

        return try {
            // All three keys must match, so the same serial under another account or device type
            // is a separate entry.
            val encryptedEntity: LocalSessionTokenEntity? = localSessionTokenDao.getByDeviceAndAccount(
                serialNumber,
                accountId,
                deviceType.deviceName
            )
            if (encryptedEntity == null) {
                logger.d("No local session token found")
                null
            } else {
                val tokenProto = localSessionTokenCipher.decrypt(encryptedEntity)
                tokenProto.token
            }
        } catch (e: Exception) {
            logger.e("Failed to get local session token", e)
            null
        }
    }

    private suspend fun evictOldTokensIfNeeded(accountId: String) {
        try {
            val count = localSessionTokenDao.getCountByAccount(accountId)
            // Example: with the cap at 1000 and 1003 rows for the account, numToEvict is 3 and the
            // three oldest rows are requested.
            if (count > MAX_TOKENS_PER_ACCOUNT) {
                val numToEvict = count - MAX_TOKENS_PER_ACCOUNT
                val oldestTokens = localSessionTokenDao.getOldestByAccount(accountId, numToEvict)
                if (oldestTokens.isNotEmpty()) {
                    // Decrypt to log values before eviction
                    val decryptedTokens = oldestTokens.mapNotNull { entity ->
                        try {
                            val decrypted = localSessionTokenCipher.decrypt(entity)
                            Triple(decrypted.serial_number, decrypted.device_type, decrypted.token)
                        } catch (e: Exception) {
                            logger.e("Failed to decrypt token for logging during eviction", e)
                            null
                        }
                    }

                    for ((serial, deviceType, token) in decryptedTokens) {
                        // The token value is logged only in redacted form.
                        logger.i(
                            "Evicting local session token",
                            "account" to accountId,
                            "serial" to serial,
                            "deviceType" to deviceType,
                            "token" to LocalSessionTokenRepository.redactLocalSessionToken(token)
                        )
                    }

                    val ids = oldestTokens.map { it.id }
                    localSessionTokenDao.deleteByIds(ids)
                    // Reports numToEvict, the requested count, not the number of rows the DAO
                    // returned.
                    logger.i(
                        "Evicted old local session tokens",
                        "numEvicted" to numToEvict,
                        "account" to accountId
                    )
                }
            }
        } catch (e: Exception) {
            logger.e("Failed to evict old local session tokens", e)
        }
    }

    companion object {
        /**
         * Counted across every serial and device type under one account.
         */
        private const val MAX_TOKENS_PER_ACCOUNT = 1000
    }
}
