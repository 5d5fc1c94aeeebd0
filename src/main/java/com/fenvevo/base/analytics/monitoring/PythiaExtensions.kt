/*
 * Classifies a PythiaLogEvent by case-sensitive substring checks on its message, so a phrase
 * matches anywhere in the text.
 */
package com.fenvevo.base.analytics.monitoring

fun PythiaLogEvent.isReportingCubeCallResult(): Boolean = message.contains("Cube Call Result")

fun PythiaLogEvent.isReportingLoginResult(): Boolean {
    return message.contains("Login successful") || message.contains("Login failed")
}

fun PythiaLogEvent.isReportingIdentityFlow(): Boolean {
    return message.contains("signup_flow") ||
            message.contains("login_flow") ||
            message.contains("preauth_flow") ||
            message.contains("login_refactor")
}
