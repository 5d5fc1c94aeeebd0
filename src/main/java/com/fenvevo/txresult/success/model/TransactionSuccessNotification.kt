/*
 * Pairs string resource IDs for a notification, where the title may be null but the message is
 * required.
 */
package com.fenvevo.txresult.success.model

data class TransactionSuccessNotification(
    val titleStringRes: Int?,
    val messageStringRes: Int,
)
