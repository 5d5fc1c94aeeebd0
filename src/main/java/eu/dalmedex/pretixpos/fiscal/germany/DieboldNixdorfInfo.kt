/*
 * Immutable record of a Diebold Nixdorf TSE's service version numbers and its device serial,
 * firmware, API and crypto versions, certificate and public-key data, signature algorithm and
 * description.
 */
package eu.dalmedex.pretixpos.fiscal.germany

data class DieboldNixdorfInfo (
        val serviceMajorVersion: Int,
        val serviceMinorVersion: Int,
        val serviceRevision: Int,
        val deviceSerialNumber: String,
        val deviceFirmwareVersion: String,
        val deviceAPIVersion: String,
        val deviceCryptoVersion: String,
        val deviceDataCertificates: String,
        val deviceDataPublicKey: String,
        val deviceDataCertificateDate: String,
        val parametersSignatureAlgorithm: String,
        val deviceDescription: String
)
