/*
 * Enumerates where customer support was opened from, each with its raw string, and maps raw
 * strings back to entries.
 */
package com.fenvevo.base.common.customersupport

enum class SupportEntryPointOrigin(val rawValue: String) {
  HOME("home_screen"),
  PROFILE("main_profile"),
  PAYOUT_DETAILS("payout_details"),
  PAYOUTS("payouts"),
  PAYOUT_BANK_ACCOUNT("payout_bank_account"),
  PAYMENT_PROCESSING_FEES("payment_processing_fees"),
  PAYOUT_SETTINGS("payout_settings"),
  BANK("bank"),
  DEEP_LINK("deep_link"),
  REPORTS_INSIGHTS("reports_insights"),
  TAP_TO_PAY_TUTORIAL("tap_to_pay_tutorial"),
  HOME_LIST_ITEM("home_list_item"),
  NAVIGATION_ITEM("home_navigation_item"),
  PRIORITY_LANDING("priority_landing"),
  DASHBOARD_WEBVIEW("dashboard_webview"),
  COMODATO("comodato"),
  ;

  companion object {
    /**
     * Exact, case-sensitive match on rawValue: "home_screen" gives HOME, while "HOME" or an
     * unknown string gives null.
     */
    fun fromString(origin: String): SupportEntryPointOrigin? =
      entries.find { it.rawValue == origin }
  }
}
