/*
 * Places the thank-you-message-shown state inside the completing phase.
 */
package com.torlatro.sdk.feature.cardreader.payment

internal interface ThankYouMessageState {
    interface ThankYouMessageShown : TransactionReaderStates.Completing
}
