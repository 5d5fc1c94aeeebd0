/*
 * Resolves strings in either the device locale or the locale of the current user config, and fills
 * "%@" placeholders in order with the given arguments. The account context is rebuilt on the given
 * loop whenever the observed user config changes. Key lookups go through dynamicStrings, which the
 * companion factory may replace after construction.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import android.content.Context
import android.content.res.Configuration
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log

class TranslationsImpl(
    context: Context,
    state: State<UserConfig?>,
    map: Map<String, Int>?,
    loop: EventsLoop
) : Translations {

    private val deviceLocaleContext = context.applicationContext
    private var accountLocaleContext = deviceLocaleContext

    private val userConfigObserver = object : StateObserver<UserConfig?> {
        override fun onNext(value: UserConfig?) {
            // A null config falls back to the device locale.
            accountLocaleContext = value?.let {
                val configuration = Configuration(deviceLocaleContext.resources.configuration)
                configuration.setLocale(it.userInfo.terminalLocale)
                deviceLocaleContext.createConfigurationContext(configuration)
            } ?: deviceLocaleContext
        }
    }

    init {
        state.addObserver(userConfigObserver, loop)
    }

    /**
     * Maps keys to resource ids and is replaced by the Translations factory once loading finishes,
     * so keys may be unknown until then.
     */
    var dynamicStrings: Map<String, Int> = map ?: emptyMap()

    fun prepareForReader(text: String): String {
        // Applied only to account-locale strings, and swaps the single ellipsis character for
        // three dots.
        return text.replace("…", "...")
    }

    override fun translate(source: Translations.LocaleSource, resId: Int, vararg args: Any?): String {
        val rows = when (source) {
            Translations.LocaleSource.Account -> accountLocaleContext
            Translations.LocaleSource.Device -> deviceLocaleContext
        }.getString(resId).let {
            if (source == Translations.LocaleSource.Account) {
                prepareForReader(it)
            } else {
                it
            }
        }.split("%@", limit = args.size + 1)

        // Splitting with a limit of args.size + 1 gives at most one segment per argument plus a
        // tail, so extra "%@" stay literal and extra arguments are ignored. Example: "Pay %@ of
        // %@" with the single argument "5" splits into "Pay " and " of %@", which gives "Pay 5 of
        // %@". With no arguments the limit is 1 and the whole string is returned as is.
        if (args.isEmpty()) return rows[0]
        val it = args.iterator()

        return buildString {
            rows.dropLast(1).forEach { row ->
                append(row)
                if (it.hasNext()) append(it.next().toString())
            }
            append(rows.last())
        }
    }

    override fun translate(source: Translations.LocaleSource, key: String, vararg args: Any?): String {
        val resId = dynamicStrings[key]
        // An unknown key, which includes any lookup made before the map arrives, logs an error and
        // returns the key itself as the text.
        if (resId == null) {
            Log.get("Translations").e("Unknown translation key $key")
            return key
        }
        return translate(source, resId, *args)
    }
}
