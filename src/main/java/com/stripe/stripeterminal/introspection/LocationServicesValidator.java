package com.stripe.stripeterminal.introspection;

import com.stripe.stripeterminal.external.models.TerminalException;

/**
 * Declares the location services check so that it can be accessed from Java.
 */
public interface LocationServicesValidator {
  /**
   * Returns normally when the check passes; otherwise throws TerminalException.
   */
  abstract void validateLocationServices() throws TerminalException;
}
