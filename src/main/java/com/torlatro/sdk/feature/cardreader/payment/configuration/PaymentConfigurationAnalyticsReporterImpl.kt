/*
 * Compares an old and a new payment configuration for one reader model and sends tipping-settings
 * analytics events for what changed. report runs three checks in a fixed order: the enabled
 * toggle, the type and style selection, and edits to percentage presets. Each check looks up the
 * first gratuity config whose readerModel matches on both sides and returns without sending
 * anything if either side has none. Every event goes through dispatchAnalyticsEvent and shares the
 * same four leading fields, so events differ only in name and JSON properties.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.analytics.Gdp
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager.State.HasConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType.Extra
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType.Percent
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType.Total
import org.json.JSONArray
import org.json.JSONObject

internal class PaymentConfigurationAnalyticsReporterImpl(
    private val analytics: Analytics
) : PaymentConfigurationAnalyticsReporter {

    override fun report(
        model: ReaderModel,
        oldConfiguration: HasConfiguration,
        newConfiguration: HasConfiguration
    ) {
        // Order matters for consumers: switching tipping from off to on sends Activated first,
        // then SelectedType and SelectedStyle from the next check.
        trackTippingEnabledChange(model, oldConfiguration, newConfiguration)
        trackGratuityTypeSelection(model, oldConfiguration, newConfiguration)
        trackPercentageOptionsChange(model, oldConfiguration, newConfiguration)
    }

    private fun trackTippingEnabledChange(
        model: ReaderModel,
        oldConfiguration: HasConfiguration,
        newConfiguration: HasConfiguration
    ) {
        // Entries may be null, and a null entry never equals the non-null model, so it is skipped;
        // without a matching entry on both sides no event is sent.
        val old =
            oldConfiguration.configuration.gratuityConfigs.firstOrNull { it?.readerModel == model }
                ?: return
        val new =
            newConfiguration.configuration.gratuityConfigs.firstOrNull { it?.readerModel == model }
                ?: return

        // Only a flip of isEnabled counts, and turning tipping off is reported too, with
        // isTippingOn false and type taken from the new style.
        if (old.isEnabled == new.isEnabled) return
        val eventProperties = JSONObject()
        eventProperties.put("sdkVersionV2", "2.27.0")
        eventProperties.put("isTippingOn", new.isEnabled)
        eventProperties.put("type", new.settingStyle.toAnalyticsValue())
        eventProperties.put("readerType", model.identifierInDirectPair())
        dispatchAnalyticsEvent("Activated", eventProperties)
    }

    private fun trackGratuityTypeSelection(
        model: ReaderModel,
        oldConfiguration: HasConfiguration,
        newConfiguration: HasConfiguration
    ) {
        val old =
            oldConfiguration.configuration.gratuityConfigs.firstOrNull { it?.readerModel == model }
                ?: return
        val new =
            newConfiguration.configuration.gratuityConfigs.firstOrNull { it?.readerModel == model }
                ?: return

        // Compares hexCode rather than the whole style, so editing only the Percent options does
        // not fire here; it also fires when tipping is turned on even though the style is
        // unchanged.
        if (old.settingStyle.hexCode != new.settingStyle.hexCode || (!old.isEnabled && new.isEnabled)) {
            val eventProperties = JSONObject()
            eventProperties.put("sdkVersionV2", "2.27.0")
            eventProperties.put("type", new.settingStyle.toAnalyticsValue())
            eventProperties.put("style", new.settingStyle.toTippingStyleAnalyticsValue())
            eventProperties.put("readerType", model.identifierInDirectPair())
            // The same JSON object is sent under both event names.
            dispatchAnalyticsEvent("SelectedType", eventProperties)
            dispatchAnalyticsEvent("SelectedStyle", eventProperties)
        }
    }

    private fun trackPercentageOptionsChange(
        model: ReaderModel,
        oldConfiguration: HasConfiguration,
        newConfiguration: HasConfiguration
    ) {
        // The as? casts make this return unless both the old and the new style are Percent, so
        // switching from Extra or Total to Percent reports no preset edit.
        val old =
            oldConfiguration.configuration.gratuityConfigs.firstOrNull { it?.readerModel == model }?.settingStyle as? Percent
                ?: return
        val new =
            newConfiguration.configuration.gratuityConfigs.firstOrNull { it?.readerModel == model }?.settingStyle as? Percent
                ?: return

        if (old.options == new.options) return

        val percentages = JSONArray(new.options)
        // zip pairs positions and stops at the shorter list, for example old [10, 15, 20] and new
        // [10, 18, 20] give [false, true, false]; extra new options get no flag.
        val changedValues =
            JSONArray(old.options.zip(new.options) { oldValue, newValue -> oldValue != newValue })

        val eventProperties = JSONObject()
        eventProperties.put("sdkVersionV2", "2.27.0")
        eventProperties.put("percentages", percentages)
        eventProperties.put("changedValues", changedValues)
        eventProperties.put("readerType", model.identifierInDirectPair())
        dispatchAnalyticsEvent("EditedPresetValues", eventProperties)
    }

    private fun dispatchAnalyticsEvent(eventName: String, json: JSONObject) {
        // Only eventName and json vary; the first four Gdp.Event arguments are the same for every
        // event in this class.
        analytics.dispatch(Gdp.Event("Settings", "Tipping", "TippingSettings", eventName, json))
    }

    private fun GratuityRequestType.toAnalyticsValue(): String {
        return when (this) {
            is Extra -> "EXTRA_AMOUNT"
            is Percent -> "PERCENTAGE"
            is Total -> "TOTAL_AMOUNT"
        }
    }

    /**
     * Extra and Total both map to Custom, so style alone cannot tell them apart; the type property
     * does.
     */
    private fun GratuityRequestType.toTippingStyleAnalyticsValue(): String {
        return when (this) {
            is Extra -> "Custom"
            is Percent -> "Predefined"
            is Total -> "Custom"
        }
    }
}
