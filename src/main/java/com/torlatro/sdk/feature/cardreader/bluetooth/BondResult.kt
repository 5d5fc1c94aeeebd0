/*
 * The possible outcomes of a bonding request, including a device that is already bonded.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

enum class BondResult {
    Failed,
    AlreadyBonded,
    Bonded
}
