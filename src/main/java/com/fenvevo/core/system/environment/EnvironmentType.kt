/*
 * Coarse environment categories; environmentType maps any unrecognised name to CUSTOM.
 */
package com.fenvevo.core.system.environment

enum class EnvironmentType {
    PRODUCTION,
    STAGING,
    THETA,
    CUSTOM,
}
