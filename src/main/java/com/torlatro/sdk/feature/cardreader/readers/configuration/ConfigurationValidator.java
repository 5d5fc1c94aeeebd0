/*
 * Builds a payload validator whose rules depend on the reader. create picks the named commands a
 * configuration must contain from the reader model and software version, and
 * ConfigurationValidatorImpl checks a payload against them.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.SetsKt;

public interface ConfigurationValidator {
    Companion companion = Companion.INSTANCE;

    boolean isValid(ConfigPayload configPayload);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final ConfigurationValidator create(CardReaderInfo cardReaderInfo) {
            ReaderModel model = cardReaderInfo.getModel();
            // Only the four listed models are handled; any other model throws
            // NoWhenBranchMatchedException, so a new model needs its own case here.
            switch (model) {
                case DatecsV1:
                case DatecsV2:
                case DatecsV3:
                case DatecsTouchV1: {
                    // A mutable set is needed because one more name may be added below. A reader
                    // whose version code is at least 16779265 must supply six commands, and an
                    // older one five.
                    Set mandatoryNamedCommands = SetsKt.mutableSetOf("CONFIGURATION", "SOFTWARE_UPDATE", "RESET_DEVICE", "DESCRIPTORS_RESPONSE", "INIT_TRANSACTION");
                    // Gratuity capture is only mandatory from this software version on
                    if (cardReaderInfo.getSoftware().getSoftwareVersionCode() >= 16779265L) {
                        mandatoryNamedCommands.add("CAPTURE_GRATUITY");
                    }
                    return new ConfigurationValidatorImpl(mandatoryNamedCommands);
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
