/*
 * Identifies a supported USB reader by product ID, with the vendor ID defaulting to 0x2A29.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.transport

data class SupportedUsbDevice(@JvmField val productId: Int, @JvmField val vendorId: Int = 0x2A29)
