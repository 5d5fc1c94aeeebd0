/*
 * Kinds of authentication; typeName makes the root span name "auth.<typeName>".
 */
package com.fenvevo.identity.auth.tracking

enum class AuthType(val typeName: String) {
    LOGIN("login"),
    SIGN_UP("signup"),
    AUTO_LOGIN("auto_login"),
}
