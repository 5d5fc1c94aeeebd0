/*
 * Matches the trimmed address against one regex requiring a domain ending in two-plus letters.
 */
package eu.dalmedex.libpretixsync.utils

class EmailValidator {
    fun isValidEmail(email: String): Boolean {
        return PATTERN.matches(email.trim())
    }

    companion object {
        private val PATTERN = Regex("^[A-Za-z0-9._%+\\-']+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")
    }
}
