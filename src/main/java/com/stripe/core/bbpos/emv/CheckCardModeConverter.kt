/*
 * Translates in both directions between the reader's set of allowed card entry methods and the
 * device library's check-card mode, as extension functions used by importing them from this
 * object. Each of the seven named combinations maps one to one to its counterpart. Anything
 * unmatched falls back to allowing swipe, insert and tap.
 */
package com.stripe.core.bbpos.emv

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.jvmcore.hardware.ReaderConfiguration
import com.stripe.jvmcore.hardware.ReaderConfiguration.ReaderType
import java.util.EnumSet

object CheckCardModeConverter {
    /**
     * The when subject is compared with equals, so a set matches only a constant equal to it. An
     * empty set or any other combination reaches the else branch and becomes the widest mode.
     */
    fun EnumSet<ReaderType>.toCheckCardMode(): BBDeviceController.CheckCardMode {
        return when (this) {
            ReaderConfiguration.SWIPE -> {
                BBDeviceController.CheckCardMode.SWIPE
            }
            ReaderConfiguration.INSERT -> {
                BBDeviceController.CheckCardMode.INSERT
            }
            ReaderConfiguration.TAP -> {
                BBDeviceController.CheckCardMode.TAP
            }
            ReaderConfiguration.SWIPE_OR_INSERT -> {
                BBDeviceController.CheckCardMode.SWIPE_OR_INSERT
            }
            ReaderConfiguration.SWIPE_OR_TAP -> {
                BBDeviceController.CheckCardMode.SWIPE_OR_TAP
            }
            ReaderConfiguration.INSERT_OR_TAP -> {
                BBDeviceController.CheckCardMode.INSERT_OR_TAP
            }
            ReaderConfiguration.SWIPE_OR_INSERT_OR_TAP -> {
                BBDeviceController.CheckCardMode.SWIPE_OR_INSERT_OR_TAP
            }
            else -> {
                BBDeviceController.CheckCardMode.SWIPE_OR_INSERT_OR_TAP
            }
        }
    }

    /**
     * A mode outside the seven listed ones yields the swipe, insert or tap set. A set that hit the
     * fallback above therefore does not come back unchanged after a round trip.
     */
    fun BBDeviceController.CheckCardMode.toReaderConfiguration(): EnumSet<ReaderType> {
        return when (this) {
            BBDeviceController.CheckCardMode.SWIPE -> {
                ReaderConfiguration.SWIPE
            }
            BBDeviceController.CheckCardMode.INSERT -> {
                ReaderConfiguration.INSERT
            }
            BBDeviceController.CheckCardMode.TAP -> {
                ReaderConfiguration.TAP
            }
            BBDeviceController.CheckCardMode.SWIPE_OR_INSERT -> {
                ReaderConfiguration.SWIPE_OR_INSERT
            }
            BBDeviceController.CheckCardMode.SWIPE_OR_TAP -> {
                ReaderConfiguration.SWIPE_OR_TAP
            }
            BBDeviceController.CheckCardMode.INSERT_OR_TAP -> {
                ReaderConfiguration.INSERT_OR_TAP
            }
            BBDeviceController.CheckCardMode.SWIPE_OR_INSERT_OR_TAP -> {
                ReaderConfiguration.SWIPE_OR_INSERT_OR_TAP
            }
            else -> {
                ReaderConfiguration.SWIPE_OR_INSERT_OR_TAP
            }
        }
    }
}
