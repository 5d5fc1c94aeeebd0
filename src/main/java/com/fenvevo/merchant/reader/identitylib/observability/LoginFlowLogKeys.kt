/*
 * Holds the string constants that login-flow log events use as field names and values. The
 * constants are grouped by prefix, such as KEY_VIEW followed by its VIEW_ values. The object has
 * no logic, so any change to a value alters what shows up in logs and in queries over them.
 */
package com.fenvevo.merchant.reader.identitylib.observability

/**
 * Contains keys and constants used for logging login flow events.
 */
object LoginFlowLogKeys {
    const val KEY_VIEW = "view"
    const val VIEW_LOGIN = "login"
    const val VIEW_SIGNUP = "signup"
    const val VIEW_COMPLETE_PROFILE = "complete_profile"
    const val VIEW_PRE_AUTH = "preauth"
    const val VIEW_MAIN = "main"

    /**
     * Values are written into logs as-is, so renaming a string splits the history of that field.
     */
    const val KEY_IS_REFACTORED_LOGIN = "is_refactored_login"
    const val KEY_ACTION = "action"
    const val ACTION_PRESENT = "present"
    const val ACTION_LOGIN_CLICKED = "login_clicked"
    const val ACTION_SIGNUP_CLICKED = "signup_clicked"
    const val ACTION_START = "start"
    const val ACTION_AUTH_FINISHED = "auth_finished"
    const val ACTION_AUTH_CANCELED = "auth_canceled"
    const val ACTION_AUTH_ERROR_DESCRIPTION = "error_description"
    const val ACTION_AUTH_ERROR_CODE = "error_code"

    const val KEY_AUTH_TYPE = "auth_type"
    const val AUTH_TYPE_IN_APP = "in_app"
    const val AUTH_TYPE_SSO = "sso"

    const val KEY_ERROR = "error"

    const val LOG_SUCCESS = "success"
    const val LOG_ERROR_REASON = "error_reason"
    const val LOG_FAILED_STEP = "failed_step"
    const val LOG_VALUE_CUBE = "cube"
    const val LOG_AUTO_LOGIN = "auto_login"
    const val LOG_METHOD = "method"
    const val LOG_VALUE_APP_AUTH = "app_auth"

    /**
     * CUBE_LOGIN_STEP uses camelCase ("cubeLogin"), while the other values are snake_case, so
     * queries must use the exact strings.
     */
    const val AUTH_LOGIN_STEP = "auth"
    const val CUBE_LOGIN_STEP = "cubeLogin"

    const val LOGIN_REFACTOR = "login_refactor"
    const val LOGIN_VERSION = "login_version"
    const val LOGIN_FLOW = "login_flow"
    /**
     * MIGRATION_FLOW logs the value "preauth_flow", not a string derived from its constant name.
     */
    const val MIGRATION_FLOW = "preauth_flow"
    const val SIGNUP_FLOW = "signup_flow"
}
