package com.zalsavel.ui.components.message

/**
 * Deprecated - There is no difference design between STATIC and INTERACTIVE, meaning the type does not have any implications on design or behaviour.
 */
@Deprecated(message = "There is no longer design differences for this component. Setting component type will not affect component design or behavior")
enum class OttoMessageComponentTypes(val value: Int) {
    STATIC(0),
    INTERACTIVE(1);

    companion object {
        /**
         * Unknown integers resolve to STATIC, e.g. 5 gives STATIC.
         */
        fun findByValue(value: Int): OttoMessageComponentTypes {
            values().firstOrNull { it.value == value }?.let {
                return it
            }
            return STATIC
        }
    }
}
