/*
 * Reads the JVM default locale, offering string helpers statically and currentLocale through an
 * open, injectable instance.
 */
package com.fenvevo.core.datetime.utils

import java.util.Locale
import javax.inject.Inject

open class LocaleUtils @Inject constructor() {

    open fun currentLocale(): Locale = Locale.getDefault()

    companion object {

        @JvmStatic
        fun getDashedLocale(): String = Locale.getDefault().toString().replaceFirst("_", "-")

        @JvmStatic
        fun getLowerCaseLocale(): String = getDashedLocale().lowercase()

        @JvmStatic
        fun getLocaleCountryCode(): String = Locale.getDefault().country

        @JvmStatic
        fun getLocaleLanguageCode(): String = Locale.getDefault().language
    }
}
