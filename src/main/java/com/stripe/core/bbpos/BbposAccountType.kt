package com.stripe.core.bbpos

/**
 * The account types that the reader offers for selection.
 */
enum class BbposAccountType {
    DEFAULT,
    SAVING,
    CHEQUE,
    CREDIT;

    /** The position of this account type in the reader's account list. */
    fun toIndex(): Int = ordinal
}
