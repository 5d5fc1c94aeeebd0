package com.stripe.core.hardware.emv

/**
 * A choice that the kernel asks the user to make before the transaction goes on.
 */
sealed interface Confirmation {
    /** Pick one of the card's applications, by the index of its TLV blob. */
    data class ApplicationSelection(val applicationNames: Map<Int, String>) : Confirmation

    /** Pick the language from the application's language preferences. */
    data class LanguageSelection(val languages: List<String>) : Confirmation

    enum class AccountSelection : Confirmation {
        INTERAC_ACCOUNT_SELECTION
    }

    /** Enter the PIN; error tells why the last entry was refused, null on the first prompt. */
    data class Pin(val error: Error?) : Confirmation {
        enum class Error {
            WRONG_LENGTH,
            INCORRECT
        }
    }
}
