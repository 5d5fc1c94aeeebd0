/*
 * Pattern: "+", a digit 1–9, then five to fourteen digits.
 */
package com.fenvevo.designlib.circuitui.components.sumupphoneinput

internal const val PHONE_NUMBER_VALIDATION_REGEX = "^\\+[1-9]\\d{5,14}$"
