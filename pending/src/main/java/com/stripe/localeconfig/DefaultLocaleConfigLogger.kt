/*
 * Turns a locale config change into one structured observability event and hands it to the
 * injected StructuredEventLogger under a fixed logger name.
 */
package com.stripe.localeconfig

import com.stripe.loggingmodels.StructuredEventLogger
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.EventData
import com.stripe.proto.terminal.clientlogger.pub.message.observability_schema.locale_config.LocaleConfigChangeEvent

class DefaultLocaleConfigLogger(
    private val structuredEventLogger: StructuredEventLogger
) : LocaleConfigLogger {

    override fun logLocaleConfigChange(
        from: LocaleConfig,
        to: LocaleConfig,
        trigger: LocaleConfigTrigger,
        deviceLocale: String
    ) {
        // Both configs are converted with toProto and the trigger is passed by its name string, so
        // the event records the before state, the after state and the cause.
        structuredEventLogger.log(
            EventData(
                locale_config_change = LocaleConfigChangeEvent(
                    from.toProto(),
                    to.toProto(),
                    trigger.name,
                    deviceLocale
                )
            ),
            LOGGER_NAME
        )
    }

    companion object {
        private const val LOGGER_NAME = "LocaleConfigLogger"
    }
}
