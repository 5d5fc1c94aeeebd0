/*
 * Shared constants for the JSON-RPC 2.0 protocol: envelope keys, targets, method names, payment
 * type codes, error codes, request attribute keys and endpoint paths. Fields of an interface are
 * implicitly public static final, so the int codes declared without final are constants too. Many
 * constants share one string (such as "title", "price", "color_id", "locale", "accesstoken"), so
 * they are separate names for the same JSON key.
 */
package com.fenvevo.merchant.reader.network;

public interface rpcProtocol {

    /**
     * Envelope key and its value for the JSON-RPC 2.0 version.
     */
    public static final String JSON_RPC = "jsonrpc";
    public static final String JSON_RPC_VERSION = "2.0";
    public static final String ID = "id";
    /**
     * ID and ATTR_ID hold the same key. rpcManager reads ATTR_ID from each reply to find the
     * waiting action, so replies must carry the request id under this key.
     */
    public static final String ATTR_ID = "id";
    public static final String METHOD = "method";
    public static final String PARAMS = "params";
    /**
     * Under JSON-RPC 2.0 a reply carries either result or error, not both.
     */
    public static final String ATTR_RESULT = "result";
    public static final String ATTR_ERROR = "error";

    // targets - domains of the rpc
    public static final String TARGET_AUTH = "auth";
    public static final String TARGET_COMMON = "common";

    public static final String TARGET_USER = "user";
    /**
     * Targets mix hyphens and underscores, so their values cannot be derived from the constant
     * names.
     */
    public static final String TARGET_ACTIVATION_CODE = "activation-code";
    public static final String TARGET_VERIFICATIONS = "id-verifications";

    public static final String TARGET_MANUAL_ENTRY = "manual_entry";
    public static final String TARGET_PAYMENT = "payment";
    public static final String TARGET_REFERRAL = "referral";
    public static final String TARGET_SHELF = "shelf";
    public static final String TARGET_PRODUCT = "product";
    public static final String TARGET_TRANSACTIONS = "transactions";
    public static final String TARGET_SMS = "sms";
    public static final String TARGET_READER = "reader";
    public static final String TARGET_PAYOUTS = "payouts";
    public static final String TARGET_CHECKOUT_TOKENS = "checkout-tokens";

    public static final String TARGET_UPLOAD = "upload";

    // API methods
    public static final String METHOD_LOGIN = "login";

    // payment API methods
    public static final String METHOD_CHECKOUT = "checkout";

    // payment types available for checkout
    public static int PAYMENT_TYPE_CASH = 1;
    /**
     * Codes are not consecutive: 5, 6 and 7 are not defined here, and MANUAL_ENTRY (9) is declared
     * after EMV (10).
     */
    public static int PAYMENT_TYPE_CC_SIGNATURE = 2;
    public static int PAYMENT_TYPE_CC = 3;
    public static int PAYMENT_TYPE_ELV = 4;
    public static int PAYMENT_TYPE_CC_CUSTOMER_ENTERED = 8;
    public static int PAYMENT_TYPE_EMV = 10;
    public static int PAYMENT_TYPE_MANUAL_ENTRY = 9;


    // general error code
    public static final int ERR_USER_ACCESS_TOKEN_INVALID = 1;
    public static final int ERR_USER_ACCESS_TOKEN_EXPIRED = 2;
    public static final int ERR_USER_ACCESS_TOKEN_MISSING = 3;
    public static final int ERR_SERVER_MAINTENANCE = 515;
    public static final int ERR_USER_ACCESS_OUTDATED_APP = 8;

    // payment specific errors
    public static int PAYMENT_ERROR_INVALID_AFFILIATE_CREDENTIALS = 10;

    // payment specific rpc errors
    public static final int RPC_ERROR_INVALID_PASSWORD_REFUND = -32010;

    // payment call specific attributes
    public static final String ATTR_ACCESS_TOKEN = "accesstoken";

    // attributes connected to login
    public static final String ATTR_LOGIN_LOCALE = "locale";
    public static final String ATTR_LOGIN_USERNAME = "username";
    public static final String ATTR_LOGIN_PASSWORD = "password";
    public static final String ATTR_LOGIN_LANGUAGE = "language";
    public static final String ATTR_LOGIN_SDK_KEY = "sdk_key";
    public static final String SETTINGS_CHECKOUT_PREFERENCE_ID = "checkout_preference_id";

    // attributes connected to REFERRAL call
    public static final String ATTR_BUTTONS_PRESSED = "buttons_pressed";
    public static final String ATTR_SESSION_ID = "session_id";
    public static final String ATTR_TIME_STAMP = "time_stamp";

    // generic attributes - used in multiple calls
    public static final String ATTR_TX_ID = "tx_id";
    public static final String ATTR_LOCATION = "location";
    public static final String ATTR_LATITUDE = "lat";
    public static final String ATTR_LONGITUDE = "lon";
    public static final String ATTR_HORIZONTAL_ACCURACY = "horizontal_accuracy";

    // get shelf - managing shelves
    public static final String ATTR_SHELF_ID = "shelfId";
    public static final String ATTR_SHELF = "shelf";
    public static final String ATTR_SHELF_NAME = "name";
    public static final String ATT_SCREENS = "screens";
    public static final String ATTR_SHELF_ORDER = "order";

    // managing products
    public static final String ATTR_PRODUCT_SHELF_ID = "shelf_id";
    /**
     * ATTR_PRODUCT_TITLE, ATTR_TITLE and ATTR_PURCHASED_PRODUCT_TITLE all map to "title". Prices,
     * colours, subtitles, image URLs and external ids repeat in the same way, so renaming a key
     * means updating every alias.
     */
    public static final String ATTR_PRODUCT_TITLE = "title";
    public static final String ATTR_PRODUCT = "product";
    public static final String ATTR_TITLE = "title";
    public static final String ATTR_PURCHASED_PRODUCT_TITLE = "title";
    public static final String ATTR_PRODUCT_EXTERNAL_ID = "external_id";
    public static final String ATTR_PRICE = "price";
    public static final String ATTR_PURCHASED_PRODUCT_PRICE = "price";
    public static final String ATTR_PURCHASED_PRODUCT_PRICE_LABEL = "price_label";
    public static final String ATTR_PRICES = "prices";
    public static final String ATTR_PRICE_NET = "net";
    public static final String ATTR_PRICE_EXTERNAL_ID = "external_id";
    public static final String ATTR_PRICE_DESCRIPTION = "description";
    public static final String ATTR_PRODUCT_VAT_ID = "vat_id";
    public static final String ATTR_PRODUCT_COLOR = "color_id";
    public static final String ATTR_PRODUCT_SUBTITLE = "subtitle";
    public static final String ATTR_SUBTITLE = "subtitle";
    public static final String ATTR_PURCHASED_PRODUCT_QUANTITY = "quantity";
    public static final String ATTR_PURCHASED_PRODUCT_VAT = "vat";
    public static final String ATTR_PURCHASED_PRODUCT_COLOR = "color_id";
    public static final String ATTR_PRODUCT_IMAGE_URL = "image_url";
    public static final String ATTR_IMAGE_URL = "image_url";

    public static final String ATTR_PRODUCT_ID = "product_id";
    public static final String ATTR_COLOR = "color_id";

    // VAT attributes
    public static final String ATTR_VAT_DESCRIPTION = "description";
    public static final String ATTR_VAT_RATE = "rate";

    // transaction related attributes
    public static final String ATTR_TRANSACTION = "transaction";
    public static final String ATTR_TRANSACTION_AMOUNT = "amount";
    public static final String ATTR_TRANSACTION_STATUS = "status";
    public static final String ATTR_TRANSACTION_TRANSACTION_ID = "transaction_id";
    public static final String ATTR_TRANSACTION_TRANSACTION_CODE = "transaction_code";
    public static final String ATTR_TRANSACTION_SERVER_TRANSACTION_ID = "server_transaction_id";
    public static final String ATTR_TRANSACTION_MERCHANT_CODE = "merchant_code";
    public static final String ATTR_TRANSACTION_CLIENT_TRANSACTION_ID = "client_transaction_id";
    public static final String ATTR_TRANSACTION_URL = "url";

    // user settings
    public static final String SETTINGS = "settings";
    // general - advanced
    public static final String SETTINGS_ADVANCED_MODE = "advanced_mode";
    public static final String SETTINGS_MOBILE_PAYMENT = "mobile_payment";
    public static final String SETTINGS_CASH_PAYMENT = "cash_payment";
    public static final String SETTINGS_READER_PAYMENT = "reader_payment";
    public static final String SETTINGS_INCLUDE_VAT = "include_vat";
    public static final String SETTING_TIPPING = "tipping";
    public static final String SETTING_TIP_RATES = "tip_rates";

    /**
     * Paths are relative to a host chosen elsewhere, and each ends with a v0 version segment.
     */
    public static final String CHECKOUT_ENDPOINT_PATH = "/api/checkout/v0";
    public static final String STONE_PAYMENT_ENDPOINT_PATH = "/api/payment/pax-stone/v0";

    public static final String ATTR_LOCALE = "locale";

    public static final String ATTR_ACCESSTOKEN = "accesstoken";
    public static final String ATTR_DASHBOARD_OTP = "otpToken";

    public static final String ATTR_JWT = "jwt";
}
