package com.torlatro.sdk.meta

/**
 * The device: names, locale and API level.
 */
public interface PlatformInfo {
    public val deviceName: String?
    public val deviceModel: String?
    public val deviceModelBrand: String?
    public val deviceManufacturer: String?
    public val deviceLocale: String

    /** The API level, as text. */
    public val versionCode: String

    public fun isVersionAtLeast(version: Version): Boolean
}

internal interface BuildInfo {
    val brand: String?
    val device: String?
    val localeProvider: () -> String
    val manufacturer: String?
    val model: String?
    val product: String?
    val versionCode: Int
}

internal class PlatformInfoFromBuild(private val build: BuildInfo) : PlatformInfo {
    /** Product and device joined by a space; null when both are null. */
    override val deviceName: String?
        get() = listOfNotNull(build.product, build.device).takeIf { it.isNotEmpty() }?.joinToString(" ")

    override val deviceModel: String? get() = build.model

    /** Model and brand joined by a space; null when both are null. */
    override val deviceModelBrand: String?
        get() = listOfNotNull(build.model, build.brand).takeIf { it.isNotEmpty() }?.joinToString(" ")

    override val deviceManufacturer: String? get() = build.manufacturer
    override val deviceLocale: String get() = build.localeProvider()
    override val versionCode: String get() = build.versionCode.toString()

    override fun isVersionAtLeast(version: Version): Boolean = build.versionCode >= version.apiLevel
}
