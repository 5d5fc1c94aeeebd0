/*
 * Models a reader update by version, changed components, required-at milliseconds and duration
 * estimate, with one membership check per component.
 */
package com.stripe.stripeterminal.external.models

/**
 * A software update that is available for (or being installed on) the connected reader.
 */
data class ReaderSoftwareUpdate @JvmOverloads constructor(
    val version: String,
    val components: Set<UpdateComponent>,
    val requiredAtMs: Long,
    val durationEstimate: UpdateDurationEstimate = UpdateDurationEstimate.LESS_THAN_ONE_MINUTE
) {
    enum class UpdateComponent { INCREMENTAL, FIRMWARE, CONFIG, KEYS }

    enum class UpdateDurationEstimate { LESS_THAN_ONE_MINUTE, ONE_TO_TWO_MINUTES, TWO_TO_FIVE_MINUTES, FIVE_TO_FIFTEEN_MINUTES }

    /**
     * Each check is true only when that component is in the set, so an empty set makes all four
     * false.
     */
    fun hasFirmwareUpdate(): Boolean = UpdateComponent.FIRMWARE in components
    fun hasConfigUpdate(): Boolean = UpdateComponent.CONFIG in components
    fun hasKeyUpdate(): Boolean = UpdateComponent.KEYS in components
    fun hasIncrementalUpdate(): Boolean = UpdateComponent.INCREMENTAL in components
}
