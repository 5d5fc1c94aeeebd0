package com.fenvevo.merchant.reader.validators

import com.fenvevo.merchant.reader.serverdriven.model.PhoneSpec

/**
 * Checks and normalises the phone numbers that receipts are sent to. A number is written with
 * digits and an optional leading "+" (or "00") for the international form; spaces, dashes, dots and
 * brackets are dropped. The phone spec gives the local country's calling code and how many digits
 * a local number has.
 */
object PhoneNumberValidator {

    /** The shortest and longest numbers that can be phone numbers at all (E.164: at most 15 digits). */
    private const val MIN_DIGITS = 4
    private const val MAX_DIGITS = 15

    /** Whether the text can be a phone number (while it is typed): its digits in the possible range. */
    @JvmStatic
    fun isPhoneValid(phone: String, phoneSpec: PhoneSpec?, countryCode: String?): Boolean {
        val normalised = normalisePhoneNumber(phone, phoneSpec, countryCode)
        return normalised.matches(Regex("\\+?[0-9]+")) && normalised.trimStart('+').length in MIN_DIGITS..MAX_DIGITS
    }

    /**
     * Whether the number is one of the spec's local country: in the international form with that
     * calling code, and the local part with the spec's number of digits. Without a spec, as
     * [isPhoneValid].
     */
    @JvmStatic
    fun isPhoneValidForCountry(phone: String, phoneSpec: PhoneSpec?, countryCode: String?): Boolean {
        val callingCode = phoneSpec?.localCountry?.callingCode?.trimStart('+')
        if (phoneSpec == null || callingCode.isNullOrEmpty()) {
            return isPhoneValid(phone, phoneSpec, countryCode)
        }
        val normalised = normalisePhoneNumber(phone, phoneSpec, countryCode)
        if (!normalised.matches(Regex("\\+[0-9]+")) || !normalised.startsWith("+$callingCode")) {
            return false
        }
        val localLength = normalised.length - 1 - callingCode.length
        return localLength >= phoneSpec.minLength && (phoneSpec.maxLength <= 0 || localLength <= phoneSpec.maxLength)
    }

    /**
     * The number in the international form: "00" becomes "+", and a local number (no "+") gets the
     * spec's calling code in place of its leading zero. Without a calling code, only the separators
     * are dropped.
     */
    @JvmStatic
    fun normalisePhoneNumber(phone: String, phoneSpec: PhoneSpec?, countryCode: String?): String {
        val number = normalisePhoneNumber(phone, countryCode)
        val callingCode = phoneSpec?.localCountry?.callingCode?.trimStart('+')
        return if (number.startsWith("+") || callingCode.isNullOrEmpty()) {
            number
        } else {
            "+" + callingCode + number.trimStart('0')
        }
    }

    /** The number without separators, with "00" at its start written as "+". */
    @JvmStatic
    fun normalisePhoneNumber(phone: String, countryCode: String?): String {
        val number = phone.trim().replace(Regex("[\\s\\-.()/]"), "")
        return if (number.startsWith("00")) "+" + number.substring(2) else number
    }
}
