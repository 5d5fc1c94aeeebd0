package com.torlatro.sdk.feature.cardreader.readers.core

/**
 * A prompt that the reader shows from its own screens (display prompt command 0x0509): the tag is
 * the prompt's id on the reader, written as the payload's prompt entry. The text sent beside it is
 * shown by readers that have no display prompts.
 */
enum class ReaderPrompt(val tag: Byte) {
    Hello(1),
    WaitingForAmount(2),
    PleaseWait(3),
    PleaseSign(4),
    Approved(5),
    ApprovedRemoveCard(6),
    ThankYou(7),
    PaymentCancelled(8),
    AmountTooLow(9),
    AmountTooHigh(10)
}
