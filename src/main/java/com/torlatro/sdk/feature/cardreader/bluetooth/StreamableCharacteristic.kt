/*
 * Declares a readable characteristic kind that adds no members of its own.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

interface StreamableCharacteristic : ReadableCharacteristic
