/*
 * Holds one reward and its points cost; description defaults to null.
 */
package com.fenvevo.loyalty.model

data class Reward(
    val uid: String,
    val name: String,
    val description: String? = null,
    val pointsCost: Int,
)
