package com.stripe.stripeterminal.internal.common.terminalsession.lpmuiplatform

/**
 * Handles the intent path syntax used in payment method specs
 **/
object ParsingUtils {
    private const val INTENT_PATH_PREFIX = "next_action"

    /**
     * If the intent path is defined with indexes like
     * next_action[qr_code_png][url]
     * Then the returned list of strings is {qrCodePng, url}
     * 
     * This converts snake case to lower camel case
     */
    fun parseIntentPath(intentPath: String): List<String> {
        val tokens = mutableListOf<String>()
        var currentToken = StringBuilder()

        // The prefix length is skipped without checking the text; "next_action[qr_code_png][url]"
        // yields ["qrCodePng", "url"]. Trailing text without a closing ']' is dropped.
        for (i in INTENT_PATH_PREFIX.count() until intentPath.count()) {
            val char = intentPath[i]
            when (char) {
                '[' -> currentToken = StringBuilder()
                ']' -> tokens.add(currentToken.toString())
                else -> currentToken.append(char)
            }
        }

        return tokens.map { it.toLowerCamelCase() }
    }

    private fun String.toLowerCamelCase(): String {
        // "qr_code_png" becomes "qrCodePng"; the first segment is kept as is, and an empty segment
        // from "__" adds nothing.
        return this.split('_')
            .mapIndexed { index, s -> if (index == 0) s else s.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } }
            .joinToString(separator = "")
    }
}
