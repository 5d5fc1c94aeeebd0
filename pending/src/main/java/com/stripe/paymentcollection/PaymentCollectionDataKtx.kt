package com.stripe.paymentcollection

import com.stripe.hardware.emv.TlvMap
import com.stripe.hardware.magstripe.MagStripeReadResult
import com.stripe.hardware.magstripe.MagStripeReadSuccess
import com.stripe.hardware.paymentcollection.CardChoiceSelectionStatus
import com.stripe.hardware.paymentcollection.ContactCardSlotState
import com.stripe.hardware.paymentcollection.PinEntryStatus
import com.stripe.hardware.paymentcollection.resolveNextStatus

/**
 * Data resolvers for [PaymentCollectionData]. Each only computes a value from the data and its
 * arguments (e.g. [determineSelectedLanguage] takes a [getFirstSupportedLanguage] lambda for
 * language matching).
 */

/**
 * Determines which language to use: [PaymentCollectionData.selectedLanguage] if set, otherwise the
 * first supported language from the card's language preferences, or null when there are none.
 */
internal fun PaymentCollectionData.determineSelectedLanguage(
    tlv: TlvMap,
    getFirstSupportedLanguage: (List<String>) -> String?
): String? {
    // A language already set wins even when the card lists preferences. An empty preference list
    // gives null without calling the lambda; a non-empty one may still give null if the lambda
    // finds no match.
    return selectedLanguage ?: tlv.languagePreferences?.let { languagePreferences ->
        if (languagePreferences.isNotEmpty()) getFirstSupportedLanguage(languagePreferences) else null
    }
}

/**
 * Resolves the [MagStripeReadResult] to use. When the PIN was entered or succeeded and the mag
 * stripe read succeeded, the given EPB and its KSN are copied into the mag stripe read result;
 * otherwise the current result is returned unchanged.
 */
internal fun PaymentCollectionData.determineMagStripeReadResult(
    status: PinEntryStatus,
    epb: String?,
    epbKsn: String?
): MagStripeReadResult? {
    return when (status) {
        // Only Entered and Success attach the PIN block; any other status returns the read result
        // as it is.
        PinEntryStatus.Entered, PinEntryStatus.Success -> {
            // A failed or absent mag stripe read is returned unchanged, so the EPB and KSN are
            // dropped. A null epb or epbKsn overwrites any value already on the result.
            if (magStripeReadResult is MagStripeReadSuccess) {
                (magStripeReadResult as MagStripeReadSuccess).copy(
                    epb = epb,
                    epbKsn = epbKsn
                )
            } else magStripeReadResult
        }
        else -> magStripeReadResult
    }
}

/** Resolves the next card choice selection status from the current one and the new [status]. */
internal fun PaymentCollectionData.resolveCardChoiceStatus(
    status: CardChoiceSelectionStatus
): CardChoiceSelectionStatus {
    // The new status is not stored here; only the resolved value is returned.
    return resolveNextStatus(cardChoiceSelectionStatus, status)
}

/** Whether an application has already been selected (by index or label). */
internal fun PaymentCollectionData.hasSelectedApplication(): Boolean {
    // An empty label counts as no selection, while an index of 0 counts as selected.
    return selectedApplicationIndex != null || !applicationLabel.isNullOrEmpty()
}

/** Returns the index of the first application that can be automatically selected, if any. */
internal fun PaymentCollectionData.getAutoSelectApplicationIndex(): Int? {
    // indexOfFirst gives -1 when nothing matches, which becomes null. With only the third
    // application eligible, the result is 2.
    return applicationList.indexOfFirst { it.canAutomaticallySelectApplication }.takeIf { it != -1 }
}

/**
 * Whether the user payment confirmation should be handled: an application has been selected,
 * application reselection from PIN entry is enabled, and application reselection is supported.
 */
internal fun PaymentCollectionData.shouldHandleUserPaymentConfirmation(
    supportApplicationReselection: Boolean
): Boolean {
    // All three must hold, and hasSelectedApplication is checked first.
    return hasSelectedApplication() &&
        applicationReselectionFromPinEntryEnabled &&
        supportApplicationReselection
}

/** Computed property of whether the current transaction is contact-based. */
internal val PaymentCollectionData.isContactTransaction: Boolean
    get() = cardSlotState != ContactCardSlotState.EMPTY
