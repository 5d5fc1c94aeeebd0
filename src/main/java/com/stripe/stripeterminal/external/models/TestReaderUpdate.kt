package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.InternalApi
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate.UpdateComponent

/**
 * Class representing a test reader update.
 */
class TestReaderUpdate @InternalApi internal constructor(
    val updateType: TestReaderUpdateType,
    val components: Set<UpdateComponent>
) {
    /**
     * Representation of test reader update type
     */
    enum class TestReaderUpdateType {
        /**
         * Configuration of test reader to update with optional software components
         */
        AVAILABLE,

        /**
         * Configuration of test reader to update with required software components
         */
        REQUIRED,

        /**
         * For testing scenarios where onlineness changes to online, requires update when online
         */
        REQUIRED_OFFLINE,

        /**
         * Configuration of test reader with low battery - no ability to connect or update
         */
        LOW_BATTERY,

        /**
         * Configuration of test reader with low battery, ability to connect but no ability to update
         */
        LOW_BATTERY_SUCCEED_CONNECT
    }

    /**
     * Prints as TestReaderUpdate{updateType=REQUIRED, components=[...]}, using the set's own
     * toString.
     */
    override fun toString() =
        "TestReaderUpdate{" +
            "updateType=" +
            updateType +
            ", components=" +
            components +
            '}'

    @OptIn(InternalApi::class)
    companion object {
        /**
         * Creates a TestReaderUpdate to configure a test reader to update with optional software
         * components
         * @param components Software components to be included
         */
        @JvmStatic
        fun available(components: Set<UpdateComponent>) =
            TestReaderUpdate(TestReaderUpdateType.AVAILABLE, components)

        /**
         * Creates a TestReaderUpdate to configure a test reader to update with required software components
         * @param components Software components to be included
         */
        @JvmStatic
        fun required(components: Set<UpdateComponent>) =
            TestReaderUpdate(TestReaderUpdateType.REQUIRED, components)

        /**
         * Creates a TestReaderUpdate to configure a test reader to update with required software components, when the
         * reader goes online
         * @param components Software components to be included
         */
        @JvmStatic
        fun requiredOffline(components: Set<UpdateComponent>) =
            TestReaderUpdate(TestReaderUpdateType.REQUIRED_OFFLINE, components)

        /**
         * Creates a TestReaderUpdate with a low battery and no ability to connect or update
         */
        @JvmStatic
        fun lowBattery() =
            TestReaderUpdate(TestReaderUpdateType.LOW_BATTERY, emptySet())

        /**
         * Creates a TestReaderUpdate with a low battery and ability to connect but no ability to update
         */
        @JvmStatic
        fun lowBatterySucceedConnect() =
            TestReaderUpdate(TestReaderUpdateType.LOW_BATTERY_SUCCEED_CONNECT, emptySet())

        /**
         * Picks a random update type, or no update at all (null)
         */
        @JvmStatic
        fun random(): TestReaderUpdate? {
            // Only the three update cases use these components; both low-battery cases always
            // carry an empty set.
            val components = setOf(UpdateComponent.CONFIG, UpdateComponent.INCREMENTAL)
            // Appending null gives six equally likely outcomes, so no update is returned about one
            // time in six.
            val cases = TestReaderUpdateType.entries + null
            // This when is an exhaustive expression over a nullable enum, so a new
            // TestReaderUpdateType entry won't compile until handled here.
            return when (cases.random()) {
                null -> null
                TestReaderUpdateType.AVAILABLE -> available(components)
                TestReaderUpdateType.REQUIRED -> required(components)
                TestReaderUpdateType.REQUIRED_OFFLINE -> requiredOffline(components)
                TestReaderUpdateType.LOW_BATTERY -> lowBattery()
                TestReaderUpdateType.LOW_BATTERY_SUCCEED_CONNECT -> lowBatterySucceedConnect()
            }
        }
    }
}
