/*
 * Outcomes of an authentication; statusCode is written to spans as "status_code".
 */
package com.fenvevo.identity.auth.tracking

enum class AuthResult(val statusCode: Int) {
    SUCCESS(0),
    CANCELLED(1),
    ERROR(2),
}
