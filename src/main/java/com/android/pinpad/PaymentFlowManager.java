package com.android.pinpad;

/**
 * Manages the flow of steps taken during payment by a customer.
 */
public interface PaymentFlowManager {
    /**
     * Setup statuses: the pinpad is ready, its setup failed, or the pinpad itself failed.
     */
    int SETUP_STATUS_READY = 1;
    int SETUP_STATUS_FAILURE = 2;
    int SETUP_STATUS_PINPAD_FAILURE = 3;

    /**
     * Locks the payment screen as described by the given lock.
     */
    void lockUi(UiLock uiLock);

    /**
     * Gets supported accessibility mode types.
     */
    int[] getSupportedAccessibilityModes();

    /**
     * Gets supported accessibility types for a given mode.
     */
    int[] getSupportedAccessibilityTypesForMode(int mode);

    /**
     * Sets the accessibility mode.
     */
    void setAccessibilityMode(int mode, int type);

    /**
     * Returns the text representation of the amount, for text-to-speech purposes.
     */
    String formatAmountForTts(long amount);

    /**
     * Says a given instruction.
     */
    void playInstruction(
            long speechEndDelay,
            String instruction);

    /**
     * Sets a night mode.
     */
    void setNightMode(int mode);

    /**
     * Switches led lights on/off depending on the visible flag.
     */
    void setLedLightsVisibility(boolean visible);
}
