package com.stripe.core.client.rest

import com.stripe.core.device.DeviceInfoRepository
import com.stripe.core.restclient.IdempotencyGenerator
import com.stripe.core.time.Clock
import javax.inject.Inject
import kotlin.random.Random

/**
 * A mainland [IdempotencyGenerator].
 *
 * All keys consist of the device time in milliseconds since the Unix epoch, followed by the
 * device serial number and [LENGTH] random alphanumeric characters, with no separators.
 */
class MainlandIdempotencyGenerator @Inject constructor(
    private val clock: Clock,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val random: Random
) : IdempotencyGenerator {

    override fun generateKey(): String {
        val randomPart = (0 until LENGTH).map {
            VALID_CHARS.random(random)
        }.joinToString("")

        // The parts are joined with no separator and the timestamp and serial have no fixed
        // length, so a key cannot be reliably split back into its parts.
        return clock.currentTimeMillis().toString() + deviceInfoRepository.getSerialNumber() + randomPart
    }

    companion object {
        private const val LENGTH = 8
        /**
         * 62 characters in total, so the random suffix has 62^8 possible values.
         */
        private val VALID_CHARS = CharRange('0', '9') +
            CharRange('A', 'Z') +
            CharRange('a', 'z')
    }
}
