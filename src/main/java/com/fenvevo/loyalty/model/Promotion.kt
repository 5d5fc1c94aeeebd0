/*
 * Wraps a promotion's description text as its single field.
 */
package com.fenvevo.loyalty.model

data class Promotion(val description: String)
