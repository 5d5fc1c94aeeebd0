package com.fenvevo.permissions.api

@Suppress("EnumNaming")
enum class MerchantAppPermissionKey(override val key: String) : PermissionKey {
    /**
     * The key string, not the constant name, identifies the permission. Renaming a constant keeps
     * its key, but valueOf and anything stored by name would break. Inserting a constant shifts
     * the ordinals of all constants after it.
     */
    ADMIN("admin"),
    OWNER("owner"),

    // Cash payment method
    PAYMENT_METHODS_CASH_ACCESS("pos-settings_payment-methods-cash_get"),

    /**
     * Declared before CASH_MANAGEMENT_UPDATE, which has the same key, so a first-match search over
     * entries by key returns this constant. Reordering the two changes that result.
     */
    POS_SETTINGS_CASH_MANAGEMENT_UPDATE("pos-settings_cashmgt_update"),
    POS_SETTINGS_CASH_PAYMENT_UPDATE("pos-settings_cash-payment_update"),

    // Cash Management
    POS_CASH_MANAGEMENT_VIRTUAL_DRAWERS_CREATE("pos-cashmgt_virtualdrawers_create"),
    POS_CASH_MANAGEMENT_VIRTUAL_DRAWERS_UPDATE("pos-cashmgt_virtualdrawers_update"),
    POS_CASH_MANAGEMENT_STATE_ACCESS("pos-cashmgt_state_get"),
    POS_CASH_MANAGEMENT_MOVEMENTS_CREATE("pos-cashmgt_movements_create"),
    POS_CASH_MANAGEMENT_DRAWER_OPEN("pos-cashmgt_drawer_open"),

    // These share their keys with POS_SETTINGS_CASH_MANAGEMENT_UPDATE
    // and POS_SETTINGS_CASH_PAYMENT_UPDATE
    CASH_MANAGEMENT_UPDATE("pos-settings_cashmgt_update"),
    /**
     * Because two constants share one key, mapping a key back to a constant is not one-to-one.
     * associateBy on key keeps the last one declared, which is this constant.
     */
    CASH_PAYMENT_UPDATE("pos-settings_cash-payment_update"),

    // Sales Period
    POS_SETTINGS_SALES_PERIOD_UPDATE("pos-settings_sales-period_update"),
    POS_SALES_PERIOD_STATE_ACCESS("pos-sales-period_state_get"),
    POS_SALES_PERIOD_START("pos-sales-period_periods_create"),
    POS_SALES_PERIOD_END("pos-sales-period_periods_update"),
    POS_SALES_PERIOD_GET_DATA("pos-sales-period_periods_get"),

    // PIN code
    POS_PIN_CODE_ENABLE_FEATURE_ACCESS("pos-settings_pos-pin-access_update"),
    /**
     * This key lies outside the pos- prefix its neighbours use. Keys are not derived from names or
     * section headings, so each string must be copied exactly.
     */
    POS_PIN_CODE_CAN_SWITCH_USER("members_delegate"),
    /**
     * The cart discount keys use the shopping-cart prefix, even though they sit under the PIN code
     * heading.
     */
    POS_ITEM_DISCOUNT_ACCESS("shopping-cart_item-discount_add"),
    POS_CART_DISCOUNT_ACCESS("shopping-cart_cart-discount_add"),

    // Catalog
    CATALOG_MODIFIERS_READ("catalog_modifiers_read"),
    CATALOG_MODIFIERS_CREATE("catalog_modifiers_create"),
    CATALOG_MODIFIERS_DELETE("catalog_modifiers_delete"),
    CATALOG_MODIFIERS_UPDATE("catalog_modifiers_update"),
    CATALOG_CATEGORIES_CREATE("catalog_categories_create"),
    CATALOG_CATEGORIES_READ("catalog_categories_read"),
    CATALOG_CATEGORIES_UPDATE("catalog_categories_update"),
    CATALOG_CATEGORIES_DELETE("catalog_categories_delete"),
    CATALOG_ITEMS_CREATE("catalog_items_create"),
    CATALOG_ITEMS_DELETE("catalog_items_delete"),
    CATALOG_ITEMS_READ("catalog_items_read"),
    CATALOG_ITEMS_UPDATE("catalog_items_update"),
    CATALOG_OPTIONS_CREATE("catalog_options_create"),
    CATALOG_OPTIONS_DELETE("catalog_options_delete"),
    CATALOG_OPTIONS_READ("catalog_options_read"),
    CATALOG_OPTIONS_UPDATE("catalog_options_update"),
    CATALOG_PRESET_DISCOUNT_CREATE("catalog_preset-discount_create"),
    CATALOG_PRESET_DISCOUNT_READ("catalog_preset-discount_read"),

    // Micro catalog / discounts
    BASIC_DISCOUNT_ACCESS("basic_discount_access"),
    BASIC_DISCOUNT_EDIT("basic_discount_edit"),

    // Deposits
    CATALOG_DEPOSITS_READ("catalog_deposits_read"),
    CATALOG_DEPOSITS_CREATE("catalog_deposits_create"),
    CATALOG_DEPOSITS_DELETE("catalog_deposits_delete"),
    CATALOG_DEPOSITS_UPDATE("catalog_deposits_update"),

    // Config
    TAXES_CONFIGS_UPDATE("taxes_configs_update"),
    TAXES_CONFIGS_READ("taxes_configs_read"),
    TAXES_RATES_UPDATE("taxes_rates_update"),
    TAXES_RATES_CREATE("taxes_rates_create"),
    TAXES_RATES_DELETE("taxes_rates_delete"),
    TAXES_RATES_READ("taxes_rates_read"),

    // Inventory
    CATALOG_INVENTORY_EDIT("catalog_inventory_edit"),
    CATALOG_INVENTORY_ACCESS("catalog_inventory_access"),
    INVENTORY_ALL_READ("inventory_all_read"),

    GIFT_CARD_CREATE("gift-cards_create"),

    // Payment links
    PAYMENT_LINKS_ACCESS("payment-links_access"),
    PAYMENT_LINKS_CREATE("payment-links_create"),
    PAYMENT_LINKS_EDIT("payment-links_edit"),
    PAYMENT_LINKS_VIEW("payment-links_view"),

    // Virtual Terminal
    VIRTUAL_TERMINAL_ACCESS("create_moto_payments"),

    /*
     * Payout settings
     */
    PAYOUT_SETTINGS_EDIT("settings_payouts_edit"),

    /**
     * Allows to create a new bank account.
     */
    PAYOUT_SETTINGS_BANK_ACCOUNTS_CREATE("settings_payouts_bank-accounts_create"),

    /**
     * Allows to overwrite the bank account.
     */
    PAYOUT_SETTINGS_BANK_ACCOUNTS_UPDATE("settings_payouts_bank-accounts_update"),

    /**
     * Allows to delete a bank account.
     */
    PAYOUT_SETTINGS_BANK_ACCOUNTS_DELETE("settings_payouts_bank-accounts_delete"),

    /**
     * Allows seeing and change the frequency of payout reports.
     */
    PAYOUT_REPORT_GET("reporting_payout-report_get"),
    FEE_INVOICE_GET("reporting_fee-invoice_get"),
    PAYOUT_REPORT_RECEIVABLE_BALANCE_GET("reporting_receivable-balance_get"),
    /**
     * Named as a report permission, but its key sits under settings_payouts, alongside
     * PAYOUT_SETTINGS_EDIT.
     */
    PAYOUT_REPORT_SETTINGS_UPDATE("settings_payouts_reports_update"),

    PAYOUTS_HISTORY_LIST("payouts_payouts_list"),

    /**
     * Gives user with merchant role read access to full transaction list of the account. Note that user still needs
     * read access to the account itself to access the endpoint.
     */
    TRANSACTIONS_HISTORY_LIST("full_transaction_history_view"),

    /**
     * Access to list all the reports at once
     */
    REPORTING_REPORTS_LIST("reporting_reports_list"),

    /**
     * Access to the list of reports subscription
     */
    REPORTING_MY_REPORTS_LIST("reporting_my-reports_list"),

    /**
     * - to see the list of sent e-mail receipts
     * - download sent receipts
     * - manually resend receipts
     */
    PAYMENT_RECEIPTS_GET("receipts_payment-receipts_get"),

    /**
     * - configure e-mail receipt default settings
     * - enable/disable e-mail receipts for specific transactions or for payments in general
     */
    PAYMENT_RECEIPTS_CREATE("receipts_payment-receipts_create"),

    CUSTOMERS_READ("customers_read"),
    LOYALTY_ACCESS("loyalty_access"),
    INVOICING_ACCESS("invoicing_access"),
    GIFT_CARDS_ACCESS("gift-cards_access"),
    EXPENSES_ACCESS("expenses_access"),
    ONLINE_STORE_ACCESS("online-store_access"),
    BOOKINGS_ACCESS("bookings_access"),
    IAM_ACCESS("iam_access"),

    /**
     * Allows reading payment processing fees per payment method for a payment
     */
    PAYMENT_PROCESSING_FEES_READ("fees_read"),
}
