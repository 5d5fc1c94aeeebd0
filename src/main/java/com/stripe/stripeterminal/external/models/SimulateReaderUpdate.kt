package com.stripe.stripeterminal.external.models

/**
 * RANDOM chooses only UPDATE_AVAILABLE or NONE, so REQUIRED is the only state that gives a
 * required update.
 */
enum class SimulateReaderUpdate {
    /**
     * In this state, the device should always run an optional update in the background.
     */
    UPDATE_AVAILABLE,

    /**
     * In this state, the device should never see an update.
     */
    NONE,

    /**
     * In this state, the device should always see a required update.
     * A required update will block progress until it is complete.
     */
    REQUIRED,

    /**
     * In this state, the device will randomly choose between [UPDATE_AVAILABLE] and [NONE].
     */
    RANDOM
}
