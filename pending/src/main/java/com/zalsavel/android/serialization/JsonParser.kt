/*
 * Turns raw JSON text into values. asJsonElement sorts an unquoted token into null, boolean,
 * number or string. readEscapeCharacter decodes one backslash escape and returns the character
 * along with how many input characters it used.
 */
package com.zalsavel.android.serialization

/**
 * Checks run in order: "42" becomes an Int, while "4.2" and "3000000000" (too big for Int) become
 * a Double; only exact "true" or "false" becomes a Boolean.
 */
private fun asJsonElement(s: String): JsonElement = when {
    s == "null" -> JsonNull()
    s.toBooleanStrictOrNull() != null -> JsonPrimitive(s.toBooleanStrictOrNull()!!)
    s.toIntOrNull() != null -> JsonPrimitive(s.toIntOrNull()!!)
    s.toDoubleOrNull() != null -> JsonPrimitive(s.toDoubleOrNull()!!)
    else -> JsonPrimitive(s)
}

/**
 * @param s String containing the escape sequence
 * @param i Index of [s] starting at the character after the leading backwards slash in an escape sequence
 */
private fun readEscapeCharacter(s: String, i: Int): Pair<Char, Int> {
    // Char to skip
    var skip = 1

    val unescaped = when (val c = s[i]) {
        'u' -> {
            // At least four characters must follow the 'u'; a skip of 5 covers the 'u' and its
            // four hex digits.
            if (i + 4 <= s.lastIndex) {
                skip = 5
                val hexChars = List(4) {
                    when (val hexCode = s[i + 1 + it].code) {
                        in 48..57 -> hexCode - 48              // '0'..'9'
                        in 97..102 -> hexCode - 87             // 'a'..'f'
                        in 65..70 -> hexCode - 55              // 'A'..'F'
                        else -> throw NumberFormatException("\\u${s.substring(i..i + 4)}")
                    }.toChar()
                }
                // Each digit shifts the running total left four bits, so the digits 0,0,4,1 give
                // 0x41, which is 'A'.
                hexChars.fold(0.toChar()) { acc, next -> acc.code.shl(4).toChar() + next.code }
            } else {
                throw JsonParseException(c, i, "Unterminated escape sequence")
            }
        }
        't' -> '\t'
        'b' -> '\b'
        'n' -> '\n'
        'r' -> '\r'
        '\'', '\"', '\\', '/', '\n' -> c
        else -> throw JsonParseException("Invalid escape sequence")
    }

    return Pair(unescaped, skip)
}
