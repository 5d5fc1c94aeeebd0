package eu.dalmedex.pretixpos.fiscal.germany

/**
 * As a data class, equality and hashing compare all twelve fields, so any differing field makes
 * instances unequal.
 */
data class DieboldNixdorfInfo (
        val ServiceMajorVersion: Int,
        val ServiceMinorVersion: Int,
        val ServiceRevision: Int,
        val DeviceSerialNumber: String,
        val DeviceFirmwareVersion: String,
        val DeviceAPIVersion: String,
        val DeviceCryptoVersion: String,
        val DeviceDataCertificates: String,
        val DeviceDataPublicKey: String,
        val DeviceDataCertificateDate: String,
        val ParametersSignatureAlgorithm: String,
        val DeviceDescription: String
)
