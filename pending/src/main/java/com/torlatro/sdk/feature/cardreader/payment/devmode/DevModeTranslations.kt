/*
 * Implements Translations while ignoring the locale source and any format arguments: numeric ids
 * resolve through the context's string resources, and string keys come back unchanged.
 */
package com.torlatro.sdk.feature.cardreader.payment.devmode

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.core.Translations

internal class DevModeTranslations(private val context: Context) : Translations {
    override fun translate(
        source: Translations.LocaleSource,
        id: Int,
        vararg args: Any?,
    ): String = context.getString(id)

    override fun translate(
        source: Translations.LocaleSource,
        key: String,
        vararg args: Any?,
    ): String = key
}
