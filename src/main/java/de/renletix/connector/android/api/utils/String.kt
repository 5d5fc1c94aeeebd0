/*
 * Masks strings: null stays null, and every other value becomes the fixed mask.
 */
package de.renletix.connector.android.api.utils

const val HIDDEN_VALUE = "********"

fun String?.hideValue() = this?.let { HIDDEN_VALUE }
