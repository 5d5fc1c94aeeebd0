/*
 * Checks that a configuration payload's named-command map contains every name in a fixed mandatory
 * set.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ConfigurationValidatorImpl implements ConfigurationValidator {
    public final Set mandatoryNamedCommands;

    public ConfigurationValidatorImpl(Set mandatoryNamedCommands) {
        this.mandatoryNamedCommands = mandatoryNamedCommands;
    }

    @Override
    public boolean isValid(ConfigPayload configPayload) {
        boolean valid = true;
        // An empty mandatory set skips the loop and leaves the result true. Otherwise the loop
        // stops at the first missing name: with RESET_DEVICE absent from the payload, isValid
        // returns false without checking later names.
        if (!(this.mandatoryNamedCommands instanceof Collection) || !this.mandatoryNamedCommands.isEmpty()) {
            Iterator it = this.mandatoryNamedCommands.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!configPayload.getNamedCommands().containsKey((String) it.next())) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }
}
