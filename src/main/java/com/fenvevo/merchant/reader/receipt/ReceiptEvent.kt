/*
 * Analytics events for the receipt screens, each carrying a ready-built parameter Bundle. Every
 * subclass passes the same event name, receipt_screen, so trackers can tell them apart only
 * through their parameters, chiefly the action and screen strings. Each constructor turns its enum
 * arguments into their value strings and its flags and counts into typed Bundle entries. After
 * that the event keeps no other state.
 */
package com.fenvevo.merchant.reader.receipt

import android.os.Bundle

/**
 * The base default allows null parameters, but every subclass shown supplies a Bundle.
 */
sealed class ReceiptEvent(val name: String, val parameters: Bundle? = null) {
    /**
     * Takes the full set of keys: action, screen, destination, toggle, auto-enabled flag and time
     * interval.
     */
    class SendReceiptEvent(
        receiptScreenAction: ReceiptScreenAction,
        receiptScreen: ReceiptScreen,
        receiptDestination: ReceiptDestination,
        autoReceiptToggleState: AutoReceiptToggleState,
        isAutoReceiptEnabled: Boolean,
        timeIntervalInSeconds: Long,
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        putString(PARAM_SCREEN, receiptScreen.value)
        putString(PARAM_DESTINATION, receiptDestination.value)
        putString(PARAM_TOGGLE, autoReceiptToggleState.value)
        putBoolean(PARAM_AUTO_ENABLED, isAutoReceiptEnabled)
        /**
         * The interval is stored as a long exactly as given, with no unit conversion.
         */
        putLong(PARAM_TIME_INTERVAL, timeIntervalInSeconds)
    })

    class ShareReceiptEvent(
        receiptScreenAction: ReceiptScreenAction,
        details: String? = null,
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        // A null details value leaves the key out of the Bundle instead of storing null.
        details?.let { putString(PARAM_DETAILS, it) }
    })

    class PickContactEvent(
        receiptScreenAction: ReceiptScreenAction,
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
    })

    /**
     * Builds the same keys as SendReceiptEvent, so only the action the caller passes separates a
     * dismissal from a send.
     */
    class DismissReceiptEvent(
        receiptScreenAction: ReceiptScreenAction,
        receiptScreen: ReceiptScreen,
        receiptDestination: ReceiptDestination,
        autoReceiptToggleState: AutoReceiptToggleState,
        isAutoReceiptEnabled: Boolean,
        timeIntervalInSeconds: Long,
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        putString(PARAM_SCREEN, receiptScreen.value)
        putString(PARAM_DESTINATION, receiptDestination.value)
        putString(PARAM_TOGGLE, autoReceiptToggleState.value)
        putBoolean(PARAM_AUTO_ENABLED, isAutoReceiptEnabled)
        putLong(PARAM_TIME_INTERVAL, timeIntervalInSeconds)
    })

    class UnsubscribeAutoReceiptEvent(
        receiptScreenAction: ReceiptScreenAction,
        autoReceiptUnsubscribeResult: AutoReceiptUnsubscribeResult,
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        // The result is sent under details, so for example CANCEL yields details "cancel".
        putString(PARAM_DETAILS, autoReceiptUnsubscribeResult.value)
    })

    /**
     * This event and OpenPrivacyRulesEvent build identical Bundles, so the two differ only in the
     * action the caller passes.
     */
    class OpenPrivacyPolicyEvent(
        receiptScreenAction: ReceiptScreenAction,
        receiptScreen: ReceiptScreen,
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        putString(PARAM_SCREEN, receiptScreen.value)
    })

    class OpenPrivacyRulesEvent(
        receiptScreenAction: ReceiptScreenAction,
        receiptScreen: ReceiptScreen,
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        putString(PARAM_ACTION, receiptScreenAction.value)
        putString(PARAM_SCREEN, receiptScreen.value)
    })

    class AutoReceiptSettingsEvent(
        toggleState: AutoReceiptToggleState,
    ) : ReceiptEvent(EVENT_RECEIPT_SCREEN, Bundle().apply {
        // Screen and action are fixed to "autoreceipt_settings" and "back", so only the toggle
        // value varies between these events.
        putString(PARAM_SCREEN, ReceiptScreen.AUTO_RECEIPT_SETTINGS_SCREEN.value)
        putString(PARAM_ACTION, ReceiptScreenAction.BACK.value)
        putString(PARAM_TOGGLE, toggleState.value)
    })
}
