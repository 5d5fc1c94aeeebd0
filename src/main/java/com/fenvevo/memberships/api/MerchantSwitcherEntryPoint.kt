/*
 * Entry points for the switcher check; OTHER_SCREEN is the default argument.
 */
package com.fenvevo.memberships.api

public enum class MerchantSwitcherEntryPoint {
    HOME_SCREEN,
    MORE_MENU_SCREEN,
    PROFILE_SCREEN,
    OTHER_SCREEN
}
