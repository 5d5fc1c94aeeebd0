/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package com.stripe.stripeterminal.dagger;

public interface TerminalCommonModule { }
