package com.stripe.stripeterminal.external.models

/**
 * [SimulatorConfiguration] allows a user to configure _how_ the simulated reader responds.
 *
 * @property simulatedCard the [SimulatedCard] used by the simulated reader
 * @property update the [SimulateReaderUpdate] applied by the simulated reader
 */
data class SimulatorConfiguration(
    val update: SimulateReaderUpdate = SimulateReaderUpdate.UPDATE_AVAILABLE,
    val simulatedCard: SimulatedCard = SimulatedCard(DEFAULT_CARD_NUMBER)
) {
    companion object {
        /**
         * Card number used when no simulatedCard is given. It is converted through the
         * SimulatedCard(String) constructor.
         */
        private const val DEFAULT_CARD_NUMBER = "4761739001010119"
    }
}
