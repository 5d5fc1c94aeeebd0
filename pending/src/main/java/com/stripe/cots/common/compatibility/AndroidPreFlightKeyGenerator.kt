/*
 * Checks whether the Android keystore puts keys in secure hardware by generating a throwaway P-256
 * EC signing key and reading back its KeyInfo. generatePreFlightKey logs the hardware keystore
 * feature version and API level, then builds a KeyGenParameterSpec whose purposes and StrongBox
 * request depend on the API level and the injected StrongBoxEnforcement. It generates the pair and
 * rates the private key through isSecuredByHardware. Any exception on the way becomes
 * KeyGenerationFailed instead of propagating; success yields GeneratedKey.
 */
package com.stripe.cots.common.compatibility

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import com.stripe.core.device.SdkInt
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec

/**
 * Generates a throwaway EC key in the Android keystore to check whether keys end up in secure hardware.
 */
public class AndroidPreFlightKeyGenerator(
    private val context: Context,
    private val sdkInt: SdkInt,
    private val strongBoxEnforcement: StrongBoxEnforcement,
    private val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : PreFlightKeyGenerator {
    public override suspend fun generatePreFlightKey(): PreFlightResult {
        return try {
            // A null feature array becomes empty, so the lookup below finds nothing and falls back
            // to 0 instead of throwing.
            val systemAvailableFeatures = context.packageManager.systemAvailableFeatures ?: arrayOf()
            // The version is used only in the log entry below; it does not affect key generation
            // or the result.
            val keystoreVersion = if (sdkInt.isAtLeast(Build.VERSION_CODES.S)) {
                systemAvailableFeatures
                    .find { featureInfo -> featureInfo.name == PackageManager.FEATURE_HARDWARE_KEYSTORE }
                    ?.version
                    ?: NO_HARDWARE_KEYSTORE_VERSION
            } else {
                // Below API 31 the version is always logged as 0, even on devices that have a
                // hardware keystore.
                NO_HARDWARE_KEYSTORE_VERSION
            }
            logger.d(
                "Generating preflight key",
                "keystoreVersion" to keystoreVersion,
                "apiLevel" to sdkInt.value
            )

            // If the AndroidKeyStore provider or EC support is missing, getInstance throws here
            // and the catch turns it into KeyGenerationFailed.
            val keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore")
            val keyFactory = KeyFactory.getInstance("EC", "AndroidKeyStore")
            // sign and verify, plus an extra purpose bit (64) from API 31 onwards
            val purposes = if (sdkInt.isAtLeast(Build.VERSION_CODES.S)) {
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY or 64
            } else {
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            }
            // A fixed alias means each run targets the same keystore entry, so repeated checks do
            // not pile up keys.
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                "preflight",
                purposes
            ).setDigests(KeyProperties.DIGEST_SHA256)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setAttestationChallenge("preflight".toByteArray())
                .setKeySize(256)
            // When StrongBox is forced but the device has none, generation throws, so the result
            // is KeyGenerationFailed rather than a software key.
            if (strongBoxEnforcement.requiresStrongBox()) {
                keyGenParameterSpec.setIsStrongBoxBacked(true)
            }
            keyPairGenerator.initialize(keyGenParameterSpec.build())
            val keyPair = keyPairGenerator.genKeyPair()

            // KeyInfo exposes the key's properties without exporting private key material.
            val keyInfo = keyFactory.getKeySpec(keyPair.private, KeyInfo::class.java)

            // A null spec makes checkNotNull throw, which the catch also reports as
            // KeyGenerationFailed.
            val isInsideSecureHardware = checkNotNull(keyInfo).isSecuredByHardware()
            PreFlightResult.GeneratedKey(isInsideSecureHardware = isInsideSecureHardware)
        } catch (throwable: Throwable) {
            PreFlightResult.KeyGenerationFailed(throwable = throwable)
        }
    }

    /**
     * From API 31 only STRONGBOX and TRUSTED_ENVIRONMENT count, so for example SOFTWARE or
     * UNKNOWN_SECURE gives false.
     */
    private fun KeyInfo.isSecuredByHardware(): Boolean {
        return if (sdkInt.isAtLeast(Build.VERSION_CODES.S)) {
            securityLevel in listOf(
                KeyProperties.SECURITY_LEVEL_STRONGBOX,
                KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT,
            )
        } else {
            // Older APIs only offer the deprecated boolean, which is returned unchanged.
            @Suppress("DEPRECATION")
            isInsideSecureHardware
        }
    }

    public companion object {
        /**
         * Logged when no hardware keystore feature is found or the API level is below 31.
         */
        private const val NO_HARDWARE_KEYSTORE_VERSION = 0
    }
}
