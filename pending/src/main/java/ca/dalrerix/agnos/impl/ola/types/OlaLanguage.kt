/*
 * Binds each language constant to a two-letter code, which is checked when the enum loads, and
 * resolves a code string back to its constant through a map built once.
 */
package ca.dalrerix.agnos.impl.ola.types

import ca.dalrerix.agnos.impl.ola.utils.raw_types_interfaces.AsChars

enum class OlaLanguage(s: String) : AsChars {
    EN("en"),
    FR("fr");

    private val asChars: CharArray

    init {
        asChars = s.toCharArray()
        enforce_iso_361_1(s)
    }

    override fun toString(): String {
        return String(asChars)
    }

    /**
     * From AsChars
     */
    override fun asChars(): CharArray {
        // A copy, so callers cannot change the stored code.
        return asChars.copyOf()
    }

    private fun enforce_iso_361_1(s: String) {
        val length = s.length
        if (length != 2) throw IllegalArgumentException("Requires a 2 char ISO 639-1")
    }

    companion object {
        private val values: MutableMap<String, OlaLanguage>

        init {
            values = HashMap()
            for (language in OlaLanguage.values()) {
                values[language.toString()] = language
            }
        }

        /**
         * The lookup is exact and case-sensitive: "fr" gives FR, while "FR" or "de" gives null.
         */
        fun FromString(s: String): OlaLanguage? {
            return values[s]
        }
    }
}
