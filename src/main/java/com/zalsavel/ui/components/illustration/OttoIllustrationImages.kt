/*
 * Enumerates every illustration the component can show, each tied to one drawable resource, and
 * turns an integer attribute value into an entry by matching it against the entry's declaration
 * position. Because that position is the lookup key, the order of this list is part of the
 * contract with any layout that sets an image by number. Inserting, removing or sorting entries
 * renumbers everything after the change, while appending at the end leaves earlier numbers intact.
 * OttoIllustrationAttr calls findByValue with the parsed attribute, and OttoIllustration reads
 * drawableRes to inflate the vector.
 */
package com.zalsavel.ui.components.illustration

import androidx.annotation.DrawableRes
import com.torlatro.sdk.R

/**
 * drawableRes is handed to VectorDrawableCompat.create in OttoIllustration together with a theme
 * built from the chosen style, so the resources listed here are inflated as vector drawables whose
 * theme references follow that style.
 */
enum class OttoIllustrationImages(@DrawableRes val drawableRes: Int) {
    /**
     * Ordinal 0, the first entry: findByValue(0) returns ACCOUNT_SETTINGS, so an i_image value of
     * 0 selects this illustration.
     */
    ACCOUNT_SETTINGS(R.drawable.otto_illustration_android_account_settings),
    ADD_CUSTOMER(R.drawable.otto_illustration_android_add_customer),
    ALIPAY_WHATS_NEW(R.drawable.otto_illustration_android_alipay_whats_new),
    ALL_PAYMENTS_IN_ONE_PLACE(R.drawable.otto_illustration_android_all_payments_in_one_place),
    APPROVED(R.drawable.otto_illustration_android_approved),
    BACKOFFICE_FEATURES(R.drawable.otto_illustration_android_backoffice_features),
    BANK_DEPOSITS(R.drawable.otto_illustration_android_bank_deposits),
    BUILD_A_WEBSHOP(R.drawable.otto_illustration_android_build_a_webshop),
    BUSINESS_LOAN(R.drawable.otto_illustration_android_business_loan),
    CALENDAR(R.drawable.otto_illustration_android_calendar),
    /**
     * Ordinal 10. CALENDAR, CALENDAR_ONLY and CALENDAR_TIMER sit at 9, 10 and 11, so moving any of
     * them would change the numbers that select the others.
     */
    CALENDAR_ONLY(R.drawable.otto_illustration_android_calendar_only),
    CALENDAR_TIMER(R.drawable.otto_illustration_android_calendar_timer),
    CARDBOARD_BOX(R.drawable.otto_illustration_android_cardboard_box),
    CAREER_PROGRESSION(R.drawable.otto_illustration_android_career_progression),
    CASH_ADVANCE_COFFEE(R.drawable.otto_illustration_android_cash_advance_coffee),
    CASH_ADVANCE_GROW_YOUR_BUSINESS(R.drawable.otto_illustration_android_cash_advance_grow_your_business),
    CASH_REGISTER(R.drawable.otto_illustration_android_cash_register),
    CASH_REGISTER_CLOUD(R.drawable.otto_illustration_android_cash_register_cloud),
    CASH_REGISTER_CONNECT(R.drawable.otto_illustration_android_cash_register_connect),
    CASH_REGISTER_MEET_THE_DEMANDS(R.drawable.otto_illustration_android_cash_register_meet_the_demands),
    /**
     * Ordinal 20: counting from ACCOUNT_SETTINGS at 0, this is the twenty-first entry.
     */
    CASH_REGISTER_SMOOTHER_SECURE(R.drawable.otto_illustration_android_cash_register_smoother_secure),
    CATEGORIES_BACKOFFICE_2(R.drawable.otto_illustration_android_categories_backoffice_2),
    CERTIFICATES(R.drawable.otto_illustration_android_certificates),
    CHIP(R.drawable.otto_illustration_android_chip),
    CLOUD_UPLOAD(R.drawable.otto_illustration_android_cloud_upload),
    COUPONS(R.drawable.otto_illustration_android_coupons),
    DARK_MODE(R.drawable.otto_illustration_android_dark_mode),
    DESERT(R.drawable.otto_illustration_android_desert),
    DIGITAL_REFUNDS_AND_RECEIPTS(R.drawable.otto_illustration_android_digital_refunds_and_receipts),
    /**
     * E_COM_1 and E_COM_2 are ordinals 29 and 30, while ECOM_INTEGRATION, spelled without the
     * underscore, is 32. The numbers come from position in this list, not from any sorting of
     * names.
     */
    E_COM_1(R.drawable.otto_illustration_android_e_com_1),
    E_COM_2(R.drawable.otto_illustration_android_e_com_2),
    EASY_STAFF_MANAGEMENT(R.drawable.otto_illustration_android_easy_staff_management),
    ECOM_INTEGRATION(R.drawable.otto_illustration_android_ecom_integration),
    EMPLOYEE_SETUP_1(R.drawable.otto_illustration_android_employee_setup_1),
    EMPLOYEE_SETUP_2(R.drawable.otto_illustration_android_employee_setup_2),
    /**
     * EMPTY_STATE_1, EMPTY_STATE_2 and EMPTY_STATE_3 take ordinals 35, 36 and 37.
     */
    EMPTY_STATE_1(R.drawable.otto_illustration_android_empty_state_1),
    EMPTY_STATE_2(R.drawable.otto_illustration_android_empty_state_2),
    EMPTY_STATE_3(R.drawable.otto_illustration_android_empty_state_3),
    /**
     * ERROR_PAGE is ordinal 38 and GENERIC_ERROR further down is 47. They are separate entries
     * with separate drawables, and a lookup by number never falls back from one to the other.
     */
    ERROR_PAGE(R.drawable.otto_illustration_android_error_page),
    EXCHANGE(R.drawable.otto_illustration_android_exchange),
    FESTIVE(R.drawable.otto_illustration_android_festive),
    FINANCE(R.drawable.otto_illustration_android_finance),
    FIND_MORE(R.drawable.otto_illustration_android_find_more),
    FIST_BUMP(R.drawable.otto_illustration_android_fist_bump),
    FOOD_AND_DRINK_PLATE(R.drawable.otto_illustration_android_food_and_drink_plate),
    FOOD_AND_DRINK_SUSHI(R.drawable.otto_illustration_android_food_and_drink_sushi),
    FOOD_TRUCK(R.drawable.otto_illustration_android_food_truck),
    GENERIC_ERROR(R.drawable.otto_illustration_android_generic_error),
    GETTING_STARTED(R.drawable.otto_illustration_android_getting_started),
    GIFT_CARDS(R.drawable.otto_illustration_android_gift_cards),
    /**
     * Ordinal 50. GROWING_WITH_TORLATRO and its numbered variants occupy 50 to 53, and the digit
     * in a name is not its ordinal: GROWING_WITH_TORLATRO_1 resolves from value 51.
     */
    GROWING_WITH_TORLATRO(R.drawable.otto_illustration_android_growing_with_torlatro),
    GROWING_WITH_TORLATRO_1(R.drawable.otto_illustration_android_growing_with_torlatro_1),
    GROWING_WITH_TORLATRO_2(R.drawable.otto_illustration_android_growing_with_torlatro_2),
    GROWING_WITH_TORLATRO_3(R.drawable.otto_illustration_android_growing_with_torlatro_3),
    GUIDING_LIGHT(R.drawable.otto_illustration_android_guiding_light),
    HAND_INTEGRATIONS(R.drawable.otto_illustration_android_hand_integrations),
    HAND_TABLET(R.drawable.otto_illustration_android_hand_tablet),
    HAPPY_CUSTOMER_1(R.drawable.otto_illustration_android_happy_customer_1),
    HAPPY_CUSTOMER_2(R.drawable.otto_illustration_android_happy_customer_2),
    HARDWARE(R.drawable.otto_illustration_android_hardware),
    /**
     * Ordinal 60. HARDWARE at 59 and HARDWARE_INSTRUCTIONS at 60 are adjacent, so a value off by
     * one selects the other of the two.
     */
    HARDWARE_INSTRUCTIONS(R.drawable.otto_illustration_android_hardware_instructions),
    HEALTH_AND_BEAUTY_2(R.drawable.otto_illustration_android_health_and_beauty_2),
    HEALTH_BEAUTY_ACCESSORIES(R.drawable.otto_illustration_android_health_beauty_accessories),
    HEART_HUG(R.drawable.otto_illustration_android_heart_hug),
    HELP_CENTRE(R.drawable.otto_illustration_android_help_centre),
    HOUSE(R.drawable.otto_illustration_android_house),
    IDENTITY_CARD(R.drawable.otto_illustration_android_identity_card),
    IMAGE_UPLOAD(R.drawable.otto_illustration_android_image_upload),
    INVENTORY_MANAGEMENT(R.drawable.otto_illustration_android_inventory_management),
    INVOICING(R.drawable.otto_illustration_android_invoicing),
    /**
     * Ordinal 70; the INVOICING group runs from 69 to 73.
     */
    INVOICING_INVENTORY_UPDATE(R.drawable.otto_illustration_android_invoicing_inventory_update),
    INVOICING_LESS_ADMIN(R.drawable.otto_illustration_android_invoicing_less_admin),
    INVOICING_RECEIPT(R.drawable.otto_illustration_android_invoicing_receipt),
    INVOICING_SEND(R.drawable.otto_illustration_android_invoicing_send),
    JETPACK(R.drawable.otto_illustration_android_jetpack),
    JETPACK_WITHOUT_BIRD(R.drawable.otto_illustration_android_jetpack_without_bird),
    KEY_IN_PAYMENT(R.drawable.otto_illustration_android_key_in_payment),
    /**
     * KLARNA_TORLATRO_1 to KLARNA_TORLATRO_4 take ordinals 77 to 80, so for example value 80
     * returns KLARNA_TORLATRO_4.
     */
    KLARNA_TORLATRO_1(R.drawable.otto_illustration_android_klarna_torlatro_1),
    KLARNA_TORLATRO_2(R.drawable.otto_illustration_android_klarna_torlatro_2),
    KLARNA_TORLATRO_3(R.drawable.otto_illustration_android_klarna_torlatro_3),
    KLARNA_TORLATRO_4(R.drawable.otto_illustration_android_klarna_torlatro_4),
    LIFE_AT_TORLATRO_FIKA(R.drawable.otto_illustration_android_life_at_torlatro_fika),
    /**
     * LOYAL_CUSTOMER is 82, with the numbered variants at 83, 84 and 85. There is no
     * LOYAL_CUSTOMER_1, so value 83 gives LOYAL_CUSTOMER_2.
     */
    LOYAL_CUSTOMER(R.drawable.otto_illustration_android_loyal_customer),
    LOYAL_CUSTOMER_2(R.drawable.otto_illustration_android_loyal_customer_2),
    LOYAL_CUSTOMER_3(R.drawable.otto_illustration_android_loyal_customer_3),
    LOYAL_CUSTOMER_4(R.drawable.otto_illustration_android_loyal_customer_4),
    MONEY_HAND(R.drawable.otto_illustration_android_money_hand),
    MULTISITE(R.drawable.otto_illustration_android_multisite),
    OPTIONS_GROUPS(R.drawable.otto_illustration_android_options_groups),
    ORDERS_PARACHUTE(R.drawable.otto_illustration_android_orders_parachute),
    /**
     * Ordinal 90. PASSPORT at 90 and IDENTITY_CARD at 66 are far apart, and moving them next to
     * each other would renumber every entry in between.
     */
    PASSPORT(R.drawable.otto_illustration_android_passport),
    PAYMENT_LINKS(R.drawable.otto_illustration_android_payment_links),
    PAYMENT_LINKS_PLANE(R.drawable.otto_illustration_android_payment_links_plane),
    PERMISSIONS_BLUETOOTH(R.drawable.otto_illustration_android_permissions_bluetooth),
    PERMISSIONS_LOCATION(R.drawable.otto_illustration_android_permissions_location),
    PFAND(R.drawable.otto_illustration_android_pfand),
    POINT_OF_SALE(R.drawable.otto_illustration_android_point_of_sale),
    PORTIONS_BACKOFFICE(R.drawable.otto_illustration_android_portions_backoffice),
    PRODUCT_LIBRARY(R.drawable.otto_illustration_android_product_library),
    PROFESSIONAL_SERVICES(R.drawable.otto_illustration_android_professional_services),
    /**
     * Ordinal 100: READER_NO_CABLES_NO_HASSLE is the entry returned by findByValue(100).
     */
    READER_NO_CABLES_NO_HASSLE(R.drawable.otto_illustration_android_reader_no_cables_no_hassle),
    REDEEM_GIFT_CARD(R.drawable.otto_illustration_android_redeem_gift_card),
    REDEEM_GIFT_CARD_HAND(R.drawable.otto_illustration_android_redeem_gift_card_hand),
    REFUND_HAND(R.drawable.otto_illustration_android_refund_hand),
    REPEAT_PAYMENTS(R.drawable.otto_illustration_android_repeat_payments),
    REPORTS_ANALYTICS(R.drawable.otto_illustration_android_reports_analytics),
    RETAIL(R.drawable.otto_illustration_android_retail),
    RETAIL_STORE(R.drawable.otto_illustration_android_retail_store),
    SAVE_CART_LIST(R.drawable.otto_illustration_android_save_cart_list),
    SAVED_CART(R.drawable.otto_illustration_android_saved_cart),
    /**
     * Ordinal 110. The four SECURE_PAYMENTS entries span 110 to 113, and SECURE_Z_PADLOCK follows
     * at 114.
     */
    SECURE_PAYMENTS(R.drawable.otto_illustration_android_secure_payments),
    SECURE_PAYMENTS_ENCRYPTED(R.drawable.otto_illustration_android_secure_payments_encrypted),
    SECURE_PAYMENTS_TAMPERPROOF(R.drawable.otto_illustration_android_secure_payments_tamperproof),
    SECURE_PAYMENTS_TRANSACTION(R.drawable.otto_illustration_android_secure_payments_transaction),
    SECURE_Z_PADLOCK(R.drawable.otto_illustration_android_secure_z_padlock),
    SELECT_ITEMS_SPLIT(R.drawable.otto_illustration_android_select_items_split),
    SERVICES(R.drawable.otto_illustration_android_services),
    SET_UP_CASH_DRAWER(R.drawable.otto_illustration_android_set_up_cash_drawer),
    /**
     * The four SET_UP_TIP entries take ordinals 118 to 121 in the order written.
     */
    SET_UP_TIP_CUSTOMISED_RECEIPT(R.drawable.otto_illustration_android_set_up_tip_customised_receipt),
    SET_UP_TIP_FIRST_PAYMENT(R.drawable.otto_illustration_android_set_up_tip_first_payment),
    SET_UP_TIP_PAYMENT(R.drawable.otto_illustration_android_set_up_tip_payment),
    SET_UP_TIP_VISIT_SHOP(R.drawable.otto_illustration_android_set_up_tip_visit_shop),
    SNAP_HAND(R.drawable.otto_illustration_android_snap_hand),
    START_RUN_GROW(R.drawable.otto_illustration_android_start_run_grow),
    STOREKIT_ACCESSORIES_PRINTER(R.drawable.otto_illustration_android_storekit_accessories_printer),
    TABLE_MANAGEMENT(R.drawable.otto_illustration_android_table_management),
    TABLE_SETTING(R.drawable.otto_illustration_android_table_setting),
    TAKING_PAYMENTS(R.drawable.otto_illustration_android_taking_payments),
    TAP_ON_PHONE(R.drawable.otto_illustration_android_tap_on_phone),
    /**
     * TERMINAL_TAP is ordinal 129, placed before TERMINAL_ACCESSORIES at 130 although the names
     * would sort the other way. Alphabetising this block would swap their values and change which
     * image an existing numeric value selects.
     */
    TERMINAL_TAP(R.drawable.otto_illustration_android_terminal_tap),
    TERMINAL_ACCESSORIES(R.drawable.otto_illustration_android_terminal_accessories),
    TERMINAL_DARK(R.drawable.otto_illustration_android_terminal_dark),
    TERMINAL_HAND(R.drawable.otto_illustration_android_terminal_hand),
    TERMINAL_IN_HAND(R.drawable.otto_illustration_android_terminal_in_hand),
    TERMINAL_INSERT_CARD(R.drawable.otto_illustration_android_terminal_insert_card),
    TERMINAL_PAYMENT(R.drawable.otto_illustration_android_terminal_payment),
    TERMINAL_PRINTER_HAND(R.drawable.otto_illustration_android_terminal_printer_hand),
    TERMINAL_SELECTION(R.drawable.otto_illustration_android_terminal_selection),
    /**
     * Ordinal 138 closes the TERMINAL block that started at 129.
     */
    TERMINAL_SIM(R.drawable.otto_illustration_android_terminal_sim),
    TIMER_HAND(R.drawable.otto_illustration_android_timer_hand),
    TIPPING(R.drawable.otto_illustration_android_tipping),
    TOOLBOX(R.drawable.otto_illustration_android_toolbox),
    /**
     * Last entry, at ordinal 142, so the enum has 143 entries and valid lookup values are 0 to
     * 142. A new illustration appended after it would take 143 without disturbing any existing
     * number.
     */
    UPDATING_THE_APP(R.drawable.otto_illustration_android_updating_the_app);

    companion object {

        /**
         * Returns the entry whose ordinal equals value, or null when none does. That happens for
         * -1 (the default OttoIllustrationAttr passes when i_image is absent), for any negative
         * number and for anything from 143 upward. values() builds a fresh array on every call,
         * and the scan is linear over the 143 entries.
         */
        fun findByValue(value: Int): OttoIllustrationImages? {
            return values().firstOrNull { it.ordinal == value }
        }
    }
}
