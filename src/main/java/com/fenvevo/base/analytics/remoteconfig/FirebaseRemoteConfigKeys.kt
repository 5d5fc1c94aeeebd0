/*
 * Gathers the string keys under which the app's remote configuration values are looked up, each as
 * a compile-time constant on one object. Callers pass these strings to whatever reads the remote
 * configuration, so only the string value matters at runtime; the constant name is just how Kotlin
 * code refers to it. The object holds no state, defaults or parsing, and its members can be used
 * in any order.
 */
package com.fenvevo.base.analytics.remoteconfig

/**
 * Every member is a const val, so the compiler copies the string into each use site; a module
 * compiled against an older copy keeps the old string until it is rebuilt, which matters whenever
 * a value is changed.
 */
object FirebaseRemoteConfigKeys {
    /**
     * The value, not the constant name, is what gets matched, and the two do not always line up:
     * here METHODS_ENABLED maps to a key of the same wording, but further down REPORTS_ENABLED
     * maps to reports_web_view_experiment, so check the string before relying on the name.
     */
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_METHODS_ENABLED =
        "payment_links_methods_enabled"
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_BOLETO_ACTIVE =
        "payment_links_methods_boleto_active"

    /**
     * A constant name ending in PROMO, COUNTRIES or ENABLED says nothing about the type of the
     * stored value; how each key's value is parsed is decided by the code that reads it, not here.
     */
    const val REMOTE_CONFIG_KEY_INVOICES_ONLINE_PAYMENTS_PROMO =
        "invoices_online_payments_increase_tpv"
    const val REMOTE_CONFIG_KEY_INVOICES_SUPPORTED_COUNTRIES =
        "invoices_supported_countries"
    const val REMOTE_CONFIG_KEY_INVOICES_SUBSCRIPTION_PLANS_PROMO =
        "invoices_subscription_plans_promo"
    const val REMOTE_CONFIG_KEY_E_INVOICES_ENABLED =
        "e_invoices_enabled"

    /**
     * Changing a value, as the _v2 suffix here shows, makes every reader look up a different key
     * altogether; whatever was configured under the earlier key is no longer read through this
     * constant.
     */
    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_CUSTOMER_FEES_ACTIVE =
        "payment_links_customer_fees_available_v2"
    const val REMOTE_CONFIG_KEY_MERGED_CHECKOUT_CALLS =
        "merged_checkout_calls"
    const val REMOTE_CONFIG_KEY_ACTIVATION_CODE_COUNTRIES =
        "merchant_activation_code_countries"

    const val REMOTE_CONFIG_KEY_FISKALY_ACTIVATION_FLOW_ENABLED =
        "fiskaly_activation_flow_enabled"

    /**
     * Value and name diverge here too: APP_REVIEW_ENABLED looks up a key ending in _prompt rather
     * than one ending in _enabled.
     */
    const val REMOTE_CONFIG_KEY_APP_REVIEW_ENABLED =
        "sumup_app_review_prompt"
    const val REMOTE_CONFIG_KEY_TAX_MANAGEMENT_ENABLED =
        "tax_management_latam"

    const val REMOTE_CONFIG_KEY_CASH_ADVANCE_TILE_ENABLED =
        "cash_advance_tile_enabled"

    const val REMOTE_CONFIG_KEY_CURRENCY_ON_BALANCE_TILE_ENABLED =
        "currency_on_ba_tile_enabled"

    const val REMOTE_CONFIG_KEY_BA_ACTIVATION_BANNER_ENABLED =
        "sumup_android_home_screen_ba_activation_banner"

    const val REMOTE_CONFIG_KEY_MODULAR_ACTIVATION_BANNER_ENABLED =
        "sumup_ba_modular_activation_banner"

    /**
     * This is a separate key from the qr_code_activation_enabled value further down; the two
     * strings share no entry.
     */
    const val REMOTE_CONFIG_KEY_QR_MANAGEMENT_ENABLED =
        "qr_code_management_enabled_v2"

    const val REMOTE_CONFIG_KEY_DASHBOARD_COOKIE_AUTH =
        "dashboard_cookie_auth_enabled"
    const val REMOTE_CONFIG_KEY_REPORTS_ENABLED =
        "reports_web_view_experiment"
    const val REMOTE_CONFIG_KEY_CASH_ADVANCE_ENABLED =
        "cash_advance_enabled"

    const val REMOTE_CONFIG_KEY_POS_LITE_NAVIGATION =
        "pos_first_navigation_enabled"

    const val REMOTE_CONFIG_KEY_POS_USE_SALES_RECEIPTS =
        "pos_use_sales_receipts"

    const val REMOTE_CONFIG_KEY_SUMUP_BANK =
        "sumup_bank_enabled"

    const val REMOTE_CONFIG_KEY_BANK_PIX_BR =
        "bank_pix_enabled"

    const val REMOTE_CONFIG_KEY_SUMUP_CONNECT_ENABLED =
        "sumup_connect_enabled"

    const val REMOTE_CONFIG_KEY_SIDE_NAVIGATION_ON_TABLET =
        "use_side_navigation_on_tablet"

    const val REMOTE_CONFIG_KEY_DONATE_ENABLED =
        "donate_enabled"

    const val REMOTE_CONFIG_KEY_ZREPORTS_ENABLED =
        "zreports_enabled"

    const val REMOTE_CONFIG_KEY_TRANSACTION_SEARCH =
        "transaction_search"

    const val REMOTE_CONFIG_KEY_REFERRALS_TOUCH_POINT =
        "referrals_touchpoint"

    const val REMOTE_CONFIG_KEY_REFERRALS_SHARE_IMAGE =
        "referrals_share_image"

    const val REMOTE_CONFIG_KEY_REFERRALS_BUTTON_TITLE_VARIANT =
        "referrals_button_title_variant"

    const val REMOTE_CONFIG_KEY_ONLINE_STORE_CONFIGURATION =
        "online_store_configuration"

    const val REMOTE_CONFIG_KEY_ONLINE_STORE_AVAILABILITY =
        "online_store_availability"

    const val REMOTE_CONFIG_KEY_VIRTUAL_TERMINAL_IN_CHECKOUT_ENABLED =
        "virtual_terminal_checkout_v2"

    const val REMOTE_CONFIG_KEY_VIRTUAL_TERMINAL_IN_SETTINGS =
        "virtual_terminal_settings"

    const val REMOTE_CONFIG_OBSERVABILITY_LIB_ENABLED =
        "observabilitykit_enabled"

    const val REMOTE_CONFIG_MIXPANEL_TRACKING_ENABLED =
        "mixpanel_tracking_enabled"

    const val REMOTE_CONFIG_SUPER_APP_BALANCE_BANK_TILE_TYPE =
        "super_app_balance_bank_tile_type"

    const val REMOTE_CONFIG_SUPER_APP_KYC_BANNER_TYPE =
        "super_app_kyc_banner_type"

    /**
     * These two values keep mixed case; a lookup by string matches only the exact characters, so
     * they must not be lower-cased to fit the snake_case style of the rest.
     */
    const val REMOTE_CONFIG_KEY_ONLINE_IS_HIDING_TNC_CONFIGURATION =
        "online_store_isHidingTnC"

    const val REMOTE_CONFIG_KEY_ONLINE_STORE_IS_PAYMENT_SETTINGS_VISIBLE_CONFIGURATION =
        "online_store_isPaymentSettingsVisible"

    /**
     * Written on one line unlike most neighbours; the layout has no effect, since only the string
     * value is compiled in.
     */
    const val REMOTE_CONFIG_KEY_ACCESS_TOKEN_VALIDITY_BACKOFF = "access_token_validity_backoff"

    const val REMOTE_CONFIG_KEY_AB_TESTING_CASHFLOW_MANAGER_TITLE =
        "sumup_ab_bank_cashflow_manager_title"

    const val REMOTE_CONFIG_KEY_DEVICES_AND_MFA_PENDING_CHALLENGES =
        "devices_and_mfa_pending_challenges"

    const val REMOTE_CONFIG_KEY_CASHFLOW_MANAGER_BANNER_ENABLED =
        "sumup_bank_cashflow_manager_banner"

    const val REMOTE_CONFIG_KEY_INBOX_MOBILE = "mobile_inbox_poc_enabled"

    const val REMOTE_CONFIG_KEY_BANK_OVERVIEW_ENABLED =
        "sumup_bank_overview_enabled"

    const val REMOTE_CONFIG_KEY_SERVICE_ACCOUNT_DETAIL_ENABLED =
        "sumup_bank_service_account_details_enabled"

    const val REMOTE_CONFIG_KEY_BANK_EU_CARD =
        "sumup_bank_eu_card"

    const val REMOTE_CONFIG_KEY_BANK_EU_CARD_SCA =
        "sumup_bank_eu_card_sca"

    const val REMOTE_CONFIG_KEY_BANK_EU_BA_LOGIN =
        "sumup_bank_eu_ba_login"

    const val REMOTE_CONFIG_KEY_BANK_EU_BANK_MOBILE =
        "sumup_bank_eu_bank_mobile"

    /**
     * The block below shares one prefix on its values; new values must stay unique, since two
     * constants with the same string would read the same entry.
     */
    const val REMOTE_CONFIG_KEY_BANK_BR_KYC =
        "sumup_bank_br_kyc"

    const val REMOTE_CONFIG_KEY_BANK_BR_KYC_UNICO =
        "sumup_bank_br_kyc_unico"

    const val REMOTE_CONFIG_KEY_BANK_BR_OPEN_BANKING =
        "sumup_bank_br_open_banking_enabled"

    const val REMOTE_CONFIG_KEY_BANK_BR_CARD_URL =
        "sumup_bank_br_card_url"

    const val REMOTE_CONFIG_KEY_BANK_BR_OUTDATED_FIELDS =
        "sumup_bank_br_outdated_fields"

    /**
     * Compare with BR_BANK_INTEREST_ON_BALANCE near the end: its value puts the bank and br words
     * in the other order and lacks hide, so the two are different keys despite the similar names.
     */
    const val REMOTE_CONFIG_KEY_BANK_BR_HIDE_INTEREST_ON_BALANCE =
        "sumup_bank_br_hide_interest_on_balance"

    const val REMOTE_CONFIG_KEY_BANK_BR_ACCOUNT_TILE_EVERYONE =
        "sumup_bank_br_account_tile_everyone"

    const val REMOTE_CONFIG_KEY_BANK_BR_NEW_INTEREST_API =
        "sumup_bank_br_new_interest_api"

    const val REMOTE_CONFIG_KEY_BANK_BR_VERIFICATION_TILE =
        "sumup_bank_br_verification_tile"

    const val REMOTE_CONFIG_KEY_BANK_BR_SETTINGS =
        "sumup_bank_br_settings"

    const val REMOTE_CONFIG_KEY_SUPPORT_HOME_ITEM =
        "support_home_item_enabled"

    const val REMOTE_CONFIG_KEY_SUPPORT_PAYOUT_DETAILS_BUTTON =
        "support_payouts_detail_button_enabled"

    /**
     * The enabled key and the title key are separate entries; a value set under one is not seen
     * through the other.
     */
    const val REMOTE_CONFIG_KEY_SETTINGS_BADGES_ENABLED =
        "settings_badges_enabled"
    const val REMOTE_CONFIG_KEY_SETTINGS_BADGES_TITLES =
        "settings_badges_title"

    const val REMOTE_CONFIG_PAYMENT_LINKS_REUSABLE_LINKS_AVAILABLE =
        "reusable_links_available"

    const val REMOTE_CONFIG_PAYMENT_LINKS_SMS_FROM_DETAILS =
        "payment_links_sms_from_details_available"

    const val REMOTE_CONFIG_PAYMENT_LINKS_CREATION_FLOW =
        "payment_links_creation_flow"

    const val REMOTE_CONFIG_KEY_SALES_USE_SALES_PLATFORM_READ = "sales_use_sales_platform_read"

    /**
     * The support keys from here drop the REMOTE_CONFIG_KEY_ prefix; the prefix is only part of
     * the Kotlin name and has no effect on lookup. Two of these values start with upper-case IDS,
     * which must be kept as is.
     */
    const val SUPPORT_IDS_LOADING_SCREEN = "IDS_service_option_loading_enabled"

    const val SUPPORT_WHATSAPP_IT = "support_whatsapp_it_enabled"

    const val SUPPORT_TAB_PHONE_BY_COUNTRY = "support_phone_number_by_country"

    const val SUPPORT_IDS_PROGRESS_BAR = "IDS_progress_bar_enabled"

    const val SUPPORT_SCREEN_CONFIG = "support_screen_configuration"

    const val SUPPORT_DECISION_TREE_CONFIG = "support_decision_tree"

    const val SUPPORT_DEVICE_TROUBLESHOOTING_CONFIG = "support_device_troubleshooting"

    /**
     * The value offline_messages carries no support_ prefix even though the constant name does, so
     * searching values by that prefix will miss it.
     */
    const val SUPPORT_OFFLINE_MESSAGE_CONFIG = "offline_messages"
    const val SUPPORT_NEW_LIMIT = "support_limit_enabled"
    const val SUPPORT_TAB_NEW_DESIGN_CONFIG = "support_tab_new_design_enabled"
    const val SUPPORT_TAB_CALL_US_CONFIG = "support_call_us_enabled"

    const val REMOTE_CONFIG_KEY_SUMMARY_BOX = "summary_box_enabled"

    const val REMOTE_CONFIG_BA_CR_BUNDLE_ENABLED = "ba_cr_bundle_promo_campaign_enabled"

    const val REMOTE_CONFIG_SMART_TIPPING = "smart_tipping"

    const val REMOTE_CONFIG_KEY_PROPER_BT_DISCONNECT = "proper_bt_disconnect"

    /**
     * The constant uses a FEATURE_ prefix and its value ends in _disabled, the opposite wording to
     * most keys here; which stored value turns the mode off is left to the reading code.
     */
    const val FEATURE_TABLET_UNIFIED_MODE_DISABLED = "tablet_unified_mode_disabled"

    const val REMOTE_CONFIG_KEY_CATALOG_MULTIDIMENSIONAL_VARIANTS =
        "catalog_multidimensional_variants"

    const val REMOTE_CONFIG_CARD_ACTIVATION_ABC_TEST = "card_activation_a_b_test"

    const val REMOTE_CONFIG_KEY_LATAM_BANK_TRANSFER_FUNDS =
        "sumup_latam_bank_transfer_funds"

    const val REMOTE_CONFIG_KEY_PIX_QR_CODE_ENABLED =
        "pix_qr_code_enabled"

    const val REMOTE_CONFIG_KEY_BANK_BR_PIX_CAMPAIGN =
        "sumup_bank_br_pix_campaign"

    const val REMOTE_CONFIG_KEY_BANK_BR_PIX_BRANCH_ACCOUNT_ENABLED =
        "sumup_bank_br_pix_branch_account_enabled"

    const val REMOTE_CONFIG_KEY_BANK_BR_PIX_OUT_ENABLED =
        "sumup_bank_br_pix_out_enabled"

    const val REMOTE_CONFIG_KEY_BANK_TILE_RESILIENCE =
        "sumup_bank_tile_resilience"

    const val REMOTE_CONFIG_KEY_UPDATE_FACTORY_CONFIG = "update_factory_config"

    const val REMOTE_CONFIG_KEY_BUSINESS_ACCOUNT_ACTIVATION_FLOW_ENABLED =
        "need_ba_activation_funnel"

    const val REMOTE_CONFIG_KEY_APP_REVIEW_PROFILE_SETTINGS =
        "rate_the_app_profile_settings"

    const val REMOTE_CONFIG_BANK_UPCOMING_PAYMENT =
        "sumup_bank_upcoming_payment"

    const val REMOTE_CONFIG_KEY_BUSINESS_ACCOUNT_BUTTONS_ACTIONS_ENABLED =
        "sumup_business_account_buttons_actions_enabled"

    const val REMOTE_CONFIG_KEY_BUSINESS_ACCOUNT_INSIGHTS_BUTTON_ACTION_ENABLED =
        "sumup_business_account_insight_button_action_enabled"

    const val REMOTE_CONFIG_KEY_BANK_BR_CHANGE_PAYOUT =
        "sumup_bank_br_change_payout"

    const val REMOTE_CONFIG_KEY_BANK_BR_SHOULD_ORDER_A_NEW_CARD =
        "sumup_bank_br_should_order_a_new_card"

    const val REMOTE_CONFIG_KEY_EXPENSES_ENABLED =
        "expenses_enabled"

    const val REMOTE_CONFIG_KEY_EXPENSES_AVAILABLE_COUNTRIES =
        "expenses_available_countries"

    const val REMOTE_CONFIG_KEY_CREATE_BUSINESS_ACCOUNT_ENABLED =
        "ba_create_account_natively_android"

    const val REMOTE_CONFIG_KEY_BUSINESS_ACCOUNT_HIDE_BALANCE_ENABLED =
        "sumup_business_account_hide_balance_enabled"

    const val REMOTE_CONFIG_KEY_PUBLIC_BUSINESS_PROFILE_ENABLED =
        "public_business_profile_enabled"

    const val REMOTE_CONFIG_KEY_PUBLIC_BUSINESS_PROFILE_NEW_INTRO_ENABLED =
        "public_business_profile_new_intro_enabled"

    const val REMOTE_CONFIG_KEY_ITEM_CATALOG_UNIFIED_CHECKOUT_MODE_DEFAULT =
        "item_catalog_unified_checkout_mode_default"

    const val REMOTE_CONFIG_KEY_PAYPAL_SUPPORTED_COUNTRIES =
        "paypal_supported_countries"

    const val REMOTE_CONFIG_VOUCHER_UNIFIED_TERMS_AND_CONDITIONS_ENABLED =
        "vouchers_unified_terms_and_conditions_enabled"

    const val REMOTE_CONFIG_ALWAYS_LOAD_CATALOG =
        "items_always_load_catalog"

    const val REMOTE_CONFIG_KEY_PAYMENT_LINKS_PIX_DEFAULT_ENABLED =
        "payment_links_pix_default_enabled"

    /**
     * The version lives in the value, not the constant name, so every caller using this constant
     * moves to the new key together once rebuilt.
     */
    const val REMOTE_CONFIG_KEY_PAYOUT_SETTINGS =
        "payout_settings_v2"

    const val REMOTE_CONFIG_KEY_BANK_BR_ACCOUNT_TILE =
        "sumup_bank_br_account_tile"

    const val REMOTE_CONFIG_QR_CODE_ACTIVATION =
        "qr_code_activation_enabled"

    /**
     * Near twin of BR_HIDE_INTEREST_ON_BALANCE above, with bank and br swapped; both strings must
     * stay exactly as written to keep reading their own entries.
     */
    const val REMOTE_CONFIG_KEY_BR_BANK_INTEREST_ON_BALANCE =
        "sumup_br_bank_interest_on_balance"

    const val REMOTE_CONFIG_KEY_BR_DIGITAL_PAYMENTS_MARKETPLACE =
        "br_digital_payments_marketplace"

    /**
     * The last key also carries a _v2 suffix; a new key means another const val here with a value
     * not used by any other member, since all values in the object are currently distinct.
     */
    const val REMOTE_CONFIG_FEES_CALCULATOR_WEB_VIEW =
        "br_fee_calculator_webview_v2"
}
