/*
 * Holds no fields, so only its type tells receivers what happened.
 */
package com.fenvevo.merchant.reader.identitylib.event;

@SuppressWarnings({"PublicConstructor", "unused"})
public class LoginErrorEvent {
    public LoginErrorEvent() {
    }
}
