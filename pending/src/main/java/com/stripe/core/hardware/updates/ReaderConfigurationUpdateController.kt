package com.stripe.core.hardware.updates

import com.neovisionaries.i18n.CountryCode
import com.stripe.core.hardware.emv.TlvMap
import com.stripe.proto.model.config.VectorRegionalConfiguration

/**
 * This should only be used by one component at a time.
 *
 * The ReaderConfigurationUpdateController assumes that at any given time, only one component will be communicating with the reader
 * to read and update the reader's configuration.
 *
 * The methods are @Synchronized.
 */
abstract class ReaderConfigurationUpdateController {
    /**
     * Reads a given AID from the reader.
     *
     * @param aid The AID for which configuration is needed
     */
    @Synchronized
    fun readAid(aid: String) = readReaderAid(aid)

    /**
     * The instance lock from readAid is held only until this returns; work it starts
     * asynchronously isn't covered.
     */
    protected abstract fun readReaderAid(aid: String)

    /**
     * Updates the AID in the reader.
     *
     * If an AID currently exists, it will be completely replaced by the given AID data.
     */
    @Synchronized
    fun updateAid(aidData: Map<String, String>) = updateReaderAid(aidData)

    protected abstract fun updateReaderAid(aidData: Map<String, String>)

    /**
     * Updates the reader display language and language preferences
     *
     * @param displayData - dictionary with the language, preferredLanguage, and fallbackLanguage keys and values
     */
    @Synchronized
    fun updateDisplay(displayData: Map<String, Any>) = updateReaderDisplay(displayData)

    /**
     * Updates the reader display and language preferences
     *
     *
     * @param displayData - dictionary with the language, preferredLanguage, and fallbackLanguage keys and values
     */
    protected abstract fun updateReaderDisplay(displayData: Map<String, Any>)

    /**
     * Reads the reader settings.
     *
     * @param settings TLV tags containing the requested reader settings
     */
    @Synchronized
    fun readSettings(settings: List<String>) = readReaderSettings(settings)

    protected abstract fun readReaderSettings(settings: List<String>)

    /**
     * Updates the reader settings
     *
     */
    @Synchronized
    fun updateSettings(settings: TlvMap) = updateReaderSettings(settings)

    protected abstract fun updateReaderSettings(settings: TlvMap)

    companion object {
        /**
         * Converts the configuration's ISO 3166-1 alpha-2 region into its ISO 3166-1 numeric code,
         * zero-padded to four digits, or null if it can't be converted.
         */
        fun VectorRegionalConfiguration.toCountryCode(): String? {
            // An unknown region makes the lookup yield null, so reading numeric throws;
            // runCatching turns that and any other failure into null.
            return runCatching {
                // Upper-cased so a region given as "us" is looked up as "US".
                val alpha2 = region.uppercase()
                // "US" has numeric 840, giving "0840"; "AU" (36) gives "0036".
                CountryCode.getByAlpha2Code(alpha2).numeric.toString().padStart(4, '0')
            }.getOrNull()
        }
    }
}
