/*
 * Holds compile-time constants for the library package name, SDK version name, build type and
 * minimum Android API level.
 */
package com.stripe.stripeterminal.internal.common.sdkmanager

public object BuildConfig {
    public const val LIBRARY_PACKAGE_NAME: String = "com.stripe.stripeterminal"
    public const val SDK_VERSION_NAME: String = "5.7.0"
    public const val BUILD_TYPE: String = "release"
    public const val MIN_SDK_VERSION: Int = 26
}
