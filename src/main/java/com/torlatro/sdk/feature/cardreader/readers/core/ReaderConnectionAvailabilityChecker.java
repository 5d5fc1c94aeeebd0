/*
 * Reports whether a reader connection can be made through a commons State holder. The possible
 * outcomes are modelled as the singleton nested State values Available and BluetoothDisabled.
 */
package com.torlatro.sdk.feature.cardreader.readers.core;

public interface ReaderConnectionAvailabilityChecker {
    /**
     * Fully qualified because the nested State interface below shadows the commons State name
     * inside this type.
     */
    com.torlatro.sdk.commons.state.State getState();

    public interface State {

        public final class Available implements State {
            public static final Available INSTANCE = new Available();

            private Available() {
            }

            public String toString() {
                return "Available";
            }
        }

        public final class BluetoothDisabled implements State {
            public static final BluetoothDisabled INSTANCE = new BluetoothDisabled();

            private BluetoothDisabled() {
            }

            public String toString() {
                return "BluetoothDisabled";
            }
        }
    }
}
