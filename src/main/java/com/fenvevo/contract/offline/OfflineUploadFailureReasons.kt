/*
 * Lists why uploading offline transactions can fail, each reason being a singleton with a fixed
 * message.
 */
package com.fenvevo.contract.offline

/**
 * message is nullable with a null default, yet each of the six reasons supplies its own text;
 * Exception is a reason object, not a Throwable, so it cannot be thrown.
 */
sealed class OfflineUploadFailureReasons(val message: String? = null) {

    data object NoOfflineTransactions :
        OfflineUploadFailureReasons("No offline transactions to upload")

    data object UserNotLoggedIn : OfflineUploadFailureReasons("User not logged in")

    data object ServerError :
        OfflineUploadFailureReasons("An error occurred while uploading offline transactions")

    data object UnknownError :
        OfflineUploadFailureReasons("Unknown error occurred while uploading offline transactions")

    data object Exception :
        OfflineUploadFailureReasons("Exception occurred while uploading offline transactions")

    data object DifferentMerchant :
        OfflineUploadFailureReasons("Different merchant trying to upload offline transactions")
}
