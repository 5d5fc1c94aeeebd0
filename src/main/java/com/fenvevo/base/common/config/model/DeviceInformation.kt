/*
 * Holds device and app values built through a nested builder. The eight required strings go to the
 * builder's constructor, three optional values are set by chained calls, and build copies the
 * current values into an immutable instance.
 */
package com.fenvevo.base.common.config.model

private const val VERSION_NAME_SUFFIX_DELIMITER = "-"

/**
 * What the app reports about the device and itself (request headers, user agent, observability).
 * Built with [Builder]: the eight values every caller has, plus optional ones.
 */
class DeviceInformation private constructor(
    val languageCode: String,
    val deviceId: String,
    val deviceManufacturer: String,
    val deviceModel: String,
    val systemName: String,
    val systemVersion: String,
    val appVersionName: String,
    val bundleIdentifier: String,
    val appVersionCode: Int,
    val preferredAbi: String?,
    val userDefinedDeviceName: String,
) {

    class Builder(
        private val languageCode: String,
        private val deviceId: String,
        private val deviceManufacturer: String,
        private val deviceModel: String,
        private val systemName: String,
        private val systemVersion: String,
        private val appVersionName: String,
        private val bundleIdentifier: String,
    ) {
        /**
         * Stays 0 when appVersionCode is never called; build passes that value through unchecked.
         */
        private var appVersionCode: Int = 0
        /**
         * Null unless set; the setter also takes null, clearing an earlier value.
         */
        private var preferredAbi: String? = null
        /**
         * Empty string, not null, when never set.
         */
        private var userDefinedDeviceName: String = ""

        /**
         * Each setter returns this builder via apply, so calls chain and a later call overwrites
         * an earlier one.
         */
        fun appVersionCode(appVersionCode: Int) = apply { this.appVersionCode = appVersionCode }

        fun preferredAbi(preferredAbi: String?) = apply { this.preferredAbi = preferredAbi }

        fun userDefinedDeviceName(userDefinedDeviceName: String) =
            apply { this.userDefinedDeviceName = userDefinedDeviceName }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * yield several instances.
         */
        fun build() = DeviceInformation(
            languageCode = languageCode,
            deviceId = deviceId,
            deviceManufacturer = deviceManufacturer,
            deviceModel = deviceModel,
            systemName = systemName,
            systemVersion = systemVersion,
            appVersionName = appVersionName,
            bundleIdentifier = bundleIdentifier,
            appVersionCode = appVersionCode,
            preferredAbi = preferredAbi,
            userDefinedDeviceName = userDefinedDeviceName,
        )
    }
}
