/*
 * Maps each account type to a fixed hex TLV string through an exhaustive when.
 */
package com.stripe.core.hardware.emv

enum class AccountType {
    DEFAULT, SAVINGS, CHECKING, CREDIT;

    fun toTlvBlob(): String = when (this) {
        DEFAULT -> "5F570100"
        SAVINGS -> "5F570110"
        CHECKING -> "5F570120"
        CREDIT -> "5F570130"
    }
}
