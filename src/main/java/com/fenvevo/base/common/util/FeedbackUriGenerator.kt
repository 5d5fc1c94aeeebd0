/*
 * Builds a feedback URL from a base URL and the default locale's numeric ID.
 */
package com.fenvevo.base.common.util

import com.fenvevo.base.common.extensions.toQuestionProLocaleId
import java.util.Locale
import javax.inject.Inject

class FeedbackUriGenerator @Inject constructor() {
    @Suppress("MemberVisibilityCanBePrivate")
    fun generateFeedbackUri(baseUrl: String): String {
        val locale = Locale.getDefault()

        // send according locale Id
        val localeId = locale.toQuestionProLocaleId() ?: return baseUrl

        // A French default locale maps to 2, so the result is baseUrl, then the suffix, then 2.
        // The suffix starts the query string with '?'.
        return baseUrl + LOCALE_QUERY_SUFFIX + localeId
    }

    private companion object {
        const val LOCALE_QUERY_SUFFIX = "?mode=languageSelected&externalID="
    }
}
