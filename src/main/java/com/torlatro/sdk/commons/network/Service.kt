package com.torlatro.sdk.commons.network

/**
 * A backend service; [key] is the name the login's service list gives it.
 */
enum class Service(val key: String) {
    Api("API"),
    CardPayment("CARD_PAYMENT");

    companion object
}
