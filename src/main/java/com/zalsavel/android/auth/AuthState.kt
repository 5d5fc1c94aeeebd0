package com.zalsavel.android.auth

/**
 * The login client's state.
 */
enum class AuthState {
    INITIALIZING,
    LOGGED_OUT,
    LOGGING_IN,
    LOGGED_IN,
    LOGGING_OUT,
}
