package com.fenvevo.base.common.util

object StringUtils {
    /**
     * The string itself, or an empty string for null.
     */
    fun getSafeString(value: String?): String = value ?: ""
}
