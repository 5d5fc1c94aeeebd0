/*
 * Masks byte arrays: null stays null, and any other array becomes HIDDEN_VALUE.
 */
package de.renletix.connector.android.api.utils

fun ByteArray?.hideValue() = this?.let { HIDDEN_VALUE }
