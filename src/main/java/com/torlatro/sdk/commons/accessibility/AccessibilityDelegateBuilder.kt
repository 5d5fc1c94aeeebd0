/*
 * Collects optional accessibility settings through setter calls; a property stays null until set,
 * letting readers tell unset from false.
 */
package com.torlatro.sdk.commons.accessibility

public class AccessibilityDelegateBuilder {
    internal var className: String? = null
        private set
    internal var onFocusedListener: (() -> Unit)? = null
        private set
    internal var isClickable: Boolean? = null
        private set

    public fun className(value: String) {
        className = value
    }

    public fun isClickable(value: Boolean) {
        isClickable = value
    }
}
