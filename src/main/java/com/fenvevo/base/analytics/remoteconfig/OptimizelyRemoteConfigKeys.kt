/*
 * Holds string keys as compile-time constants in one object, so each key is spelled once and
 * referenced by name elsewhere. Every value is distinct, and a name often does not spell its
 * value: prefixes, word order and wording vary, so the string itself is what must match. Because
 * const val is inlined at each use site, a changed value takes effect only in code compiled
 * against it.
 */
package com.fenvevo.base.analytics.remoteconfig

object OptimizelyRemoteConfigKeys {

    /**
     * Some keys end in a dotted suffix such as .configuration while others are bare; the suffix is
     * part of the key string and is not added anywhere here.
     */
    const val PRODUCT_TOOLS_CONFIG = "superapp_product_tools.configuration"
    const val SUPERAPP_TOOLS_TABLET = "superapp_tools_tablet.configuration"
    /**
     * These two card keys carry no bank_ prefix, unlike the bank keys that follow.
     */
    const val REMOTE_CONFIG_CARD_REPLACE_ANDROID = "card_replace_android"
    const val REMOTE_CONFIG_CARD_CANCEL_ANDROID = "card_cancel_android"
    const val REMOTE_CONFIG_CARD_ONLY_COUNTRIES = "bank_card_only_countries"
    const val REMOTE_CONFIG_BANK_NON_PERSONALISED_CARDS = "bank_non_personalised_cards"
    const val BANK_BR_BILL_DDA_SEARCHER_ENABLED = "bank_br_bill_dda_searcher_enabled"
    const val BANK_MED_SELF_SERVE_ENABLED = "bank_br_med_self_service_enabled"
    const val BANK_IS_PIX_AUTOMATIC_ENABLED = "bank_pix_automatic_enabled"
    /**
     * The value starts with native_ and says debits, with neither the bank_ prefix nor the enabled
     * suffix the name suggests.
     */
    const val BANK_DIRECT_DEBIT_MANAGEMENT_ENABLED = "native_direct_debits_management"
    const val REMOTE_CONFIG_BANK_CLICK_TO_PAY = "bank_click_to_pay_enabled"
    const val REMOTE_CONFIG_BANK_WHITELABEL_OPEN_FINANCE = "bank_whitelabel_open_finance"
    const val REMOTE_CONFIG_BANK_OPEN_FINANCE_ENTRYPOINT = "bank_open_finance_entrypoint"
    const val REMOTE_CONFIG_BANK_RECIPIENT_MANAGEMENT = "bank_global_recipient_management"
    const val REMOTE_CONFIG_BANK_EU_CARD = "bank_eu_card"
    const val REMOTE_CONFIG_BANK_CL_DOWNLOAD_STATEMENT = "bank_cl_download_statement"
    /**
     * The value orders its words as enabled_detail_card, not as in the constant's name.
     */
    const val REMOTE_CONFIG_BANK_CL_ENABLED_CARD_DETAIL = "bank_cl_enabled_detail_card"
    const val REMOTE_CONFIG_BANK_CL_3DS = "bank_cl_3ds"
    /**
     * The leading and trailing underscores belong to the key and must be kept exactly.
     */
    const val REMOTE_CONFIG_BANK_EXPENSES_OCR_ATTACHMENTS_ENABLED =
        "_bank_mxp_expenses_ocr_attachments_"
    const val REMOTE_CONFIG_BANK_REWARDS_ENABLED = "bank_rewards_enabled"
    /**
     * The value is latam_full_credit_card, with no bank_ prefix.
     */
    const val REMOTE_CONFIG_BANK_IS_FULL_CREDIT_CARD_ENABLED = "latam_full_credit_card"
    const val REMOTE_CONFIG_BANK_GPAY_TOPUP_ENABLED = "bank_gpay_topup_enabled"

    const val REMOTE_CONFIG_BANK_ALLOW_PIX_KEY_GENERATION_FOR_CNPJ =
        "bank_allow_pix_key_generation_for_cnpj"
    const val SUPERAPP_HOMESCREEN_QUICK_ACTIONS_CONFIG =
        "superapp_quick_actions_hs_revamp.configuration"
    const val SUPERAPP_HOMESCREEN_REVAMP = "superapp_homescreen_revamp"
    const val SUPERAPP_HARDWARE_DEVICE_AVAILABILITY = "superapp_hardware_device_availability"
    /**
     * superapp_ is one word here, while the lending and loyalty keys below use super_app_, so the
     * two prefixes are not interchangeable.
     */
    const val SUPERAPP_FTU_GOALS_IN_APP = "superapp_ftu_goals_in_app"
    const val SUPERAPP_FTU_GOALS_POLLING_CONFIG = "superapp_ftu_goals_polling_config.configuration"
    const val HOME_PREMIUM_SUPPORT_FEATURE_TOGGLE = "superapp_homescreen_premium_support"

    const val REMOTE_PROMOTION_RANKING_ENABLED = "promotion_ranking_enabled"
    const val REMOTE_CONFIG_PROMOTION_RANKING = "promotion_rotation.configuration"

    const val REMOTE_CONFIG_TOOLS_CARD_READER_SETUP_SCREEN_ENABLED =
        "tools_card_reader_setup_screen_enabled"
    const val EU_CARD_OVERVIEW_V2_DESIGN = "android_eu_card_management_v2"

    const val REMOTE_CONFIG_HS_PROMO_STORY_LENDING_WITHOUT_OFFER_ENABLED =
        "super_app_homescreen_lending_promotion_without_offer_experiment"

    /**
     * Only the other lending key contains without_offer; this one has no with_offer segment, so
     * the two differ by that one part.
     */
    const val REMOTE_CONFIG_HS_PROMO_STORY_LENDING_WITH_OFFER_ENABLED =
        "super_app_homescreen_lending_promotion_experiment"

    const val REMOTE_CONFIG_REWARD_HISTORY_REVAMP_KEY =
        "superapp_raf_reward_history_revamp"

    const val REVIEW_MANAGER_CONFIGURATION = "rating_kit.configuration"

    const val TOOLS_GLOBAL_LOYALTY_ENABLED = "super_app_show_global_loyalty_dashboard"

    const val BR_CARD_ORDER_SHIPPING_ADDRESS = "br_card_order_shipping_address"

    const val BANK_CL_SERVICES_TAB_ENABLED = "bank_cl_services_tab_enabled"

    const val BANK_IS_CASH_DEPOSITS_ENABLED = "bank_cash_deposits_enabled"
    const val REMOTE_CONFIG_BANK_OVERVIEW_BANNER_CAROUSEL_ENABLED =
        "bank_overview_banner_carousel"

    const val REMOTE_CONFIG_BANK_OVERVIEW_RECEIVABLE_BALANCE_ENABLED =
        "bank_overview_receivable_balance_enabled"

    /**
     * The value wraps the name's words in is_ and _enabled.
     */
    const val REMOTE_CONFIG_BANK_EU_EXPIRING_CARDS_PROMINENCE =
        "bank_is_expiring_cards_prominence_enabled"

    const val REMOTE_CONFIG_BANK_NEW_UPCOMING_PAYMENT_SCREEN =
        "bank_is_new_upcoming_payment_screen"

    /**
     * This key ends in .details rather than .configuration.
     */
    const val REMOTE_CONFIG_INFRA_NOTIFICATION_MESSAGE = "home_notification_message.details"

    const val BANK_IS_ACCOUNT_DETAILS_V2_ENABLED = "bank_account_details_v2_enabled"
    const val NEW_MULTIBALANCE_SHEET_ENABLED = "new_multibalance_sheet_enabled"

    const val BANK_CHOOSE_RECIPIENT_V2 = "bank_choose_recipient_v2"

    /**
     * This key ends in a camel-case segment, discountPercent, after the dot.
     */
    const val REMOTE_CONFIG_PAYOUT_PLUS_DISCOUNT = "payments_plus_promo.discountPercent"

    const val PROMOTIONS_REVAMP = "promotions_revamp"

    /**
     * The value begins with enable_ and has no bank_ prefix.
     */
    const val BANK_SPEND_CONTROLS_ENABLED = "enable_spend_controls"
    const val BANK_NEW_SEND_MONEY_NAVIGATION_ENABLED = "bank_new_send_money_navigation_enabled"
    /**
     * This key and the next differ only by the error_ segment.
     */
    const val BANK_LOG_EVENT_ERROR_FEATURE_FLAG = "bank_log_event_error_feature_flag"
    const val BANK_LOG_EVENT_FEATURE_FLAG = "bank_log_event_feature_flag"

    const val BANK_IBAN_SCANNER_ENABLED = "bank_iban_scanner_enabled"

    const val BANK_TILE_V2_ENABLED = "bank_tile_v2"

    const val IS_MULTI_BALANCES_SUBSCRIPTION_COVERED = "is_multi_balances_subscription_covered"

    const val PAYMENTS_BR_PIX_ON_CHECKOUT = "payments_br_pix_on_checkout"
    const val ACCOUNT_TAB_LATAM_FEATURE_TOGGLE = "account_tab_latam_enabled"
    const val SUPERAPP_SUMUP_GO_HOME_SCREEN = "superapp_sumup_go_home_screen"

    const val BANK_TRANSFER_LIMITS_ENABLED = "bank_transfer_limits"

    const val BANK_STABLE_COIN_CURRENCY_ENABLED = "bank_stable_coin_currency_enabled"

    const val PAYMENTS_BR_COMODATO_PROFILE_ITEM = "payments_br_comodato_profile_item"

    /**
     * The value ends in banner_home, not promo_banner.
     */
    const val PAYMENTS_BR_COMODATO_PROMO_BANNER = "payments_br_comodato_banner_home"

    /**
     * Extends the profile item key above with _badge; the two are separate keys.
     */
    const val PAYMENTS_BR_COMODATO_PROFILE_ITEM_BADGE = "payments_br_comodato_profile_item_badge"

    const val PLANS_PROFILE_SETTINGS_ENTRY_POINT = "subscriptions_profile_settings_entry_point"

    const val BANK_IS_IT_IBAN_MIGRATION_ENABLED = "bank_it_iban_migration_enabled"

    const val LEGAL_INFORMATION_CONFIG = "legal_information.configuration"

    const val BANK_SEND_MONEY_LIMITS_ENABLED = "bank_send_money_limits"

    const val BANK_SCHEDULED_BILL_PAYMENTS_BR_ENABLED = "bank_scheduled_bill_payments_br"

    const val BANK_VERIFICATION_OF_PAYEE_ENABLED = "bank_verification_of_payee_enabled"

    /**
     * The value reads bank_sort_payin_enabled; go by the string, not the constant's name.
     */
    const val BANK_AUTO_PAYIN_ENABLED = "bank_sort_payin_enabled"

    /**
     * lending is a prefix of lending_widget, but the two are separate keys.
     */
    const val LENDING = "lending"

    const val LENDING_WIDGET = "lending_widget"

    /**
     * The value is bank_pix_out_lending_credit, worded unlike the name.
     */
    const val BANK_IS_PIX_CREDIT_ENABLED = "bank_pix_out_lending_credit"
    const val REMOTE_CONFIG_TTP_STORIES = "ttp_stories_landing_page.configuration"
    const val BANK_NEW_HEADER_ENABLED = "bank_new_header_enabled"
    const val REMOTE_CONFIG_TAP_ON_PHONE_TUTORIAL = "tap_on_phone_tutorial"

    const val REMOTE_CONFIG_REFER_A_FRIEND = "refer_a_friend"
    const val REMOTE_CONFIG_REFERRAL_IN_APP_PROMPT = "referral_in_app_prompt"
    /**
     * The value is ubff_fleet_migration and shares no prefix with the constant's name.
     */
    const val BANK_NEW_BFF_FLEET_URL_ENABLED = "ubff_fleet_migration"
    const val UNIFIED_TOOLS_EXPERIENCE_ENTRY_POINT = "unified_tools_experience_entry_point"
    const val SALES_WIDGET = "sales_widget"
    const val REMOTE_CONFIG_SUBA_TILE_ENTRYPOINT = "bank_suba_tile_entrypoint"
    const val BANK_GLOBAL_TRANSACTION_HISTORY = "bank_global_transaction_history"
    const val BANK_BUSINESS_ACCOUNT_ORDER = "bank_business_account_order"
    /**
     * The value drops the enabled part of the name: identity_merchant_switcher.
     */
    const val REMOTE_CONFIG_IDENTITY_MERCHANT_SWITCHER_ENABLED = "identity_merchant_switcher"
    const val BANK_SEND_MONEY_TRANSFER_OPTIONS = "bank_send_money_transfer_options"
    const val BANK_PIX_PRECAUTIONARY_BLOCK = "bank_pix_precautionary_block"
}
