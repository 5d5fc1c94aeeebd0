package com.torlatro.sdk.feature.cardreader.payment

/**
 * Only None asks nothing more of the cardholder.
 */
internal enum class CardEntryStatus {
    None,
    TryAnotherCard,
    PresentChip,

    /** SCA = Strong customer authentication */
    ScaChallenge,

    /** On-device CVM = Cardholder verification method */
    OnDeviceCVMRequired
}
