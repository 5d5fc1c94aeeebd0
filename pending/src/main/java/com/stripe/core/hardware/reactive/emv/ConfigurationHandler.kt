package com.stripe.core.hardware.reactive.emv

import com.stripe.jvmcore.device.DeviceInfoRepository
import com.stripe.proto.model.common.BBPosHardware

/**
 * Determines whether to write configuration data into the merchant
 * name tag (0x9F4E) instead of writing it into their respective TLV tags.
 */
internal fun DeviceInfoRepository.getStoreConfigIntoMerchantNameTag(): Boolean {
    // Null and BBPOS_MODEL_NOT_SET fall back to the merchant name tag. The when has no else
    // branch, so a new BBPosHardware value will not compile until it is put in a group here.
    return when (hardwareModel.bbpos_hardware) {
        null,
        BBPosHardware.BBPOS_MODEL_NOT_SET,
        BBPosHardware.CHIPPER2X,
        BBPosHardware.STRIPEM2,
        BBPosHardware.CHIPPER1X,
        BBPosHardware.WISECUBE,
        BBPosHardware.WISEPAD3,
        BBPosHardware.WISEPAD3S,
        -> true

        BBPosHardware.WISEPOS_E,
        BBPosHardware.WISEPOS_E_DEBUG,
        BBPosHardware.WISEPOS_E_DEVKIT,
        BBPosHardware.WISEPOSPLUS,
        BBPosHardware.STRIPE_S700,
        BBPosHardware.STRIPE_S700_DEBUG,
        BBPosHardware.STRIPE_S700_DEVKIT,
        BBPosHardware.SHOPIFY_ETNA,
        BBPosHardware.SHOPIFY_ETNA_DEBUG,
        BBPosHardware.S7,
        BBPosHardware.S7_DEBUG,
        -> false
    }
}
