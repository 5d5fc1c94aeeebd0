/*
 * Pairs each transaction history scope with the string the API uses for it.
 */
package com.stripe.stripeterminal.internal.common

internal enum class TransactionHistoryScope(val apiValue: String) {
  READER("reader"),
  LOCATION("location"),
  ALL_IN_PERSON("all_in_person"),
  ALL("all");
  companion object {
    /**
     * The match is exact and case-sensitive, and null or unknown input gives null.
     */
    fun fromApiValue(value: String?): TransactionHistoryScope? {
      return value?.let { apiValue ->
        entries.firstOrNull { it.apiValue == apiValue }
      }
    }
  }
}
