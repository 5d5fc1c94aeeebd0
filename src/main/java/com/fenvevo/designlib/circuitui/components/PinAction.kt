/*
 * Callbacks for PIN entry events; each has an empty default body.
 */
package com.fenvevo.designlib.circuitui.components

public interface PinAction {
    public fun onPinEntered(pin: String) { }
    public fun onPinFilled() { }
    public fun onPinCleared() { }
}
