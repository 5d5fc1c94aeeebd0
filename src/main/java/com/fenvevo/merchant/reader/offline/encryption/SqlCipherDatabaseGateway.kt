package com.fenvevo.merchant.reader.offline.encryption

import java.io.File

/**
 * Thin abstraction over the SQLCipher open/rekey operations used by [OfflineDatabaseRekeyMigration].
 * Production code uses [SqlCipherDatabaseGatewayImpl].
 */
internal interface SqlCipherDatabaseGateway {
    /** Returns true iff [file] opens successfully with [key]; false on SQLCipher open failure. */
    fun canOpen(file: File, key: ByteArray): Boolean

    /**
     * Re-encrypts [file] (currently opened with [fromKey]) under [toKey].
     * Throws if the database cannot be opened with [fromKey].
     */
    fun rekey(file: File, fromKey: ByteArray, toKey: ByteArray)
}
