/*
 * Holds a scanner type plus optional service UUID and address filters, built only through Builder,
 * with equality and hash over all three fields. match accepts a scan result when each filter that
 * is set agrees, and treats an unset filter as passing.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import java.util.UUID

class ScannerSettings private constructor(
    val type: ScannerType,
    val service: UUID?,
    val address: String?
) {

    override fun equals(other: Any?): Boolean {
        return other === this || other is ScannerSettings
                && type == other.type
                && service == other.service
                && address == other.address
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (service?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    fun match(result: ScanResult): Boolean {

        // Elvis binds tighter than &&, so each filter falls back to true by itself; e.g. no
        // service with a matching address gives true.
        return service?.let { result.services.contains(it) } ?: true
                && address?.let { result.address == it } ?: true
    }


    class Builder constructor(private val type: ScannerType) {

        private var service: UUID? = null
        private var address: String? = null

        fun service(service: UUID?): Builder {
            this.service = service
            return this
        }

        fun address(address: String?): Builder {
            this.address = address
            return this
        }

        fun build(): ScannerSettings = ScannerSettings(type, service, address)

    }

}
